/*
 * Stand-in for the maker's library (com.gamesforfriends): the lifecycle steps of an activity that
 * LifecycleActivity passes to its components, the two that they read.
 */
package com.gamesforfriends.lifecycle;

public enum LifecycleState {
	CREATE, DESTROY
}
