/*
 * Stand-in for the Singular SDK's static entry (Singular), under the obfuscated name the code imports:
 * e init, a customRevenue, b and c event, i resumeAllTracking, k stopAllTracking, g limitDataSharing,
 * j setCustomUserId. Nothing is sent; each call is logged under the tag "Singular".
 */
package e.k.a;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class a {

	private static final String TAG = "Singular";

	public static void e(Context context, b_2 config) {
		Log.i(TAG, "init " + config.apiKey);
	}

	public static void a(String eventName, String currencyCode, double amount) {
		Log.i(TAG, "customRevenue " + eventName + " " + currencyCode + " " + amount);
	}

	public static void b(String eventName) {
		Log.i(TAG, "event " + eventName);
	}

	public static void c(String eventName, Object... args) {
		Log.i(TAG, "event " + eventName + " " + Arrays.toString(args));
	}

	public static void i() {
		Log.i(TAG, "resumeAllTracking");
	}

	public static void k() {
		Log.i(TAG, "stopAllTracking");
	}

	public static void g(boolean limitDataSharing) {
		Log.i(TAG, "limitDataSharing " + limitDataSharing);
	}

	public static void j(String customUserId) {
		Log.i(TAG, "setCustomUserId " + customUserId);
	}
}
