/*
 * Abstract contract for an ad view: supply a root View, react to show and hide, and build views
 * from a Context.
 */
package com.vungle.sdk;

import android.content.Context;
import android.view.View;

abstract class BaseAdView {

    public class AdLoadException extends Exception {
    }

    public abstract View getView();

    public abstract void onShow();

    public abstract void onHide();

    protected abstract void initViews(Context context);
}
