/*
 * Checks the two share paths from Quiz. Facebook ends in a WebDialog that carries the share text
 * and logs a Flurry event when shared. KakaoTalk shows a toast unless its package is installed,
 * and then sends the share text plus a link. Both paths compare against the text shareText builds
 * from the fbShareText resource.
 */
package de.raltatia.whatsinthefoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.widget.WebDialog;

import de.raltatia.whatsinthefoto.Ui;
import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.widget.KeyboardView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** The photo's blanks, their count and the keyboard's letters. */
	private static String shareText(Quiz quiz) throws Exception {
		// n is the solution's length; for a five-letter solution the blanks read "_ _ _ _ _" and
		// the count "5".
		int n = GameStateManager.getInstance(quiz).getPhoto().getSolution().length();
		KeyboardView kv = quiz.findViewById(R.id.kvKeyboard);
		// getKeys gives the whole keyboard, joined by spaces, not only the keys still visible.
		return quiz.getString(R.string.fbShareText, TextUtils.join(" ", Collections.nCopies(n, "_")), String.valueOf(n), TextUtils.join(" ", kv.getKeys()));
	}

	/** The Facebook sign-in leads to the feed dialog with the share text; a share is an analytics event. */
	@Test
	public void facebookShareReachesTheFeedDialog() throws Exception {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		quiz.findViewById(R.id.ivFacebook).performClick();
		// Idling lets the sign-in flow run on the looper until the feed dialog shows.
		shadowOf(Looper.getMainLooper()).idle();

		Dialog feed = ShadowDialog.getLatestDialog();
		assertTrue(feed instanceof WebDialog && feed.isShowing());
		// Ui.find matches by containment, so the dialog may hold more text around the share text.
		assertTrue(Ui.find(feed.getWindow().getDecorView(), shareText(quiz)) != null);
		Ui.find(feed.getWindow().getDecorView(), "Share").performClick();
		List<ShadowLog.LogItem> flurry = ShadowLog.getLogsForTag("FlurryAgent");
		// Only the last FlurryAgent message is checked, so earlier session calls in the log do not
		// affect the result.
		assertEquals("logEvent didFacebookShare", flurry.get(flurry.size() - 1).msg);
	}

	/** Without KakaoTalk the not-available toast; with it the share sends its text and link to KakaoTalk. */
	@Test
	public void kakaoShareNeedsKakaoTalk() throws Exception {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		quiz.findViewById(R.id.ivKakoTalk).performClick();
		// Without com.kakao.talk installed, the click only shows this toast.
		assertEquals(quiz.getString(R.string.kakaoNotAvailable), ShadowToast.getTextOfLatestToast());

		// Registering the package with Robolectric's package manager is enough for Quiz to treat
		// KakaoTalk as present.
		Ui.install("com.kakao.talk");
		quiz.findViewById(R.id.ivKakoTalk).performClick();
		Intent link = shadowOf(quiz).getNextStartedActivity();
		int id = GameStateManager.getInstance(quiz).getPhoto().getId();
		// Action, package and text are joined into one string, so a mismatch shows all three at
		// once; the text is the share text, a space, then kakaoShareLink formatted with the
		// photo's id.
		assertEquals(Intent.ACTION_SEND + " com.kakao.talk " + shareText(quiz) + " " + quiz.getString(R.string.kakaoShareLink, id),
				link.getAction() + " " + link.getPackage() + " " + link.getStringExtra(Intent.EXTRA_TEXT));
	}
}
