/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException: thrown on a device without Play
 * services.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

	public GooglePlayServicesNotAvailableException(int errorCode) {
		super("Google Play services not available (" + errorCode + ")");
	}
}
