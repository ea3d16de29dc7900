package de.raltatia.whatsinthefoto.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.us.R;

/**
 * Plays the game's short sounds from a SoundPool. Every sound plays only while sound is on.
 */
public class SoundManager {

	private static SoundManager instance;

	private final Context context;
	private final SoundPool soundPool;

	private final int soundClick;
	private final int soundJump;
	private final int soundJoker;
	private final int soundRewardIn;
	private final int soundRewardCoins;
	private final int soundRewardStart;

	private SoundManager(Context context) {
		this.context = context;

		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundClick = soundPool.load(context, R.raw.click, 1);
		soundJump = soundPool.load(context, R.raw.jump, 1);
		soundJoker = soundPool.load(context, R.raw.joker, 1);
		soundRewardIn = soundPool.load(context, R.raw.rewardin, 1);
		soundRewardCoins = soundPool.load(context, R.raw.rewardcoins, 1);
		soundRewardStart = soundPool.load(context, R.raw.rewardstart, 1);
	}

	/**
	 * Returns the one instance of the application, loading the sounds on the first call.
	 */
	public static synchronized SoundManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new SoundManager(app);
		}
		return instance;
	}

	public void click() {
		play(soundClick);
	}

	/**
	 * The bounce of a joker button.
	 */
	public void jump() {
		play(soundJump);
	}

	/**
	 * A joker was used.
	 */
	public void joker() {
		play(soundJoker);
	}

	public void rewardIn() {
		play(soundRewardIn);
	}

	public void rewardCoins() {
		play(soundRewardCoins);
	}

	public void rewardStart() {
		play(soundRewardStart);
	}

	private void play(int soundId) {
		if (WhatsInTheFoto.SOUND_ENABLED) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}
}
