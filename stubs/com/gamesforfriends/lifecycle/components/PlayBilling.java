/*
 * Stand-in for Google Play's in-app billing service, as BillingComponent uses it. Nobody is charged:
 * a purchase is answered USER_CANCELED unless test code has set paid. A paid item is owned until it
 * is consumed. Each request is logged under the tag "PlayBilling".
 */
package com.gamesforfriends.lifecycle.components;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

final class PlayBilling {

	/** Billing response codes. */
	static final int OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

	private static final String TAG = "PlayBilling";

	/**
	 * Whether purchases are paid. Only test code sets it.
	 */
	static boolean paid;

	/** The items bought and not yet consumed. */
	private static final Set<String> owned = new HashSet<String>();

	PlayBilling(Context context, String publicKey) {
		Log.i(TAG, "connect " + context.getPackageName() + ", key " + publicKey);
	}

	int purchase(Activity activity, String sku) {
		Log.i(TAG, "purchase " + sku + " from " + activity.getLocalClassName() + (paid ? ", paid" : ", unpaid"));
		if (!paid) {
			return USER_CANCELED;
		}
		return owned.add(sku) ? OK : ITEM_ALREADY_OWNED;
	}

	int consume(String sku) {
		Log.i(TAG, "consume " + sku);
		return owned.remove(sku) ? OK : ITEM_NOT_OWNED;
	}

	void disconnect() {
		Log.i(TAG, "disconnect");
	}
}
