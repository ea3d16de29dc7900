/*
 * Stand-in for the Singular SDK's config (SingularConfig), under the obfuscated name the code imports:
 * the API key and secret the SDK starts with.
 */
package e.k.a;

public class b_2 {

	final String apiKey;
	final String secret;

	public b_2(String apiKey, String secret) {
		this.apiKey = apiKey;
		this.secret = secret;
	}
}
