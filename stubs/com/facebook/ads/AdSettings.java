/*
 * Stand-in for the Facebook Audience Network SDK's AdSettings: the data processing options are logged under the
 * tag "AdSettings".
 */
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public class AdSettings {

	public static void setDataProcessingOptions(String[] options) {
		Log.i("AdSettings", "setDataProcessingOptions " + Arrays.toString(options));
	}

	public static void setDataProcessingOptions(String[] options, int country, int state) {
		Log.i("AdSettings", "setDataProcessingOptions " + Arrays.toString(options) + " " + country + " " + state);
	}
}
