/*
 * Stand-in for the Chartboost SDK: it logs each call under the tag "Chartboost" and shows nothing,
 * so back is never taken.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	private static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		Log.i(TAG, "onCreate " + activity.getLocalClassName() + ", app " + appId);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity.getLocalClassName());
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity.getLocalClassName());
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity.getLocalClassName());
	}

	/**
	 * @return whether an ad took the back press; none is ever shown
	 */
	public boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		return false;
	}
}
