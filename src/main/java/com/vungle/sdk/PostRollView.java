/*
 * End-card view built on a plain WebViewContainer, which routes named actions from its page to a
 * PostRollCallback. It can be built from card data or from a saved Bundle, and finishing the ad
 * counts as a close.
 */
package com.vungle.sdk;

import android.content.Context;
import android.os.Bundle;

class PostRollView extends AdViewBase {
    private PostRollCallback listener;

    public PostRollView(Context context, String endCardData, Object callback)
            throws BaseAdView.AdLoadException {
        super(context, endCardData, callback);
        // The callback given to either constructor must implement PostRollCallback, or this cast
        // throws ClassCastException.
        listener = (PostRollCallback) callback;
    }

    public PostRollView(Context context, Bundle savedInstanceState, Object callback) {
        super(context, savedInstanceState, callback);
        listener = (PostRollCallback) callback;
    }

    @Override
    protected void initViews(Context context) {
        WebViewContainer webViewContainer = new WebViewContainer(context);
        container = webViewContainer.getFrame();
        webView = webViewContainer.getWebView();
    }

    @Override
    protected ActionHandler createActionHandler() {
        return new PostRollActionHandler();
    }

    @Override
    protected void onAdFinished() {
        listener.onClose();
    }

    private class PostRollActionHandler extends ActionHandler {

        @Override
        public boolean handleAction(String action, String url) {
            // Names match ignoring case, and url is passed on only for custom; any other name
            // returns false without calling the listener.
            boolean handled = true;

            if (action.equalsIgnoreCase("close")) {
                listener.onClose();
            } else if (action.equalsIgnoreCase("download")) {
                listener.onDownload();
            } else if (action.equalsIgnoreCase("replay")) {
                listener.onReplay();
            } else if (action.equalsIgnoreCase("custom")) {
                listener.onCustom(url);
            } else {
                handled = false;
            }
            return handled;
        }

    }

    public interface PostRollCallback {

        public void onReplay();

        public void onClose();

        public void onDownload();

        public void onCustom(String url);
    }
}
