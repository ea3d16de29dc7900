/*
 * Wraps a new WebView directly in a FrameLayout, sized to fill and centred, and exposes both, so
 * an ad view can use the frame as its container.
 */
package com.vungle.sdk;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

class WebViewContainer {
    private FrameLayout frame;
    private WebView webView;

    public WebViewContainer(Context context) {
        frame = new FrameLayout(context);
        webView = new WebView(context);
        frame.addView(webView);

        // The cast holds because addView gives the WebView default FrameLayout params; they are
        // changed and then set back.
        FrameLayout.LayoutParams webLayoutParams =
                (FrameLayout.LayoutParams) webView.getLayoutParams();
        webLayoutParams.gravity = Gravity.CENTER;
        webLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        webLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(webLayoutParams);
    }

    public FrameLayout getFrame() {
        return frame;
    }

    public WebView getWebView() {
        return webView;
    }
}
