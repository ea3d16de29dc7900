/*
 * Stand-in for the maker's library (com.gamesforfriends): a lifecycle component that buys in-app items
 * through Google Play billing (the PlayBilling stand-in) and consumes each purchase at once, so the
 * item can be bought again. Billing is connected from the activity's create to its destroy.
 */
package com.gamesforfriends.lifecycle.components;

import android.app.Activity;
import android.content.Intent;

import com.gamesforfriends.lifecycle.LifecycleComponent;
import com.gamesforfriends.lifecycle.LifecycleState;

public class BillingComponent implements LifecycleComponent {

	public interface BillingListener {

		void onItemConsumed(String sku);

		void onBillingNotSupported();

		void onUserCanceled();

		void onErrorOccured(int iabHelperErrorCode);
	}

	private final String publicKey;
	private BillingListener listener;
	private PlayBilling billing;

	public BillingComponent(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setBillingListener(BillingListener listener) {
		this.listener = listener;
	}

	/**
	 * Buys the item and consumes it; the listener hears how it ended.
	 */
	public void launchItemAtStore(Activity activity, String sku) {
		if (billing == null) {
			listener.onBillingNotSupported();
			return;
		}
		int response = billing.purchase(activity, sku);
		if (response == PlayBilling.OK) {
			response = billing.consume(sku);
		}
		if (response == PlayBilling.OK) {
			listener.onItemConsumed(sku);
		} else if (response == PlayBilling.USER_CANCELED) {
			listener.onUserCanceled();
		} else {
			listener.onErrorOccured(response);
		}
	}

	@Override
	public void onActivityStateChanged(Activity activity, LifecycleState newState) {
		if (newState == LifecycleState.CREATE) {
			billing = new PlayBilling(activity, publicKey);
		} else if (newState == LifecycleState.DESTROY && billing != null) {
			billing.disconnect();
			billing = null;
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
