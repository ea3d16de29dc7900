/*
 * Task that reports the ad's view time and duration to the stored listener, with both left at 0.0
 * unless setViewData is called first.
 */
package com.vungle.sdk;

final class AdViewEvent extends AdConfig.ListenerTask {
    private double viewTime;
    private double duration;

    AdViewEvent(VunglePub.EventListener l) {
        super(l);
    }

    /**
     * Returns this, so the values can be set and the task passed on in one expression.
     */
    public AdConfig.ListenerTask setViewData(double viewTime, double duration) {
        this.viewTime = viewTime;
        this.duration = duration;
        return this;
    }

    public void run() {
        this.listener.onVungleView(this.viewTime, this.duration);
    }
}
