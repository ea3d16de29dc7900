/*
 * Stand-in for the MoPub SDK's error codes. The listener's signature names the type; no code in the build uses a
 * code, so it holds none.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
