/*
 * Stand-in for the maker's cross-promotion "app of the day": loadIntoCache asks the CPS server, and
 * showIfCached shows the answered app once, as a toast.
 */
package com.gamesforfriends.cps;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class CpsAppOfTheDay {

	/** The app answered and not yet shown; kept across instances. */
	private static String cached;

	private final Activity activity;

	public CpsAppOfTheDay(Activity activity) {
		this.activity = activity;
	}

	public void loadIntoCache() {
		CpsServer.request(activity, "app of the day", apps -> cached = apps.isEmpty() ? null : apps.get(0));
	}

	public void showIfCached() {
		if (cached != null) {
			Log.i("Cps", "show app of the day " + cached);
			Toast.makeText(activity, "App of the day: " + cached, Toast.LENGTH_LONG).show();
			cached = null;
		}
	}
}
