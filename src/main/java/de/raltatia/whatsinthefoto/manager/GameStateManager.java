package de.raltatia.whatsinthefoto.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.entity.Photo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Keeps the state of the game in the preferences: coins, solved photos, the keyboard of each
 * photo and the jokers used on the current photo. The photos come from the assets'
 * photos.json and are played in file order.
 */
public class GameStateManager {

	/**
	 * Gets told when the number of coins changes.
	 */
	public interface GameStateListener {
		void onNumberOfCoinsChanged(int numberOfCoins);
	}

	/** Coins of a new player. */
	private static final int START_COINS = 200;

	/** Coins paid for each solved photo. */
	private static final int REWARD_COINS = 4;

	/** The keyboard has 2 rows of 6 keys. */
	private static final int NUMBER_OF_KEYS = 12;

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static final String PHOTOS_FILE = "photos.json";

	private static final String PREFS = "gamestate";
	private static final String KEY_COINS = "coins";
	private static final String KEY_SOLVED = "solved";
	private static final String KEY_KEYS = "keys_";
	private static final String KEY_DELETE_JOKERS = "deleteJokers";
	private static final String KEY_SHOW_JOKERS = "showJokers";
	private static final String KEY_DELETE_JOKERS_USED = "deleteJokersUsed";

	private static GameStateManager instance;

	private final Context context;
	private final SharedPreferences prefs;
	private final Photo[] photos;
	private final Random random = new Random();

	private final Set<String> solved;
	private int coins;
	/** Key indices hidden by the delete joker on the current photo. */
	private final ArrayList<Integer> deleteJokerIndices;
	/** Slot indices locked by the show joker on the current photo. */
	private final ArrayList<Integer> showJokerIndices;
	private int countDeleteJokersUsed;

	private GameStateListener listener;

	private GameStateManager(Context context) {
		this.context = context;

		try {
			Reader reader = new InputStreamReader(context.getAssets().open(PHOTOS_FILE), "UTF-8");
			photos = new Gson().fromJson(reader, Photo[].class);
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		solved = new HashSet<String>(prefs.getStringSet(KEY_SOLVED, new HashSet<String>()));
		coins = prefs.getInt(KEY_COINS, START_COINS);
		deleteJokerIndices = loadIndices(KEY_DELETE_JOKERS);
		showJokerIndices = loadIndices(KEY_SHOW_JOKERS);
		countDeleteJokersUsed = prefs.getInt(KEY_DELETE_JOKERS_USED, 0);
	}

	/**
	 * Returns the one instance of the application, loading the game state on the first call.
	 */
	public static synchronized GameStateManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new GameStateManager(app);
		}
		return instance;
	}

	public void setGameStateListener(GameStateListener listener) {
		this.listener = listener;
	}

	/**
	 * The level being played: the number of solved photos + 1.
	 */
	public int getLevel() {
		return solved.size() + 1;
	}

	public int getNumberOfCoins() {
		return coins;
	}

	public void addCoins(int amount) {
		coins += amount;
		save();

		if (listener != null) {
			listener.onNumberOfCoinsChanged(coins);
		}
	}

	public void removeCoins(int amount) {
		addCoins(-amount);
	}

	public boolean hasUnsolvedPhotos() {
		return solved.size() < photos.length;
	}

	/**
	 * Returns the first unsolved photo in file order.
	 */
	public Photo getPhoto() throws NoUnresolvedPhotoAvailableException {
		for (Photo photo : photos) {
			if (!solved.contains(String.valueOf(photo.getId()))) {
				return photo;
			}
		}
		throw new NoUnresolvedPhotoAvailableException();
	}

	/**
	 * Saves the solve, drops the photo's keys and joker state and pays the reward.
	 */
	public void markPhotoAsSolved(int id) {
		solved.add(String.valueOf(id));
		deleteJokerIndices.clear();
		showJokerIndices.clear();
		countDeleteJokersUsed = 0;
		prefs.edit().remove(KEY_KEYS + id).apply();

		addCoins(REWARD_COINS);
	}

	/**
	 * Returns the keys of the photo's keyboard, made once and then kept.
	 */
	public String generateKeys(Photo photo) {
		return generateKeys(photo, false);
	}

	/**
	 * Returns the keys of the photo's keyboard: the solution's letters and random letters up to
	 * the keyboard's size, shuffled. They are saved, so the same keys come back until
	 * regenerate is true.
	 */
	public String generateKeys(Photo photo, boolean regenerate) {
		String key = KEY_KEYS + photo.getId();
		String keys = prefs.getString(key, null);

		if (keys == null || regenerate) {
			String solution = photo.getSolution();
			ArrayList<Character> letters = new ArrayList<Character>();
			for (int i = 0; i < NUMBER_OF_KEYS; i++) {
				letters.add(i < solution.length() ? solution.charAt(i) : LETTERS.charAt(random.nextInt(LETTERS.length())));
			}
			Collections.shuffle(letters, random);

			StringBuilder sb = new StringBuilder();
			for (Character letter : letters) {
				sb.append(letter);
			}
			keys = sb.toString();
			prefs.edit().putString(key, keys).apply();
		}
		return keys;
	}

	/**
	 * The list itself: changes to it are saved with the next change of the game state.
	 */
	public ArrayList<Integer> getDeleteJokerIndices() {
		return deleteJokerIndices;
	}

	/**
	 * The list itself: changes to it are saved with the next change of the game state.
	 */
	public ArrayList<Integer> getShowJokerIndices() {
		return showJokerIndices;
	}

	public void addDeleteJokerIndex(int index) {
		deleteJokerIndices.add(index);
		save();
	}

	public void addShowJokerIndex(int index) {
		showJokerIndices.add(index);
		save();
	}

	public int getCountDeleteJokersUsed() {
		return countDeleteJokersUsed;
	}

	public void incrementDeleteJokersUsed() {
		countDeleteJokersUsed++;
		save();
	}

	/**
	 * Both delete jokers can be used again, e.g. on new keys.
	 */
	public void resetDeleteJokers() {
		deleteJokerIndices.clear();
		countDeleteJokersUsed = 0;
		save();
	}

	private ArrayList<Integer> loadIndices(String key) {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		for (String index : TextUtils.split(prefs.getString(key, ""), ",")) {
			indices.add(Integer.valueOf(index));
		}
		return indices;
	}

	private void save() {
		prefs.edit()
				.putInt(KEY_COINS, coins)
				.putStringSet(KEY_SOLVED, new HashSet<String>(solved))
				.putString(KEY_DELETE_JOKERS, TextUtils.join(",", deleteJokerIndices))
				.putString(KEY_SHOW_JOKERS, TextUtils.join(",", showJokerIndices))
				.putInt(KEY_DELETE_JOKERS_USED, countDeleteJokersUsed)
				.apply();
	}
}
