/*
 * Turns post-roll button callbacks into advert actions: each handler logs the click, reports an
 * action name to the host listener, sets the advert's playState and then dismisses the overlay.
 */
package com.vungle.sdk;

class PostRollCallbackAdapter implements PostRollView.PostRollCallback {
    final VungleAdvert advert;

    PostRollCallbackAdapter(VungleAdvert advert) {
        this.advert = advert;
    }

    @Override
    public void onClose() {
        Logger.logInfo("PostRoll-callback", "'Close' button clicked.");
        SdkRegistry.getHostListener().onAction("close");
        advert.playState = 4;
        advert.dismissOverlay();
    }

    @Override
    public void onCustom(String url) {
        Logger.logInfo("PostRoll-callback", "'Custom' button clicked.");
        // Custom and download open the download before the host is told; custom passes the URL
        // from the button, download passes null.
        advert.playState = 4;
        advert.openDownload(url);
        SdkRegistry.getHostListener().onAction("custom");
        advert.dismissOverlay();
    }

    @Override
    public void onDownload() {
        Logger.logInfo("PostRoll-callback", "'Download' button clicked.");
        advert.playState = 4;
        advert.openDownload(null);
        SdkRegistry.getHostListener().onAction("download");
        advert.dismissOverlay();
    }

    @Override
    public void onReplay() {
        Logger.logInfo("PostRoll-callback", "'Replay' button clicked.");
        SdkRegistry.getHostListener().onAction("replay");
        // Replay sets playState to 2, while close, custom and download set it to 4.
        advert.playState = 2;
        advert.dismissOverlay();
    }
}
