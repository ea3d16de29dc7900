/*
 * Task whose run method tells the stored listener an ad started.
 */
package com.vungle.sdk;

final class AdStartEvent extends AdConfig.ListenerTask {
    AdStartEvent(VunglePub.EventListener l) {
        super(l);
    }

    public void run() {
        this.listener.onVungleAdStart();
    }
}
