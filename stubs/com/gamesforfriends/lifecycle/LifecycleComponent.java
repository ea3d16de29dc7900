/*
 * Stand-in for the maker's library (com.gamesforfriends): a part of an activity that is told of its
 * lifecycle steps and results.
 */
package com.gamesforfriends.lifecycle;

import android.app.Activity;
import android.content.Intent;

public interface LifecycleComponent {

	void onActivityStateChanged(Activity activity, LifecycleState newState);

	/**
	 * @return true when the result was the component's own, so no other component gets it
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
