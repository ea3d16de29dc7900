/*
 * Stand-in for the maker's cross-promotion interstitial: load asks the CPS server for an app, it is
 * ready once one was answered, and showForResult shows that app once in CpsInterstitialActivity,
 * started for result, so its close gives the result back to the activity.
 */
package com.gamesforfriends.cps;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;

public class CpsInterstitial {

	private String app;

	public void load() {
		// No Context is handed in, so the server is asked for the application
		CpsServer.request(ActivityThread.currentApplication(), "interstitial", apps -> app = apps.isEmpty() ? null : apps.get(0));
	}

	public boolean isReady() {
		return app != null;
	}

	public void showForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CpsInterstitialActivity.class).putExtra(CpsInterstitialActivity.EXTRA_APP, app);
		app = null;
		activity.startActivityForResult(intent, requestCode);
	}
}
