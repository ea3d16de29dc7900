/*
 * Stand-in for the maker's library (com.gamesforfriends): a Button for layouts. The maker's font is
 * not to be had, so it keeps the theme's font.
 */
package com.gamesforfriends.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FontButton extends Button {

	public FontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
