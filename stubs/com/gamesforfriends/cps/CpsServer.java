/*
 * Stand-in for the maker's cross-promotion server. It promotes the maker's other apps (made-up
 * package names) that are not installed on the device, and answers each request a moment later on
 * the main thread, as a server would. Requests and answers are logged under the tag "Cps".
 */
package com.gamesforfriends.cps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class CpsServer {

	/** How long an answer takes. */
	public static final long ANSWER_MILLIS = 500;

	/** The maker's other apps. */
	public static final String[] APPS = { "com.example.cps.one", "com.example.cps.two", "com.example.cps.three" };

	public interface Answer {

		/**
		 * @param apps the packages of the promoted apps, empty when all are installed
		 */
		void onAnswer(List<String> apps);
	}

	public static void request(final Context context, final String what, final Answer answer) {
		Log.i("Cps", "request " + what);
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			List<String> apps = new ArrayList<String>();
			for (String app : APPS) {
				try {
					context.getPackageManager().getPackageInfo(app, 0);
				} catch (PackageManager.NameNotFoundException e) {
					apps.add(app);
				}
			}
			Log.i("Cps", "answer " + what + ": " + apps);
			answer.onAnswer(apps);
		}, ANSWER_MILLIS);
	}

	/**
	 * @return the intent that opens the app's store page
	 */
	public static Intent storePage(String app) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app));
	}
}
