/*
 * Shows the imprint screen with the activity's title in the action bar; tapping the action bar's
 * home element plays the click sound, via the superclass, and then behaves like the back key.
 */
package de.raltatia.whatsinthefoto.activity;

import android.os.Bundle;
import android.view.View;

import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.widget.ActionBar;

/**
 * Imprint-screen with actionbar 
 */
public class Imprint extends AbstractActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
		setContentView(R.layout.activity_imprint);
		
		// init ActionBar
		ActionBar ab = (ActionBar) findViewById(R.id.actionBar);
		ab.setTitle(getTitle().toString());
		ab.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Other clicks on the action bar only play the click sound.
		if(v.getId() == R.id.abHome) {
			onBackPressed();
		}
	}
}
