package de.raltatia.whatsinthefoto.billing;

import com.gamesforfriends.lifecycle.components.BillingComponent;

/**
 * The game's billing: a BillingComponent for the game's public license key, which the shop binds
 * to its lifecycle.
 */
public class BillingController extends BillingComponent {

	public BillingController(String publicLicenseKey) {
		super(publicLicenseKey);
	}
}
