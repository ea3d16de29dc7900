/*
 * Runs Splash with its AsyncTasks executed inline, then checks that loading starts Main and that
 * back finishes Splash.
 */
package de.raltatia.whatsinthefoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** The load task ends by opening Main; back finishes the splash screen. */
	@Test
	public void loadOpensMainAndBackFinishes() {
		// With tasks run inline, loading ends during setup, and one idle runs whatever it posted
		// to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
	}
}
