/*
 * Turns pre-roll button callbacks into advert actions: each handler logs the click, reports the
 * action name to the host listener and then dismisses the overlay.
 */
package com.vungle.sdk;

class PreRollCallbackAdapter implements PreRollView.PreRollCallback {
    final VungleAdvert advert;

    PreRollCallbackAdapter(VungleAdvert advert) {
        this.advert = advert;
    }

    @Override
    public void onWatch() {
        Logger.logInfo("PreRoll-callback", "'Watch' button clicked.");
        SdkRegistry.getHostListener().onAction("watch");
        // Watch starts playback before the overlay is dismissed and, unlike the other handlers,
        // leaves playState unchanged.
        advert.startPlayback();
        advert.dismissOverlay();
    }

    @Override
    public void onCustom(String url) {
        Logger.logInfo("PreRoll-callback", "'Custom' button clicked.");
        // Custom and download set playState to 4 and open the download before the host is told;
        // download passes a null URL.
        advert.playState = 4;
        advert.openDownload(url);
        SdkRegistry.getHostListener().onAction("custom");
        advert.dismissOverlay();
    }

    @Override
    public void onClose() {
        Logger.logInfo("PreRoll-callback", "'Close' button clicked.");
        SdkRegistry.getHostListener().onAction("close");
        advert.playState = 4;
        advert.dismissOverlay();
    }

    @Override
    public void onDownload() {
        Logger.logInfo("PreRoll-callback", "'Download' button clicked.");
        advert.playState = 4;
        advert.openDownload(null);
        SdkRegistry.getHostListener().onAction("download");
        advert.dismissOverlay();
    }
}
