/*
 * Stand-in for the maker's library (com.gamesforfriends): the base activity that passes its creation,
 * its destruction and activity results to the components bound to it.
 */
package com.gamesforfriends.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class LifecycleActivity extends FragmentActivity {

	/**
	 * The simple class name, used as the log tag.
	 */
	protected final String tag = getClass().getSimpleName();

	private final List<LifecycleComponent> components = new ArrayList<LifecycleComponent>();

	/**
	 * Binds a component to this activity. It may be called from a subclass constructor; a component
	 * bound later gets the steps from then on.
	 */
	protected void bindComponentToLifecycle(LifecycleComponent component) {
		components.add(component);
	}

	private void changeState(LifecycleState state) {
		for (LifecycleComponent component : components) {
			component.onActivityStateChanged(this, state);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeState(LifecycleState.CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		changeState(LifecycleState.DESTROY);
	}

	/**
	 * Hands the result to the components in binding order until one takes it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (LifecycleComponent component : components) {
			if (component.onActivityResult(requestCode, resultCode, data)) {
				break;
			}
		}
	}
}
