/*
 * Stand-in for the maker's cross-promotion bar, a view for layouts: load asks the CPS server and
 * shows the promoted apps; it hides when there are none.
 */
package com.gamesforfriends.cps;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CpsBarView extends TextView {

	public CpsBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void load() {
		CpsServer.request(getContext(), "bar", apps -> {
			setText(TextUtils.join("  ", apps));
			setVisibility(apps.isEmpty() ? GONE : VISIBLE);
		});
	}
}
