/*
 * Stand-in for the maker's library (com.gamesforfriends): the lifecycle steps of an activity that
 * LifecycleActivity passes to its components.
 */
package com.gamesforfriends.lifecycle;

public enum LifecycleState {
	CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
