package de.raltatia.whatsinthefoto.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.nineoldandroids.animation.ValueAnimator;

import de.raltatia.whatsinthefoto.activity.Quiz;
import de.raltatia.whatsinthefoto.fragment.RewardDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppiratorTest {

	/** Counts solves and tells whether a rate prompt is showing after them. */
	private static boolean asks(Activity activity, int solves) {
		for (int i = 0; i < solves; i++) {
			new Appirator(activity).onRiddleSolved();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The reward dialog of the fifth solve asks; Rate opens the store page and ends the asking. */
	@Test
	public void fifthRewardAsksAndRateOpensStore() {
		// Animations left running by earlier tests would keep nineoldandroids from stepping new ones.
		ValueAnimator.clearAllAnimations();
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		assertFalse(asks(quiz, 4));
		RewardDialog.newInstance("APPLE").show(quiz.getSupportFragmentManager(), "reward");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(asks(quiz, 0));

		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + quiz.getPackageName(), shadowOf(quiz).getNextStartedActivity().getDataString());
		assertFalse(asks(quiz, 10));
	}

	/** Later asks again on a later solve; No thanks stops the asking. */
	@Test
	public void laterAsksAgainNoThanksStops() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(asks(activity, 5));
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(asks(activity, 4));
		assertTrue(asks(activity, 1));

		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(asks(activity, 10));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
