/*
 * Stand-in for the Vungle SDK's VunglePub, the two calls the game makes: it logs them under the tag
 * "VunglePub".
 */
package com.vungle.sdk;

import android.util.Log;

public class VunglePub {

	public static void onResume() {
		Log.i("VunglePub", "onResume");
	}

	public static void onPause() {
		Log.i("VunglePub", "onPause");
	}
}
