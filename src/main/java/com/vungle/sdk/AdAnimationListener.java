/*
 * Animation listener that, when an animation ends, tells the advert's pre-roll view it is shown
 * and its post-roll view it is hidden; start and repeat events do nothing.
 */
package com.vungle.sdk;

import android.view.animation.Animation;

class AdAnimationListener implements Animation.AnimationListener {
    final VungleAdvert advert;

    AdAnimationListener(VungleAdvert advert) {
        this.advert = advert;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Either view may be absent, so each is null-checked on its own.
        if (advert.preRollView != null) {
            advert.preRollView.onShow();
        }
        if (advert.postRollView != null) {
            advert.postRollView.onHide();
        }
    }
}
