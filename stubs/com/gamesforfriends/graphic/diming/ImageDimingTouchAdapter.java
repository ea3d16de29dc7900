/*
 * Stand-in for the maker's library (com.gamesforfriends): dims an ImageView's image while it is
 * pressed, and the background of any other view. It returns false, so the view still gets its click.
 */
package com.gamesforfriends.graphic.diming;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

public class ImageDimingTouchAdapter extends BackgroundDimingTouchAdapter {

	@Override
	protected void dim(View v, boolean on) {
		if (!(v instanceof ImageView)) {
			super.dim(v, on);
		} else if (on) {
			((ImageView) v).setColorFilter(DIM, PorterDuff.Mode.MULTIPLY);
		} else {
			((ImageView) v).clearColorFilter();
		}
	}
}
