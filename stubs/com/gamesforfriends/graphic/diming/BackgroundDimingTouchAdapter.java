/*
 * Stand-in for the maker's library (com.gamesforfriends): dims a view's background while the view is
 * pressed. It returns false, so the view still gets its click.
 */
package com.gamesforfriends.graphic.diming;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class BackgroundDimingTouchAdapter implements View.OnTouchListener {

	/** The colour multiplied into the drawable while pressed. */
	protected static final int DIM = 0xFF999999;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			dim(v, true);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dim(v, false);
		}
		return false;
	}

	protected void dim(View v, boolean on) {
		Drawable background = v.getBackground();
		if (background != null) {
			// mutate, so views sharing the drawable are not dimmed too
			if (on) {
				background.mutate().setColorFilter(DIM, PorterDuff.Mode.MULTIPLY);
			} else {
				background.clearColorFilter();
			}
		}
	}
}
