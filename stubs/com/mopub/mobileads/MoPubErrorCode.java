/*
 * Stand-in for the MoPub SDK's error codes, the ones used.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL, UNSPECIFIED
}
