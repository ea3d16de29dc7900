/*
 * Stand-in for the Facebook SDK 3 UiLifecycleHelper: onCreate makes a session the active one when
 * there is none; the other steps are logged under the tag "Facebook".
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UiLifecycleHelper {

	private final Activity activity;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session());
		}
		Log.i(Session.TAG, "onCreate " + activity.getLocalClassName());
	}

	public void onResume() {
		Log.i(Session.TAG, "onResume " + activity.getLocalClassName());
	}

	public void onPause() {
		Log.i(Session.TAG, "onPause " + activity.getLocalClassName());
	}

	public void onDestroy() {
		Log.i(Session.TAG, "onDestroy " + activity.getLocalClassName());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(Session.TAG, "onActivityResult " + requestCode);
	}
}
