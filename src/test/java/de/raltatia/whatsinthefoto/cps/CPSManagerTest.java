/*
 * Checks cross-promotion on Main across app starts, using CpsServer's app list and answer time.
 * The first start only fills the bar. Calling the application's onCreate again counts as a later
 * start, which adds the app dialog and the app-of-the-day toast. Leaving Main cancels the dialog,
 * and the next Quiz shows a new one naming the same app. With every listed app installed, nothing
 * is promoted.
 */
package de.raltatia.whatsinthefoto.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gamesforfriends.cps.CpsServer;

import de.raltatia.whatsinthefoto.Ui;
import de.raltatia.whatsinthefoto.activity.Main;
import de.raltatia.whatsinthefoto.activity.Quiz;
import de.raltatia.whatsinthefoto.us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CPSManagerTest {

	/**
	 * The first promoted app, which both the bar and the dialog are expected to name.
	 */
	private static final String APP = CpsServer.APPS[0];

	/**
	 * The first start shows only the bar. Later starts add the app of the day and the app
	 * dialog, which offers the store page; a dialog cancelled by leaving Main is shown by the next Quiz.
	 */
	@Test
	public void crossPromotionOnMain() {
		Main first = Robolectric.buildActivity(Main.class).setup().get();
		Ui.idle(CpsServer.ANSWER_MILLIS);
		assertTrue(((TextView) first.findViewById(R.id.cpsBar)).getText().toString().contains(APP));
		// On the first start no dialog or toast has appeared at all, so both latest lookups return
		// null.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());

		// Calling onCreate again makes the application count a second start, so promotions beyond
		// the bar appear.
		RuntimeEnvironment.getApplication().onCreate();
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Ui.idle(CpsServer.ANSWER_MILLIS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Ui.find(dialog.getWindow().getDecorView(), APP) != null);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling for zero runs only what is due now, such as the store intent the positive button
		// posts.
		Ui.idle(0);
		// The positive button opens the app's store page through a market URI carrying its package
		// id.
		assertEquals("market://details?id=" + APP, shadowOf(controller.get()).getNextStartedActivity().getDataString());

		// Resuming Main again shows the app of the day as a toast.
		controller.pause().resume();
		assertTrue(ShadowToast.getTextOfLatestToast().contains(APP));
		controller.pause().stop();
		Ui.idle(CpsServer.ANSWER_MILLIS);
		// Stopping Main and waiting brings no new dialog: the latest is still the one shown
		// earlier.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		Robolectric.buildActivity(Quiz.class).setup();
		AlertDialog kept = ShadowAlertDialog.getLatestAlertDialog();
		// The new dialog is a different instance from the one Main showed, yet it names the same
		// app.
		assertTrue(kept != dialog && kept.isShowing() && Ui.find(kept.getWindow().getDecorView(), APP) != null);
	}

	/** With every promoted app installed there is nothing to promote: no dialog, and the bar hides. */
	@Test
	public void installedAppsAreNotPromoted() {
		// Every listed package is installed before the later start, so there is nothing to
		// promote.
		Ui.install(CpsServer.APPS);
		RuntimeEnvironment.getApplication().onCreate();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Ui.idle(CpsServer.ANSWER_MILLIS);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The bar is GONE rather than just empty.
		assertEquals(View.GONE, main.findViewById(R.id.cpsBar).getVisibility());
	}
}
