package de.raltatia.whatsinthefoto.fx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's start: launches MainActivity under FourPicsApplication and prints the method channels it registered.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println(activity.getApplication().getClass().getSimpleName() + " registered "
				+ activity.getFlutterEngine().getDartExecutor().channels());
	}
}
