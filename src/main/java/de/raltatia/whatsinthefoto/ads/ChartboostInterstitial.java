/*
 * MoPub custom event that serves interstitials through the shared Chartboost instance.
 * loadInterstitial installs a delegate that forwards Chartboost's interstitial events to the MoPub
 * listener and declines every more-apps request, then starts a session and asks Chartboost to
 * cache an interstitial. The load is reported to MoPub only once Chartboost confirms the cache,
 * and showInterstitial then displays the cached ad.
 */
package de.raltatia.whatsinthefoto.ads;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.gamesforfriends.logging.GLog;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class ChartboostInterstitial extends CustomEventInterstitial {
    private static final String TAG = "ChartboostInterstitial";

    private Chartboost chartboost;

    public static final String KEY = "YOUR_CHARTBOOST_APP_ID";
    public static final String SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

    @Override
    public void loadInterstitial(Context context, final CustomEventInterstitialListener listener,
            final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        // The chartboost field is set only here, so showInterstitial must come after a load.
        chartboost = Chartboost.sharedChartboost();
        // The delegate is set again on every load, so the callbacks always reach the listener of
        // the latest request.
        chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public boolean shouldRequestInterstitial(String location) {
                return true;
            }

            @Override
            public boolean shouldDisplayInterstitial(String location) {
                return true;
            }

            @Override
            public void didDismissInterstitial(String location) {
                listener.onInterstitialDismissed();
            }

            // No interstitial is requested during the first session.
            @Override
            public boolean shouldRequestInterstitialsInFirstSession() {
                return false;
            }

            @Override
            public boolean shouldRequestMoreApps() {
                return false;
            }

            @Override
            public boolean shouldDisplayMoreApps() {
                return false;
            }

            @Override
            public boolean shouldDisplayLoadingViewForMoreApps() {
                return false;
            }

            @Override
            public void didShowMoreApps() {
            }

            @Override
            public void didFailToLoadMoreApps() {
            }

            @Override
            public void didDismissMoreApps() {
            }

            @Override
            public void didCloseMoreApps() {
            }

            @Override
            public void didCloseInterstitial(String location) {
            }

            @Override
            public void didClickMoreApps() {
            }

            @Override
            public void didClickInterstitial(String location) {
                listener.onInterstitialClicked();
            }

            @Override
            public void didCacheMoreApps() {
            }

            // Caching is what counts as a successful load for MoPub.
            @Override
            public void didCacheInterstitial(String location) {
                GLog.d(TAG, "received ad");
                listener.onInterstitialLoaded();
            }

            // Chartboost gives no cause here, so MoPub receives UNSPECIFIED.
            @Override
            public void didFailToLoadInterstitial(String location) {
                GLog.d(TAG, "failed to load ad");
                listener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
            }

            @Override
            public void didShowInterstitial(String location) {
                listener.onInterstitialShown();
            }
        });
        // The session is started before caching so that the cache request runs within it.
        chartboost.startSession();
        chartboost.cacheInterstitial();
    }

    /**
     * This method is called when your custom event has been
     * invalidated.
     */
    @Override
    public void onInvalidate() {

    }

    /**
     * Shows whatever Chartboost cached during loadInterstitial.
     */
    @Override
    public void showInterstitial() {
        chartboost.showInterstitial();
    }
}
