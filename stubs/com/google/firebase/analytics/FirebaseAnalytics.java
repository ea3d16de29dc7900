/*
 * Stand-in for Firebase Analytics: no events are sent; each event is logged with its parameters, by name, under
 * the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {

	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Map<String, Object> values = new TreeMap<>();
		for (String key : params != null ? params.keySet() : Collections.<String>emptySet()) {
			values.put(key, params.get(key));
		}
		Log.i("FirebaseAnalytics", "logEvent " + name + " " + values);
	}
}
