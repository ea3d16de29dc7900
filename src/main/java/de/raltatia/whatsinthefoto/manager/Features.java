package de.raltatia.whatsinthefoto.manager;

/**
 * The switches of this edition of the game.
 */
public class Features {

	private static final Features instance = new Features();

	private final boolean cpsEnabled = true;
	private final boolean adEnabled = true;
	private final boolean kakaoTalkEnabled = true;

	public static Features getInstance() {
		return instance;
	}

	/**
	 * Cross-promotion of other apps: the bar, the app of the day, the dialog and its interstitial.
	 */
	public boolean isCpsEnabled() {
		return cpsEnabled;
	}

	/**
	 * MoPub interstitials.
	 */
	public boolean isAdEnabled() {
		return adEnabled;
	}

	/**
	 * Sharing with KakaoTalk.
	 */
	public boolean isKakaoTalkEnabled() {
		return kakaoTalkEnabled;
	}
}
