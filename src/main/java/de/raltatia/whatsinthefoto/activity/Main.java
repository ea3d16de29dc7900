/*
 * Start screen of the game, showing the current level, a sound toggle, an imprint link, a play
 * button and an optional CPS bar. Setup happens once in onCreate, while the level text and the CPS
 * dialog or app of the day are refreshed on every onResume and the CPS request is cancelled in
 * onStop. Clicks on the play button and the imprint image go to onClick, which first plays the
 * click sound through the superclass. Play opens the quiz only while unsolved photos remain;
 * otherwise it shows the final success dialog.
 */
package de.raltatia.whatsinthefoto.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gamesforfriends.cps.CpsAppOfTheDay;
import com.gamesforfriends.cps.CpsBarView;
import com.gamesforfriends.graphic.diming.BackgroundDimingTouchAdapter;
import com.gamesforfriends.graphic.diming.ImageDimingTouchAdapter;
import com.gamesforfriends.widget.FontButton;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.cps.CPSManager;
import de.raltatia.whatsinthefoto.fragment.FinalSuccessDialog;
import de.raltatia.whatsinthefoto.manager.Features;
import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.manager.SoundManager;
import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.util.Jumper;
import de.raltatia.whatsinthefoto.widget.ActionBar;

/**
 * Main screen of the game
 */
public class Main extends AbstractActivity {

	protected final String tag = getClass().getSimpleName();

    private GameStateManager gManager;
    
    private CpsBarView viewCpsBar;

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Kept as a field because updateUI and onClick both read it after onCreate.
		gManager = GameStateManager.getInstance(this);


        // init ActionBar
        ActionBar ab = (ActionBar) findViewById(R.id.actionBar);
        ab.setTitle(getTitle().toString());
        
        // setup play button and image diming
        FontButton fbtnPlay = (FontButton) findViewById(R.id.fbtnPlay);
        // Uses the default locale's upper-case rules.
        fbtnPlay.setText(fbtnPlay.getText().toString().toUpperCase()); // show just big letters
        fbtnPlay.setOnTouchListener(new BackgroundDimingTouchAdapter()); // add diming effect

        //  setup Imprint ImageView touch diming
        View vImprint = findViewById(R.id.ivImprint);
        vImprint.setOnClickListener(this); // open imprint screen on click 
        vImprint.setOnTouchListener(new ImageDimingTouchAdapter()); // add diming effect on touch
        
        // setup sound checkbox
        CheckBox cbSound = (CheckBox) findViewById(R.id.cbSound);
        // Reflects the current global flag, so the box matches whatever was last chosen.
        cbSound.setChecked(WhatsInTheFoto.SOUND_ENABLED); // check current settings
        cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SoundManager.getInstance(Main.this).click(); // play click sound
				// The click sound is played before the new setting is stored, so turning sound off
				// still gives this one click.
				getApplicationContext().setSoundEnabled(isChecked);
			}
		});
        
        
        viewCpsBar = (CpsBarView) findViewById(R.id.cpsBar);
        
        // When CPS is disabled the bar is removed from the layout with GONE, not just hidden, so
        // it takes no space.
        if(Features.getInstance().isCpsEnabled() == true) {
        	viewCpsBar.load();
        }
        else {
        	viewCpsBar.setVisibility(View.GONE);
        }
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		updateUI();
		
		// skip the CPS dialog and app of the day on the first start
		if(getApplicationContext().isFirstStart() == false) {
                // Runs on every resume after the first start, so returning from the quiz or the
                // imprint can show the CPS dialog again.
                CPSManager.getInstance(this).requestAndShowCPSAppDialog();
		
                // The app of the day is loaded into the cache and then shown only if it is already
                // cached.
                if(Features.getInstance().isCpsEnabled() == true) {
                	CpsAppOfTheDay cpsAppOfTheDay = new CpsAppOfTheDay(this);
                	cpsAppOfTheDay.loadIntoCache();
		
                	cpsAppOfTheDay.showIfCached();
                }
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Stops any pending CPS request while the screen is not visible.
		CPSManager.getInstance(this).cancel();
	}
	
	
	/**
	 * Called from onResume, so the level shown is current after returning from a quiz round.
	 */
	private void updateUI() {
		((TextView)findViewById(R.id.tvLevel)).setText(String.valueOf(gManager.getLevel()));

		// In debug builds tapping the level adds 100 coins; setOnClickListener replaces the
		// listener from earlier resumes, so each tap still adds only 100.
		if(WhatsInTheFoto.DEBUG) {
			findViewById(R.id.tvLevel).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gManager.addCoins(100);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v.getId() == R.id.fbtnPlay) {
			// if we have unsolved challenges move to quiz scren, if we have
			// solved all show an message
			if(gManager.hasUnsolvedPhotos()) {
				// Reached only while at least one photo is unsolved.
				new Jumper().from(this).to(Quiz.class).jump();
			}
			else {
				// All photos solved: a dialog is shown instead of the quiz, tagged with its class
				// name in the fragment manager.
				final FinalSuccessDialog fsd = FinalSuccessDialog.newInstance();
				fsd.show(getSupportFragmentManager(), fsd.getClass().getSimpleName());
			}
		}
		else if(v.getId() == R.id.ivImprint) {
			new Jumper().from(this).to(Imprint.class).jump();
		}
	}
}
