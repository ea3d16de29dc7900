/*
 * Stand-in for the Singular SDK's static entry. Nothing is sent; each call is logged under the tag "Singular".
 */
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Singular {

	private static final String TAG = "Singular";

	public static void init(Context context, SingularConfig config) {
		// The config's secret is never read here; only the API key is logged, whereas the Singular
		// SDK uses both to start its session.
		Log.i(TAG, "init " + config.apiKey);
	}

	public static void customRevenue(String eventName, String currencyCode, double amount) {
		Log.i(TAG, "customRevenue " + eventName + " " + currencyCode + " " + amount);
	}

	public static void event(String eventName) {
		Log.i(TAG, "event " + eventName);
	}

	public static void event(String eventName, Object... args) {
		Log.i(TAG, "event " + eventName + " " + Arrays.toString(args));
	}

	public static void resumeAllTracking() {
		Log.i(TAG, "resumeAllTracking");
	}

	public static void stopAllTracking() {
		Log.i(TAG, "stopAllTracking");
	}

	public static void limitDataSharing(boolean limitDataSharing) {
		Log.i(TAG, "limitDataSharing " + limitDataSharing);
	}

	public static void setCustomUserId(String customUserId) {
		Log.i(TAG, "setCustomUserId " + customUserId);
	}
}
