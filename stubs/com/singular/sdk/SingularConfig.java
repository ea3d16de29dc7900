/*
 * Stand-in for the Singular SDK's config: the API key and secret the SDK starts with.
 */
package com.singular.sdk;

public class SingularConfig {

	final String apiKey;
	final String secret;

	public SingularConfig(String apiKey, String secret) {
		this.apiKey = apiKey;
		this.secret = secret;
	}
}
