/*
 * Stand-in for the MoPub SDK's interstitial: load is answered loaded on the main thread, show shows a
 * plain dialog in the activity, and closing it is reported as dismissed. Calls are logged under the
 * tag "MoPub".
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

public class MoPubInterstitial {

	public interface InterstitialAdListener {

		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private static final String TAG = "MoPub";

	private final Activity activity;
	private final String adUnitId;
	private boolean testing;
	private InterstitialAdListener listener;
	private boolean ready;
	private Dialog dialog;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i(TAG, "load " + adUnitId + (testing ? ", testing" : ""));
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			listener.onInterstitialLoaded(this);
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Shows the loaded ad once.
	 *
	 * @return whether it was shown
	 */
	public boolean show() {
		Log.i(TAG, "show " + adUnitId + (ready ? "" : ", not ready"));
		if (!ready) {
			return false;
		}
		ready = false;
		TextView text = new TextView(activity);
		text.setText("Ad " + adUnitId);
		dialog = new Dialog(activity);
		dialog.setContentView(text);
		dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
		dialog.show();
		listener.onInterstitialShown(this);
		return true;
	}

	public void destroy() {
		Log.i(TAG, "destroy " + adUnitId);
		ready = false;
		if (dialog != null) {
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
	}
}
