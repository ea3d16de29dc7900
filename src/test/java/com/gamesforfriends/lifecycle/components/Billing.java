package com.gamesforfriends.lifecycle.components;

/**
 * The tests' switch of the billing stand-in: purchases are paid while it is on.
 */
public final class Billing {

	public static void setPaid(boolean paid) {
		PlayBilling.paid = paid;
	}
}
