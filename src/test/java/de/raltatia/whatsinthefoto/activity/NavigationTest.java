/*
 * Drives Main and Imprint through clicks and reads the activities they start from the shadow's
 * queue of started intents. Game progress is written straight into the GameStateManager singleton
 * before Main is built, so Main reads that progress when it is created.
 */
package de.raltatia.whatsinthefoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * getNextStartedActivity takes the next intent off the queue, so each call sees a later start;
	 * if nothing was started the intent is null and this throws NullPointerException.
	 */
	private static String started(Main main) {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	/** Main shows the level; Play opens the Quiz, or FinalSuccessDialog once all is solved. */
	@Test
	public void playOpensQuizOrFinalSuccess() {
		GameStateManager gManager = GameStateManager.getInstance(RuntimeEnvironment.getApplication());
		// With photo 1 solved, Main shows level 2.
		gManager.markPhotoAsSolved(1);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals("2", ((TextView) main.findViewById(R.id.tvLevel)).getText().toString());

		main.findViewById(R.id.fbtnPlay).performClick();
		assertEquals(Quiz.class.getName(), started(main));

		// With photos 1 to 6 all solved, the next Play click shows FinalSuccessDialog instead of
		// starting an activity.
		for (int id = 2; id <= 6; id++) {
			gManager.markPhotoAsSolved(id);
		}
		main.findViewById(R.id.fbtnPlay).performClick();
		// Idling lets the fragment transaction commit, so the dialog can be found by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("FinalSuccessDialog");
		assertTrue(dialog.getDialog().isShowing());
		// The Quiz intent was already taken off the queue by started, so null here means this
		// second click started nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		dialog.getDialog().findViewById(R.id.fbtnNext).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
	}

	/** The imprint icon opens Imprint, whose home button goes back. */
	@Test
	public void imprintAndHome() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.ivImprint).performClick();
		assertEquals(Imprint.class.getName(), started(main));

		// Imprint is built fresh rather than from the started intent; only its home button's
		// effect is checked.
		Imprint imprint = Robolectric.buildActivity(Imprint.class).setup().get();
		imprint.findViewById(R.id.abHome).performClick();
		assertTrue(imprint.isFinishing());
	}
}
