/*
 * Stand-in for the maker's library (com.gamesforfriends): looks resources up by name.
 */
package com.gamesforfriends.system;

import android.content.Context;

public final class Identifier {

	/**
	 * @return the id of the string resource of that name in the context's package, 0 if there is none
	 */
	public static int forString(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
