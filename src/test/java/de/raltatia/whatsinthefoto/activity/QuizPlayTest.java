/*
 * Plays the first photo, whose solution the assertions spell as APPLE, and checks layout, typing,
 * rewards and jokers through Quiz's views and the GameStateManager singleton. Each test opens Quiz
 * with open, which also runs the looper for two seconds. click, type and confirm idle after
 * acting, so animations and posted work finish before the assertions run. setUp runs AsyncTasks
 * inline and clears any running nineoldandroids animations. The layout checks depend on the
 * 360x640dp qualifiers.
 */
package de.raltatia.whatsinthefoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.widget.KeyboardView;
import de.raltatia.whatsinthefoto.widget.SlotLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays photo 1 (APPLE) on a 360x640dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class QuizPlayTest {

	private GameStateManager gManager;
	private Quiz quiz;
	private KeyboardView kv;
	private SlotLayout sl;

	@Before
	public void setUp() {
		// AsyncTasks run on the calling thread, so work that Quiz starts with them finishes inside
		// setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Animations left running by earlier tests would keep nineoldandroids from stepping new ones.
		ValueAnimator.clearAllAnimations();
		gManager = GameStateManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * open(null) builds Quiz without an intent; open(next) replays the intent that a solved photo
	 * started.
	 */
	private void open(Intent intent) {
		quiz = Robolectric.buildActivity(Quiz.class, intent).setup().get();
		kv = (KeyboardView) quiz.findViewById(R.id.kvKeyboard);
		sl = (SlotLayout) quiz.findViewById(R.id.slSlotbar);
		idle();
	}

	private static void idle() {
		// Advances the main looper's clock by two seconds and runs everything that falls due, not
		// only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private void click(int id) {
		quiz.findViewById(id).performClick();
		idle();
	}

	/**
	 * Each letter is looked up among the visible keys and clicked in the keyboard's rows of six;
	 * for example, index 7 is row 1, column 1. A typed key stops being visible, so the second P in
	 * APPLE needs its own P key.
	 */
	private void type(String letters) {
		for (char c : letters.toCharArray()) {
			int index = kv.getVisibleKeyIndex(String.valueOf(c));
			((ViewGroup) kv.getChildAt(index / 6)).getChildAt(index % 6).performClick();
		}
		idle();
	}

	/**
	 * Tapping a filled slot gives its letter back to the keyboard, as the 11-to-12 key count in
	 * typingSolvesPhoto shows.
	 */
	private void tapSlot(int index) {
		sl.getChildAt(index).performClick();
	}

	/**
	 * Presses the positive button of the newest alert dialog, which is either the joker's prompt
	 * or the shop hint.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String text(View view) {
		// Collects the text of each shown, non-empty TextView depth first, each followed by a
		// space; for example, an action bar reads "Home Level 1 200 ".
		String text = view instanceof TextView && view.isShown() && ((TextView) view).length() > 0 ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	/**
	 * Sorting lets the remaining keys be compared whatever order the keyboard holds them in.
	 */
	private String sorted(String letters) {
		char[] chars = letters.toCharArray();
		Arrays.sort(chars);
		return new String(chars);
	}

	/** Pictures with copyrights, bar, slots and keys without overlap; the zoom opens and closes. */
	@Test
	public void showsPhotoAndZoom() throws Exception {
		open(null);
		String[] copyrights = gManager.getPhoto().getCopyrights();
		int[] ids = { R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3, R.id.ivPhoto4 };
		for (int i = 0; i < 4; i++) {
			ImageView iv = (ImageView) quiz.findViewById(ids[i]);
			assertNotNull(iv.getDrawable());
			assertEquals(copyrights[i], iv.getTag());
		}
		assertEquals("Home Level 1 200 ", text(quiz.findViewById(R.id.actionBar)));
		assertEquals(5, sl.getChildCount());
		assertEquals(12, kv.getVisibleKeys().length());
		View slotbar = quiz.findViewById(R.id.rlSlotbarWrapper);
		// Photos sit above the slot bar and the slot bar above the keyboard; equal edges count as
		// touching, not overlapping.
		assertTrue(quiz.findViewById(R.id.rlWrapperPhotos).getBottom() <= slotbar.getTop());
		assertTrue(slotbar.getBottom() <= kv.getTop());

		click(R.id.ivPhoto3);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.flWrapperZoom).getVisibility());
		assertEquals(copyrights[2] + " ", text(quiz.findViewById(R.id.tvCopyright)));
		click(R.id.flWrapperZoom);
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.flWrapperZoom).getVisibility());
	}

	/** Typing, taking a letter back, a wrong answer, then the right one and the next photo. */
	@Test
	public void typingSolvesPhoto() {
		open(null);
		type("A");
		assertEquals("A", sl.getFilledLetters());
		// 12 keys minus the typed A leaves 11; tapping slot 0 brings the count back to 12.
		assertEquals(11, kv.getVisibleKeys().length());
		tapSlot(0);
		assertEquals("", sl.getFilledLetters());
		assertEquals(12, kv.getVisibleKeys().length());

		// ELPPA fills all five slots with the right letters in the wrong order; the keyboard is
		// then disabled, so typing another letter leaves the visible keys unchanged.
		type("ELPPA");
		assertFalse(kv.isEnabled());
		String visible = kv.getVisibleKeys();
		type(visible.substring(0, 1));
		assertEquals(visible, kv.getVisibleKeys());
		// Emptying the last slot enables the keyboard again; the loop then empties the other four
		// so APPLE can be typed from the start.
		tapSlot(4);
		assertTrue(kv.isEnabled());
		for (int i = 0; i < 4; i++) {
			tapSlot(i);
		}

		type("APPLE");
		assertEquals(2, gManager.getLevel());
		// The 200 coins shown at the start plus 4 for solving gives 204.
		assertEquals(204, gManager.getNumberOfCoins());
		DialogFragment reward = (DialogFragment) quiz.getFragmentManager().findFragmentByTag("RewardDialog");
		View dialog = reward.getDialog().getWindow().getDecorView();
		// Five seconds let the reward dialog's animations show the spelled solution and the new
		// level.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(text(dialog).contains("A P P L E 2 "));

		dialog.findViewById(R.id.fbtnNext).performClick();
		idle();
		Intent next = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Quiz.class.getName(), next.getComponent().getClassName());
		// The next Quiz is started with FLAG_ACTIVITY_CLEAR_TOP; opening that intent shows photo
		// 2, whose solution has six slots.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		open(next);
		assertEquals(6, sl.getChildCount());
	}

	/**
	 * Both jokers and their charges, the shop hint, the state when the photo is reopened, and new
	 * keys when the solution can no longer be typed.
	 */
	@Test
	public void jokersAndTheirState() {
		open(null);
		// The first remove joker takes the keys from 12 to 9; the second leaves only the
		// solution's letters AELPP.
		click(R.id.ivJokerRemove);
		confirm();
		assertEquals(9, kv.getVisibleKeys().length());
		click(R.id.ivJokerRemove);
		confirm();
		assertEquals("AELPP", sorted(kv.getVisibleKeys()));
		// The two removes take the coins from 200 down to 40.
		assertEquals(40, gManager.getNumberOfCoins());

		// The reveal costs 60, more than the 40 held: the first confirm accepts the joker, the
		// second accepts the shop hint, which starts Shop, and all 5 slots stay unlocked.
		click(R.id.ivJokerReveal);
		confirm();
		confirm();
		assertEquals(Shop.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5, sl.getUnlockedSlotIndices().size());

		gManager.addCoins(100);
		click(R.id.ivJokerReveal);
		confirm();
		// 40 + 100 = 140 coins, minus the reveal's 60, leaves 80, which the action bar also shows.
		assertEquals(80, gManager.getNumberOfCoins());
		assertEquals("Home Level 1 80 ", text(quiz.findViewById(R.id.actionBar)));
		assertEquals(4, sl.getUnlockedSlotIndices().size());
		// The revealed slot holds the letter at the stored reveal index; the keyboard drops from 5
		// to 4 keys because one letter went into that slot.
		int index = gManager.getShowJokerIndices().get(0);
		assertEquals("APPLE".substring(index, index + 1), sl.getFilledLetters());
		assertEquals(4, kv.getVisibleKeys().length());
		String visible = kv.getVisibleKeys();

		// Reopening restores the keys, the revealed letter and the locked slot from the stored
		// joker state.
		open(null);
		assertEquals(visible, kv.getVisibleKeys());
		assertEquals("APPLE".substring(index, index + 1), sl.getFilledLetters());
		assertEquals(4, sl.getUnlockedSlotIndices().size());

		// Marking one of the remaining solution letters as removed leaves the solution impossible
		// to type; on reopening Quiz shows 12 keys again, empties the slots and clears the stored
		// remove indices.
		gManager.addDeleteJokerIndex(kv.getVisibleKeyIndex(visible.substring(0, 1)));
		open(null);
		assertEquals(12, kv.getVisibleKeys().length());
		assertEquals("", sl.getFilledLetters());
		assertTrue(gManager.getDeleteJokerIndices().isEmpty());
	}
}
