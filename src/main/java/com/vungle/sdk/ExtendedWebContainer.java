/*
 * Builds a nested view tree, a FrameLayout holding an AdViewWrapper that holds a WebView, and
 * exposes the outer frame and the WebView to the ad view that creates it.
 */
package com.vungle.sdk;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

class ExtendedWebContainer {
    private FrameLayout frame;
    private AdViewWrapper wrapper;
    private WebView webView;

    public ExtendedWebContainer(Context context) {
        frame = new FrameLayout(context);
        wrapper = new AdViewWrapper(context);
        webView = new WebView(context);

        frame.addView(wrapper);
        wrapper.addView(webView);

        // The cast relies on the wrapper carrying FrameLayout params, which addView supplies by
        // default when it has none; they are then set to fill and centre within the frame.
        FrameLayout.LayoutParams webLayoutParams = (FrameLayout.LayoutParams) wrapper
                .getLayoutParams();
        webLayoutParams.gravity = Gravity.CENTER;
        webLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        webLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        wrapper.setLayoutParams(webLayoutParams);
    }

    public FrameLayout getFrame() {
        return frame;
    }

    public WebView getWebView() {
        return webView;
    }
}
