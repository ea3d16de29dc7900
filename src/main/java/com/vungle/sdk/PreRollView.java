/*
 * View shown before playback, built on ExtendedWebContainer, so its WebView sits inside an
 * AdViewWrapper. It routes named actions from the page to a PreRollCallback. Unlike the post-roll
 * view it has only the card-data constructor, and finishing the ad is treated as a request to
 * watch.
 */
package com.vungle.sdk;

import android.content.Context;

class PreRollView extends AdViewBase {
    private PreRollCallback listener;

    public PreRollView(Context context, String endCardData, Object callback)
            throws BaseAdView.AdLoadException {
        super(context, endCardData, callback);
        // The callback must implement PreRollCallback, or this cast throws ClassCastException.
        listener = (PreRollCallback) callback;
    }

    @Override
    protected void initViews(Context context) {
        ExtendedWebContainer extendedWebContainer = new ExtendedWebContainer(context);
        container = extendedWebContainer.getFrame();
        webView = extendedWebContainer.getWebView();
    }

    @Override
    protected ActionHandler createActionHandler() {
        return new PreRollActionHandler();
    }

    @Override
    protected void onAdFinished() {
        listener.onWatch();
    }

    private class PreRollActionHandler extends ActionHandler {

        @Override
        public boolean handleAction(String action, String url) {
            // Recognises close, watch, download and custom, ignoring case, and passes url only to
            // custom; other names return false without calling the listener.
            boolean handled = true;

            if (action.equalsIgnoreCase("close")) {
                listener.onClose();
            } else if (action.equalsIgnoreCase("watch")) {
                listener.onWatch();
            } else if (action.equalsIgnoreCase("download")) {
                listener.onDownload();
            } else if (action.equalsIgnoreCase("custom")) {
                listener.onCustom(url);
            } else {
                handled = false;
            }
            return handled;
        }
    }

    public interface PreRollCallback {

        public void onWatch();

        public void onCustom(String url);

        public void onClose();

        public void onDownload();
    }
}
