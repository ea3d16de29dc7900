/*
 * Stand-in for Firebase Crashlytics: no reports are sent; each call is logged under the tag "FirebaseCrashlytics".
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

	private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

	public static FirebaseCrashlytics getInstance() {
		return INSTANCE;
	}

	public void setCustomKey(String key, boolean value) {
		Log.i("FirebaseCrashlytics", "setCustomKey " + key + "=" + value);
	}
}
