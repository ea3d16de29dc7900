/*
 * MoPub custom event backed by Vungle video ads. Loading registers a Vungle event listener and
 * reports loaded or NO_FILL at once, depending on whether a video is available. Showing applies
 * the app's current sound setting before displaying the advert, and the end of the video is
 * reported to MoPub as a dismissal.
 */
package de.raltatia.whatsinthefoto.ads;

import android.content.Context;
import android.os.Handler;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.vungle.sdk.VunglePub;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import java.util.Map;

public class VungleInterstitial extends CustomEventInterstitial
{
	public static final String VUNGLE_ID = "YOUR_VUNGLE_APP_ID";

	@Override
	public void loadInterstitial(Context context, final CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		
		// Bound to the thread that calls loadInterstitial, so the dismissal runs on that thread
		// instead of Vungle's callback thread.
		final Handler handler = new Handler();
		
		VunglePub.setEventListener(new VunglePub.EventListener() {
			
			@Override
			public void onVungleView(double secondsWatched, double totalDuration) {
				
			}
			
			@Override
			public void onVungleAdStart() {
				
			}
			
			@Override
			public void onVungleAdEnd() {
				// Passes the end of the video to MoPub through the handler's thread.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onInterstitialDismissed();
					}
				});
			}
		});

		
		// No fetch is done here; the result depends only on whether Vungle already has a video.
		if(VunglePub.isVideoAvailable()) {
			listener.onInterstitialLoaded();
		}
		else {
			listener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
		}
	}
	

	/**
	 * This method is called when your custom event has been
	 * invalidated.
	 */
	@Override
	public void onInvalidate() {

	}
	
	
	@Override
	public void showInterstitial() {
		// Read at show time, so a sound change made after the load still applies.
		final boolean isSoundEnabled = WhatsInTheFoto.SOUND_ENABLED; 
		VunglePub.setSoundEnabled(isSoundEnabled);
		
		VunglePub.displayAdvert();
	}
}
