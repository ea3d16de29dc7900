/*
 * Stand-in for the screen of the maker's cross-promotion interstitial: it offers the app's store
 * page, and Close (or back) finishes it, which gives the result back to the activity that started it.
 */
package com.gamesforfriends.cps;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

public class CpsInterstitialActivity extends Activity {

	static final String EXTRA_APP = "app";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String app = getIntent().getStringExtra(EXTRA_APP);
		Log.i("Cps", "show interstitial " + app);

		Button store = new Button(this);
		store.setText(app);
		store.setOnClickListener(v -> startActivity(CpsServer.storePage(app)));
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(v -> finish());

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(store);
		layout.addView(close);
		setContentView(layout);
	}
}
