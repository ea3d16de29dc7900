/*
 * Stand-in for the Vungle adapter of Google Mobile Ads mediation: the consent status is logged under the tag
 * "VungleConsent".
 */
package com.vungle.mediation;

import android.util.Log;

import com.vungle.warren.Vungle;

public class VungleConsent {

	public static void updateConsentStatus(Vungle.Consent status, String consentMessageVersion) {
		Log.i("VungleConsent", "updateConsentStatus " + status + " " + consentMessageVersion);
	}
}
