/*
 * Stand-in for the Facebook SDK 3 Settings: the SDK's executor, and the install report, which is
 * only logged under the tag "Facebook" (no network).
 */
package com.facebook;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.Executor;

public final class Settings {

	public static Executor getExecutor() {
		return AsyncTask.THREAD_POOL_EXECUTOR;
	}

	public static void publishInstallAndWait(Context context, String applicationId) {
		Log.i(Session.TAG, "publishInstall " + context.getPackageName() + ", app " + applicationId);
	}
}
