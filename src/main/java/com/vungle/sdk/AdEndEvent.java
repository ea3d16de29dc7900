/*
 * Task whose run method tells the stored listener an ad ended.
 */
package com.vungle.sdk;

final class AdEndEvent extends AdConfig.ListenerTask {
    AdEndEvent(VunglePub.EventListener l) {
        super(l);
    }

    public void run() {
        this.listener.onVungleAdEnd();
    }
}
