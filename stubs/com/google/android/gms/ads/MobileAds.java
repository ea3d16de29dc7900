/*
 * Stand-in for Google Mobile Ads' MobileAds: each call is logged under the tag "MobileAds". The ad inspector is
 * not rebuilt; it closes at once, which is reported to the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobileAds {

	public static void setAppMuted(boolean muted) {
		Log.i("MobileAds", "setAppMuted " + muted);
	}

	public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
		Log.i("MobileAds", "openAdInspector");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdInspectorClosed(null);
			}
		});
	}
}
