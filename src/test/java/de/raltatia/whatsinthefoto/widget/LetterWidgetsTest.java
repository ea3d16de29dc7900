/*
 * Tests KeyboardView and SlotLayout on their own, built from the application context and driven by
 * key and slot clicks and the listeners these fire.
 */
package de.raltatia.whatsinthefoto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the keyboard and the slot bar that Quiz and its jokers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterWidgetsTest {

	private final StringBuilder log = new StringBuilder();

	@Test
	public void keyboardGivesBackTheTappedKeyAndIgnoresNoKey() {
		KeyboardView kv = new KeyboardView(RuntimeEnvironment.getApplication(), null);
		kv.setOnKeyClickListener((key, index) -> kv.hideKey(index));
		// The twelve keys form rows of six, so the second row's fifth child is index 10, the
		// second J.
		kv.setKeys("XOQWZLJXQZJV");
		// a joker removes the first J, the player types the second and takes it back
		kv.hideKey(6);
		((ViewGroup) kv.getChildAt(1)).getChildAt(4).performClick();
		assertEquals("XOQWZLXQZV", kv.getVisibleKeys());
		kv.showKey("J");
		// showKey brings back the J at index 10, the one the player typed, and not the one the
		// joker hid.
		assertEquals(10, kv.getVisibleKeyIndex("J"));

		// An index of -1 is ignored and leaves the keys unchanged.
		kv.hideKey(-1);
		assertEquals("XOQWZLXQZJV", kv.getVisibleKeys());
	}

	@Test
	public void slotsFillClearLockAndCheck() {
		SlotLayout sl = new SlotLayout(RuntimeEnvironment.getApplication(), null);
		sl.setSlotListener(new SlotLayout.SlotListener() {
			public void onSlotCleared(String key, int index) {
				log.append(key).append(index).append(' ');
			}

			public void onSlotFilledCorrect() {
				log.append("correct ");
			}

			public void onSlotFilledIncorrect() {
				log.append("incorrect ");
			}
		});
		sl.setSolution("ABA");
		sl.lockSlot(1, "B");
		// Fills skip the locked slot 1: A goes to 0 and C to 2, and the full, wrong word logs
		// incorrect.
		sl.fillNextSlot("A");
		sl.fillNextSlot("C");
		assertEquals("ABC", sl.getFilledLetters());

		// A locked slot neither clears on click nor through clearUnlockedSlot.
		sl.getChildAt(1).performClick();
		assertFalse(sl.clearUnlockedSlot("B"));
		assertTrue(sl.clearUnlockedSlot("C"));
		sl.getChildAt(0).performClick();
		// The second click hits an empty slot and logs nothing.
		sl.getChildAt(0).performClick();
		assertEquals(Arrays.asList(0, 2), sl.getUnlockedSlotIndices());

		sl.fillNextSlot("B");
		sl.fillNextSlot("A");
		// Locking replaces B at 0, which logs B0, and completes the correct word.
		sl.lockSlot(0, "A");
		assertEquals("incorrect C2 A0 incorrect B0 correct ", log.toString());
		assertEquals(Arrays.asList(2), sl.getUnlockedSlotIndices());
	}
}
