package de.raltatia.whatsinthefoto.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.raltatia.whatsinthefoto.entity.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameStateManagerTest {

	/** A new manager over the saved state, as after a restart. */
	private static GameStateManager reload() {
		ReflectionHelpers.setStaticField(GameStateManager.class, "instance", null);
		return GameStateManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/** The first unsolved photo in file order, the level after each solve, and the end of the photos. */
	@Test
	public void levelFollowsSolvesUntilTheEnd() throws Exception {
		GameStateManager gm = reload();
		assertEquals(1, gm.getLevel());
		gm.markPhotoAsSolved(2);
		assertEquals(1, gm.getPhoto().getId());
		for (int level = 2; level <= 6; level++) {
			assertEquals(level, gm.getLevel());
			assertTrue(gm.hasUnsolvedPhotos());
			gm.markPhotoAsSolved(gm.getPhoto().getId());
		}

		gm = reload();
		assertEquals(7, gm.getLevel());
		assertFalse(gm.hasUnsolvedPhotos());
		try {
			gm.getPhoto();
			fail();
		} catch (NoUnresolvedPhotoAvailableException expected) {
		}
	}

	/** Twelve letters holding the solution's, kept across a restart until regenerated. */
	@Test
	public void keysAreKeptUntilRegenerated() throws Exception {
		GameStateManager gm = reload();
		Photo photo = gm.getPhoto();
		String keys = gm.generateKeys(photo);
		assertTrue(keys.matches("[A-Z]{12}"));
		String rest = keys;
		for (char letter : photo.getSolution().toCharArray()) {
			assertTrue(rest.indexOf(letter) >= 0);
			rest = rest.replaceFirst(String.valueOf(letter), "");
		}
		assertEquals(keys, reload().generateKeys(photo));

		String regenerated = gm.generateKeys(photo, true);
		assertNotEquals(keys, regenerated);
		assertEquals(regenerated, reload().generateKeys(photo));
	}

	/** Joker uses survive a restart; Quiz's clearing on new keys is saved, and a solve clears all. */
	@Test
	public void jokerStateIsSavedAndCleared() throws Exception {
		GameStateManager gm = reload();
		gm.incrementDeleteJokersUsed();
		gm.addDeleteJokerIndex(4);
		gm.addShowJokerIndex(2);
		gm = reload();
		assertEquals(1, gm.getCountDeleteJokersUsed());
		assertEquals(Arrays.asList(4), gm.getDeleteJokerIndices());
		assertEquals(Arrays.asList(2), gm.getShowJokerIndices());

		gm.getDeleteJokerIndices().clear();
		gm.getShowJokerIndices().clear();
		gm.resetDeleteJokers();
		gm = reload();
		assertEquals("0[][]", gm.getCountDeleteJokersUsed() + "" + gm.getDeleteJokerIndices() + gm.getShowJokerIndices());

		Photo photo = gm.getPhoto();
		String keys = gm.generateKeys(photo);
		gm.incrementDeleteJokersUsed();
		gm.addDeleteJokerIndex(1);
		gm.addShowJokerIndex(0);
		gm.markPhotoAsSolved(photo.getId());
		gm = reload();
		assertEquals("0[][]", gm.getCountDeleteJokersUsed() + "" + gm.getDeleteJokerIndices() + gm.getShowJokerIndices());
		assertNotEquals(keys, gm.generateKeys(photo));
	}

	/** Each change of the coins is saved and told to the listener; a solve pays a reward. */
	@Test
	public void coinChangesAreSavedAndTold() {
		GameStateManager gm = reload();
		int start = gm.getNumberOfCoins();
		assertTrue(start >= 80);
		List<Integer> told = new ArrayList<Integer>();
		gm.setGameStateListener(told::add);

		gm.removeCoins(80);
		gm.markPhotoAsSolved(1);
		gm.addCoins(350);
		assertEquals(start - 80, (int) told.get(0));
		assertTrue(told.get(1) > told.get(0));
		assertEquals(told.get(1) + 350, (int) told.get(2));
		assertEquals((int) told.get(2), reload().getNumberOfCoins());
	}
}
