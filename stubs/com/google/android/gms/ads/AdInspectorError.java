/*
 * Stand-in for Google Mobile Ads' AdInspectorError: the message of an error that closed the ad inspector.
 */
package com.google.android.gms.ads;

public class AdInspectorError {

	private final String message;

	public AdInspectorError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
