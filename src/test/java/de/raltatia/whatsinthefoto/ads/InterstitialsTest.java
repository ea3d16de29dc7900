/*
 * Solves the level 3 photo in Quiz and follows what the reward dialog's Next leads to. If there is
 * an app to promote, a cross-promotion activity is started for a result; if every promoted app is
 * installed, a MoPub dialog shows instead. Both paths must end with the next Quiz being started,
 * and destroying Quiz must close a shown ad without starting one. Ads get CpsServer.ANSWER_MILLIS
 * of looper time to answer before the photo is solved.
 */
package de.raltatia.whatsinthefoto.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.gamesforfriends.cps.CpsInterstitialActivity;
import com.gamesforfriends.cps.CpsServer;

import de.raltatia.whatsinthefoto.Ui;
import de.raltatia.whatsinthefoto.activity.Quiz;
import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.widget.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {

	/** Solves level 3 (the config's interval) once the ads have answered, and taps the reward's Next. */
	private static ActivityController<Quiz> nextAtLevel3() throws Exception {
		// Solving photos 1 and 2 puts the game at level 3 before Quiz opens.
		GameStateManager gManager = GameStateManager.getInstance(RuntimeEnvironment.getApplication());
		gManager.markPhotoAsSolved(1);
		gManager.markPhotoAsSolved(2);
		ActivityController<Quiz> controller = Robolectric.buildActivity(Quiz.class).setup();
		Quiz quiz = controller.get();
		// Runs the looper for the answer time, so the ads have answered before Next is tapped.
		Ui.idle(CpsServer.ANSWER_MILLIS);
		KeyboardView kv = quiz.findViewById(R.id.kvKeyboard);
		for (char c : gManager.getPhoto().getSolution().toCharArray()) {
			// onKeyClick is called directly with each solution letter and its visible key index,
			// bypassing the keyboard's views.
			quiz.onKeyClick(String.valueOf(c), kv.getVisibleKeyIndex(String.valueOf(c)));
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Next is looked up in the reward fragment's view, found by its tag.
		quiz.getFragmentManager().findFragmentByTag("RewardDialog").getView().findViewById(R.id.fbtnNext).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static void assertNextPhotoOpened(Quiz quiz) {
		assertEquals(Quiz.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
	}

	/** Next shows the cross-promotion first, and its close opens the next photo. */
	@Test
	public void crossPromotionComesFirstAndItsCloseOpensTheNextPhoto() throws Exception {
		Quiz quiz = nextAtLevel3().get();
		// The promotion is started for a result, so it is read from that queue rather than the
		// plain started queue.
		ShadowActivity.IntentForResult shown = shadowOf(quiz).getNextStartedActivityForResult();
		assertEquals(CpsInterstitialActivity.class.getName(), shown.intent.getComponent().getClassName());

		CpsInterstitialActivity cps = Robolectric.buildActivity(CpsInterstitialActivity.class, shown.intent).setup().get();
		Ui.find(cps.getWindow().getDecorView(), "Close").performClick();
		assertTrue(cps.isFinishing());
		// Robolectric does not hand the result back by itself, so it is delivered to Quiz with the
		// result code cps set when it closed.
		shadowOf(quiz).receiveResult(shown.intent, shadowOf(cps).getResultCode(), null);
		assertNextPhotoOpened(quiz);
	}

	/** With the promoted apps installed, MoPub's ad shows, and its dismissal opens the next photo. */
	@Test
	public void withNothingToPromoteMoPubShowsAndItsDismissalOpensTheNextPhoto() throws Exception {
		Ui.install(CpsServer.APPS);
		Quiz quiz = nextAtLevel3().get();
		// Nothing is started yet: the ad shows as a dialog, and the next photo waits until it is
		// dismissed.
		assertNull(shadowOf(quiz).getNextStartedActivity());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());

		ad.dismiss();
		// Idling runs the work the dismissal posts to the looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertNextPhotoOpened(quiz);
	}

	/** The Quiz's destroy reaches its interstitials: a shown ad closes without opening a photo. */
	@Test
	public void leavingTheQuizClosesItsAd() throws Exception {
		Ui.install(CpsServer.APPS);
		ActivityController<Quiz> controller = nextAtLevel3();
		Dialog ad = ShadowDialog.getLatestDialog();

		// Destroying Quiz after pause and stop closes the ad, and no next photo is started.
		controller.pause().stop().destroy();
		assertFalse(ad.isShowing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
