/*
 * Stand-in for the Facebook SDK 3 session states, the ones this stand-in goes through.
 */
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED
}
