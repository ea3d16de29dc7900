/*
 * Stand-in for the maker's library (com.gamesforfriends): frees the bitmap memory of views.
 */
package com.gamesforfriends.system;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class Recycler {

	/**
	 * Clears the view and recycles the bitmap it showed. Views that shared the bitmap must not draw it
	 * again.
	 */
	public static void recycle(ImageView view) {
		Drawable drawable = view.getDrawable();
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
