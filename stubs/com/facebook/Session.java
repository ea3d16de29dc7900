/*
 * Stand-in for the Facebook SDK 3 Session, a sign-in service: opening a session signs in at once
 * (no network) and tells the callback it is OPENED. Calls are logged under the tag "Facebook".
 */
package com.facebook;

import android.app.Activity;
import android.util.Log;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {

		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	static final String TAG = "Facebook";

	private static Session active;

	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		return active;
	}

	static void setActiveSession(Session session) {
		active = session;
	}

	/**
	 * Makes a new session the active one and opens it.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		active = new Session();
		active.open(callback);
		return active;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public void openForRead(OpenRequest request) {
		open(request.callback);
	}

	private void open(StatusCallback callback) {
		Log.i(TAG, "sign-in, session opened");
		state = SessionState.OPENED;
		if (callback != null) {
			callback.call(this, state, null);
		}
	}

	public void closeAndClearTokenInformation() {
		Log.i(TAG, "session closed");
		state = SessionState.CLOSED;
	}
}
