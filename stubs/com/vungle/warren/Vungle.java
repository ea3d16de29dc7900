/*
 * Stand-in for the Vungle SDK's Vungle: the CCPA status is logged under the tag "Vungle".
 */
package com.vungle.warren;

import android.util.Log;

public class Vungle {

	public static void updateCCPAStatus(Consent status) {
		Log.i("Vungle", "updateCCPAStatus " + status);
	}

	public enum Consent {
		OPTED_IN, OPTED_OUT
	}
}
