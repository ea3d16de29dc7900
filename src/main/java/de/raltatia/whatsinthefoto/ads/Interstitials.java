/*
 * Loads and shows full-screen ads from two sources, a CPS interstitial and a MoPub interstitial,
 * each loaded only when its feature flag is on. When both are ready, the CPS one is shown first. A
 * dismissal reaches the caller's listener by two paths: MoPub calls back directly, while the CPS
 * ad is started for a result and its end arrives through onActivityResult with the stored request
 * code. As a lifecycle component it releases both ads when the host activity reaches DESTROY.
 */
package de.raltatia.whatsinthefoto.ads;

import android.app.Activity;
import android.content.Intent;

import com.gamesforfriends.cps.CpsInterstitial;
import com.gamesforfriends.lifecycle.LifecycleComponent;
import com.gamesforfriends.lifecycle.LifecycleState;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.manager.Features;

public class Interstitials implements LifecycleComponent {

	private static final String MOPUB_AD_ID = "YOUR_MOPUB_AD_UNIT_ID";
	
	private MoPubInterstitial mopubInterstitial;
	private CpsInterstitial cpsInterstitial;
	private InterstitialListener listener;
	/**
	 * Request code of the last show call; onActivityResult compares against it to recognise the
	 * CPS ad's return.
	 */
	private int requestCode;
	
	
	public void setListener(InterstitialListener listener) {
		this.listener = listener;
	}
	
	
	public boolean hasCpsInterstitial() {
		return cpsInterstitial != null && cpsInterstitial.isReady();
	}
	
	
	public boolean hasMopubInterstitial() {
		return mopubInterstitial != null && mopubInterstitial.isReady();
	}
	
	
	/**
	 * True if either source is ready to show.
	 */
	public boolean hasInterstitial() {
		return hasCpsInterstitial() || hasMopubInterstitial();
	}
	
	
	/**
	 * Call before showInterstitialIfReady; with both features off no ad is created and nothing can
	 * be shown.
	 */
	public void loadInterstitials(Activity activity) {
		final Features features = Features.getInstance();
		
		if(features.isCpsEnabled() == true) {
			loadCps();
		}
		
		if(features.isAdEnabled() == true) {
			loadAds(activity);
		}
	}
	
	
	private void loadAds(Activity activity) {
		mopubInterstitial = new MoPubInterstitial(activity, MOPUB_AD_ID);
		mopubInterstitial.setTesting(WhatsInTheFoto.DEBUG);
		
		mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			
			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				
			}
			
			
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				
			}
			
			
			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				
			}
			
			
			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
				onDismissed();
			}
		});
		
		mopubInterstitial.load();
	}
	
	
	private void loadCps() {
		cpsInterstitial = new CpsInterstitial();
		cpsInterstitial.load();
	}
	
	
	protected void onDismissed() {
		if(listener != null) {
			listener.onDismissed();
		}
	}
	
	
	/**
	 * If neither ad is ready nothing is shown and the listener is never called, so callers that
	 * wait for onDismissed should check hasInterstitial first.
	 */
	public void showInterstitialIfReady(Activity context, int requestCode) {
		this.requestCode = requestCode;
		
		// CPS wins when both are ready.
		if(hasCpsInterstitial()) {
			cpsInterstitial.showForResult(context, requestCode);
		}
		else if(hasMopubInterstitial()) {
			mopubInterstitial.show();
		}
	}
	
	
	/**
	 * Clears both references, so the has-methods return false until loadInterstitials runs again.
	 */
	public void destroy() {		
		cpsInterstitial = null;
		
		if(mopubInterstitial != null) {
			mopubInterstitial.destroy();
			mopubInterstitial = null;
		}
	}
	
	
	public static interface InterstitialListener {
		public void onDismissed();
	}


	@Override
	public void onActivityStateChanged(Activity activity, LifecycleState newState) {
		if(newState == LifecycleState.DESTROY) {
			destroy();
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean ret = false;
		
		// A request code of zero or below never matches, e.g. showing with code 0 means the CPS
		// return is not reported; a match returns true so the result counts as handled.
		if(this.requestCode == requestCode && requestCode > 0) {
			onDismissed();
			ret = true;
		}
		
		return ret;
	}
}
