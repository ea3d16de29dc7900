/*
 * Stand-in for the maker's library (com.gamesforfriends): logging, handed on to android.util.Log.
 */
package com.gamesforfriends.logging;

import android.util.Log;

public final class GLog {

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
