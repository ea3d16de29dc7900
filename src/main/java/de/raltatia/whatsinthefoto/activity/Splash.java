package de.raltatia.whatsinthefoto.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.manager.SoundManager;
import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.util.Jumper;

/**
 * Splash screen with game logo, which will be
 * shown after start of the game
 */
public class Splash extends AbstractActivity {

	protected final String tag = getClass().getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		
		// load resources in async task this method returns immediately
		new ResourceTask().execute();
	}
	
	
	/**
	 * Start transition to the Main screen.
	 */
	private void goToMain() {
		new Jumper().from(this).to(Main.class).jump();	
    }
	
	
	/**
	 * Back press simply finishes the splash screen
	 */
	@Override
	public void onBackPressed() {
		// Back finishes the splash screen.
		finish();
	}
	
	
	/**
	 * Use async task to avoid a frozen laggy main thread 
	 * during load of resources.
	 */
	private class ResourceTask extends AsyncTask<Void, Void, Void> {
		
		/** 
		 * Use the methods of the game state manager and sound manager to load
		 * game state and sounds. Wait until this works.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// These calls are made only to create and load the singletons off the main thread, and
			// their results are discarded.
			GameStateManager.getInstance(Splash.this);
			SoundManager.getInstance(Splash.this);	
			
			return null;
		}
		
		
		/**
		 * After doInBackground finished start immediately the main activity
		 */
		@Override
		protected void onPostExecute(Void result) {
			// This runs on the main thread after both managers are loaded, unless back finished
			// the splash screen meanwhile.
			if (!isFinishing()) {
				goToMain();
			}
		}
	}
}
