package de.raltatia.whatsinthefoto;

import android.content.res.Resources;

import de.raltatia.whatsinthefoto.us.R;

/**
 * The game's configuration. No config server is contacted: the values ship with the app as
 * resources (res/values/config.xml).
 */
public class RemoteConfig {

	/**
	 * The configuration values.
	 */
	public static class ConfigData {

		private final boolean adInterstitialEnabled;
		private final int adInterstitialInterval;

		public ConfigData(Resources res) {
			adInterstitialEnabled = res.getBoolean(R.bool.configAdInterstitialEnabled);
			adInterstitialInterval = res.getInteger(R.integer.configAdInterstitialInterval);
		}

		public boolean isAdInterstitialEnabled() {
			return adInterstitialEnabled;
		}

		/**
		 * An interstitial is shown every this many levels. Never 0.
		 */
		public int getAdInterstitialInterval() {
			return adInterstitialInterval;
		}
	}
}
