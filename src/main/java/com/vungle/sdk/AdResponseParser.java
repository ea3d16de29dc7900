/*
 * Turns a JSON ad response string into an AdInfo and reports it to the registered ad listener.
 * parseResponse checks the response, handles a server sleep request, caches the raw text through
 * DiskCache and then hands the parsed object to applyAdConfig. applyAdConfig copies the fields,
 * applies the server delay and sets Config.orientation before notifying the listener. A
 * JSONException from either method is caught in parseResponse, which then notifies the listener
 * with null.
 */
package com.vungle.sdk;

import android.content.pm.ActivityInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

class AdResponseParser {
	
	/**
	 * Returns RESULT_OK only when applyAdConfig succeeds. Empty input or a response with no usable
	 * media URL returns RESULT_FAILED without calling the listener.
	 */
	public static int parseResponse(String strResponse) {
		int ret = AdConfig.RESULT_FAILED;
		try {
			if(!StringUtils.isEmpty(strResponse)) 
			{
				/*
				 * Parse the response and pass it to the
				 * listener in AdInfo obj.
				 */
				JSONObject responseJSON = new JSONObject(strResponse);
				Logger.logWarning("QA", "responseJSON : "+responseJSON.toString(3));			
				// A sleep value means the server wants no ad now, so the delay is stored (sleep
				// seconds times SECONDS_TO_MILLIS) and parsing stops with RESULT_FAILED.
				if(!responseJSON.isNull(AdConfig.KEY_SLEEP)) {
					Config.setDelay(responseJSON.getInt(AdConfig.KEY_SLEEP) * AdConfig.SECONDS_TO_MILLIS);
					return AdConfig.RESULT_FAILED;
				}
				// The compound test reduces to "extra URL or HD video URL present": both of the
				// first two branches already require the HD URL. A response with only a thumbnail
				// URL therefore fails.
				if (((!responseJSON.isNull(AdConfig.KEY_EXTRA_URL))
						&& (!responseJSON.isNull(AdConfig.KEY_THUMBNAIL_URL))
						&& (!responseJSON.isNull(AdConfig.KEY_HD_VIDEO_URL)))
						|| ((!responseJSON.isNull(AdConfig.KEY_THUMBNAIL_URL))
								&& (!responseJSON.isNull(AdConfig.KEY_HD_VIDEO_URL)))
								|| (!responseJSON.isNull(AdConfig.KEY_EXTRA_URL))
								|| (!responseJSON.isNull(AdConfig.KEY_HD_VIDEO_URL))) {
					Logger.logInfo("VungleParser",
							"Syncing requestAd to disk...");
					DiskCache cachedFile = DiskCache.getInstance();
					if (cachedFile != null) {
						// The raw string is saved before applyAdConfig reads any field, so it is
						// written to disk even if a later required key turns out to be missing.
						cachedFile.save(strResponse);
					}
					return applyAdConfig(responseJSON);
					}
				
			}
		} catch (JSONException e) {	
			Logger.logError(AdConfig.LOG_TAG,"JSONException", e);
			ret = AdConfig.RESULT_FAILED;	
			// This is the only path that reports a failure to the listener, by passing null.
			if(SdkRegistry.getAdListener() != null){
				SdkRegistry.getAdListener().onAdLoaded(null);
			}
		}
		return ret;
	}
	private static int applyAdConfig(JSONObject responseJSON) throws JSONException {
		AdInfo adInfo = new AdInfo();
		// The six fields below are required: getInt or getString throws JSONException when one is
		// absent, and parseResponse catches it.
		adInfo.setWidth(responseJSON.getInt(AdConfig.KEY_WIDTH));
		adInfo.setHeight(responseJSON.getInt(AdConfig.KEY_HEIGHT));
		adInfo.setCampaignId(responseJSON.getString(AdConfig.KEY_CAMPAIGN_ID));
		adInfo.setAppId(responseJSON.getString(AdConfig.KEY_APP_ID));
		adInfo.setCallToActionUrl(responseJSON.getString(AdConfig.KEY_CALL_TO_ACTION_URL));
 		// The ad id has '|' replaced, so "a|b" becomes "a_b".
 		adInfo.setAdId(responseJSON.getString(AdConfig.KEY_AD_ID).replace('|', '_'));
		
		if (!responseJSON.isNull(AdConfig.KEY_HD_VIDEO_URL)) {
			adInfo.setHdVideoUrl(responseJSON.getString(AdConfig.KEY_HD_VIDEO_URL));
		} else {
			adInfo.setHdVideoUrl(AdConfig.DEFAULT_STRING);
		}
		
		if (!responseJSON.isNull(AdConfig.KEY_VIDEO_URL)) {
			adInfo.setVideoUrl(responseJSON.getString(AdConfig.KEY_VIDEO_URL));
		} else {
			// A missing video URL becomes null, while the other optional URLs fall back to
			// DEFAULT_STRING.
			adInfo.setVideoUrl(null);
		}

		if(!responseJSON.isNull(AdConfig.KEY_THUMBNAIL_URL)) {				
			adInfo.setThumbnailUrl(responseJSON.getString(AdConfig.KEY_THUMBNAIL_URL));
		} else {
			adInfo.setThumbnailUrl(AdConfig.DEFAULT_STRING);
		}
	
		if(!responseJSON.isNull(AdConfig.KEY_EXTRA_URL)) {
			adInfo.setExtraUrl(responseJSON.getString(AdConfig.KEY_EXTRA_URL));
		} else {
			adInfo.setExtraUrl(AdConfig.DEFAULT_STRING);
		}			

		if(!responseJSON.isNull(AdConfig.KEY_EXPIRY)) {
			adInfo.setExpiry(responseJSON.getLong(AdConfig.KEY_EXPIRY));
		}
		if(!responseJSON.isNull(AdConfig.KEY_SHOW_CLOSE_DELAY)) {
			adInfo.setShowCloseDelay(responseJSON.getInt(AdConfig.KEY_SHOW_CLOSE_DELAY));
		}
		if(!responseJSON.isNull(AdConfig.KEY_COUNTDOWN)) {
			adInfo.setCountdown(responseJSON.getInt(AdConfig.KEY_COUNTDOWN));
		}
		if(!responseJSON.isNull(AdConfig.KEY_MESSAGE)) {
			adInfo.setMessage(responseJSON.getString(AdConfig.KEY_MESSAGE));
		}
		
		//Set time-stamp if available
		if(!responseJSON.isNull(AdConfig.KEY_TIMESTAMP)){
			// The timestamp is read as a string and parsed, so it must hold decimal digits.
			adInfo.setTimestamp(Long.parseLong(responseJSON.getString(AdConfig.KEY_TIMESTAMP)));
		}
		
		//Set ad type if available
		if(!responseJSON.isNull(AdConfig.KEY_AD_TYPE)){
			adInfo.setAdType(responseJSON.getInt(AdConfig.KEY_AD_TYPE));
		} else {
			adInfo.setAdType(AdConfig.DEFAULT_AD_TYPE);
		}
		
		//Set playable duration if available else use a default
		if(!responseJSON.isNull(AdConfig.KEY_PLAYABLE_DURATION)){
			// The server gives the duration in seconds and it is scaled to milliseconds. Without
			// the key, the default is stored as it stands.
			adInfo.setPlayableDuration(responseJSON.getInt(AdConfig.KEY_PLAYABLE_DURATION)*AdConfig.SECONDS_TO_MILLIS);
		} else {
			adInfo.setPlayableDuration((long) AdConfig.DEFAULT_PLAYABLE_DURATION);
		}

		if(!responseJSON.isNull(AdConfig.KEY_DELAY)) {
			Logger.logWarning("VungleParser","New delay value provided by server.");
			int cSec = responseJSON.getInt(AdConfig.KEY_DELAY);
			adInfo.setDelay(cSec);
			// The server delay is kept on the AdInfo and also applied globally through AdConfig.
			AdConfig.applyDelay(cSec);
		} else {
			adInfo.setDelay(AdConfig.DEFAULT_DELAY);
		}

		// Portrait when the ad is taller than wide; the sensor variants need API 9
		boolean isNewAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
		// Equal width and height count as landscape. For example, 320x480 selects portrait and
		// 480x480 selects landscape.
		if(adInfo.getHeight() > adInfo.getWidth()){
			Config.orientation = isNewAPI ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else {
			Config.orientation = isNewAPI ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		
		if(SdkRegistry.getAdListener() != null){
			SdkRegistry.getAdListener().onAdLoaded(adInfo);
		}
		
		return AdConfig.RESULT_OK;

	}

}
