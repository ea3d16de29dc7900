/*
 * Stand-in for the Facebook SDK 3 feed dialog: a plain dialog that shows the post it is given. Share
 * reports completion with the posted values, and Cancel (or back) reports the cancellation as an
 * error. The post is logged under the tag "Facebook".
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {

		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, parameters, listener);
		}
	}

	private WebDialog(Context context, final Bundle parameters, final OnCompleteListener listener) {
		super(context);
		TextView text = new TextView(context);
		for (String key : parameters.keySet()) {
			text.append(parameters.getString(key) + "\n");
		}
		Button share = new Button(context);
		share.setText("Share");
		share.setOnClickListener(v -> {
			Log.i("Facebook", "feed post " + parameters);
			dismiss();
			listener.onComplete(parameters, null);
		});
		Button cancel = new Button(context);
		cancel.setText("Cancel");
		cancel.setOnClickListener(v -> cancel());
		setOnCancelListener(d -> listener.onComplete(null, new FacebookException("User canceled")));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text);
		layout.addView(share);
		layout.addView(cancel);
		setContentView(layout);
	}
}
