package de.raltatia.whatsinthefoto;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application class of the game. It loads the settings kept in the preferences and the
 * configuration once per process.
 */
public class WhatsInTheFoto extends Application {

	/**
	 * Whether sounds play. Loaded from the preferences in onCreate, changed by setSoundEnabled.
	 */
	public static boolean SOUND_ENABLED = true;

	/**
	 * Debug builds request test ads and let a tap on the level add coins.
	 */
	public static final boolean DEBUG = false;

	private static final String PUBLIC_LICENSE_KEY = "YOUR_PUBLIC_LICENSE_KEY";

	private static final String PREFS = "settings";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_STARTED = "started";

	private SharedPreferences prefs;
	private boolean firstStart;
	private RemoteConfig.ConfigData config;

	@Override
	public void onCreate() {
		super.onCreate();

		prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		SOUND_ENABLED = prefs.getBoolean(KEY_SOUND, true);

		// Decided once per process, so the whole first run counts as the first start.
		firstStart = !prefs.getBoolean(KEY_STARTED, false);
		if (firstStart) {
			prefs.edit().putBoolean(KEY_STARTED, true).apply();
		}

		config = new RemoteConfig.ConfigData(getResources());
	}

	/**
	 * The store's public key for the billing. Static, because Shop needs it in its constructor.
	 */
	public static String getPublicLicenseKey() {
		return PUBLIC_LICENSE_KEY;
	}

	/**
	 * Turns sound on or off and keeps the choice for later starts.
	 */
	public void setSoundEnabled(boolean enabled) {
		SOUND_ENABLED = enabled;
		prefs.edit().putBoolean(KEY_SOUND, enabled).apply();
	}

	/**
	 * True during the first run of the game ever.
	 */
	public boolean isFirstStart() {
		return firstStart;
	}

	public RemoteConfig.ConfigData getConfig() {
		return config;
	}
}
