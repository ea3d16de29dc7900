package de.raltatia.whatsinthefoto.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.gamesforfriends.lifecycle.LifecycleActivity;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.manager.SoundManager;

/**
 * Superclass for every Activity in the app and implement
 * the onClick-method of the android.view.View.OnClick-Interface. If a
 * click occurr, than the SoundManager will be used to play the click sound
 */
public abstract class AbstractActivity extends LifecycleActivity implements View.OnClickListener {


	/** 
	 * Play the click sound, if a OnClick event occurred
	 */
	public void onClick(View view) {
		// Every subclass that calls super.onClick plays the click sound before it handles the
		// click itself.
		SoundManager.getInstance(this).click();
	}
	
	
	protected void onStart() {
		super.onStart();
		// The analytics session opens in onStart and closes in onStop, so each visible activity
		// keeps one session open, and the two calls must stay paired.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}


	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	
	/**
	 * The covariant return type lets callers use WhatsInTheFoto methods without a cast, and the
	 * cast fails if the application class is anything else.
	 */
	@Override
	public WhatsInTheFoto getApplicationContext() {
		return (WhatsInTheFoto) super.getApplicationContext();
	}
}
