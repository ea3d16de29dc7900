package de.raltatia.whatsinthefoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.CheckBox;

import de.raltatia.whatsinthefoto.activity.Main;
import de.raltatia.whatsinthefoto.manager.SoundManager;
import de.raltatia.whatsinthefoto.us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class WhatsInTheFotoTest {

	private static final int[] SOUNDS = { R.raw.click, R.raw.jump, R.raw.joker, R.raw.rewardin, R.raw.rewardcoins, R.raw.rewardstart };

	/** A new run of the game: a new application instance over the same storage. */
	private static WhatsInTheFoto restart() {
		WhatsInTheFoto app = new WhatsInTheFoto();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
				ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
		app.onCreate();
		return app;
	}

	/** Plays all six sounds and counts those the pool played. */
	private static int playAll(SoundManager sound, ShadowSoundPool pool) {
		pool.clearPlayed();
		sound.click();
		sound.jump();
		sound.joker();
		sound.rewardIn();
		sound.rewardCoins();
		sound.rewardStart();
		int played = 0;
		for (int res : SOUNDS) {
			played += pool.wasResourcePlayed(res) ? 1 : 0;
		}
		return played;
	}

	/** Main's sound box turns sound off, the choice outlives a restart, and nothing plays while off. */
	@Test
	public void soundBoxSwitchesSoundForGood() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		SoundManager sound = SoundManager.getInstance(main);
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sound, "soundPool"));
		CheckBox cbSound = main.findViewById(R.id.cbSound);
		assertTrue(cbSound.isChecked());
		assertEquals(6, playAll(sound, pool));

		cbSound.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		restart();
		assertFalse(WhatsInTheFoto.SOUND_ENABLED);
		assertFalse(Robolectric.buildActivity(Main.class).setup().get().<CheckBox>findViewById(R.id.cbSound).isChecked());
		assertEquals(0, playAll(sound, pool));

		cbSound.performClick();
		restart();
		assertTrue(WhatsInTheFoto.SOUND_ENABLED);
		assertEquals(6, playAll(sound, pool));
	}

	/** The first run stays the first start after its flag is stored; the next run is not. */
	@Test
	public void firstStartLastsTheFirstRun() {
		WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
		assertFalse(restart().isFirstStart());
		assertTrue(app.isFirstStart());
	}
}
