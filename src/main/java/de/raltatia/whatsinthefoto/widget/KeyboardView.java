package de.raltatia.whatsinthefoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.us.R;

import java.util.ArrayList;

/**
 * The letter keyboard: rows of square keys, one key per letter. A tapped key tells the
 * listener its letter and index; a hidden key keeps its place.
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {

	/**
	 * Gets the taps on the keys.
	 */
	public interface OnKeyClickListener {

		void onKeyClick(String key, int index);
	}

	private static final int KEYS_PER_ROW = 6;

	private static final int ROW_COUNT = 2;

	private final int sideLength;

	private final int margin;

	private final ArrayList<TextView> keys = new ArrayList<TextView>();

	/** The keys that were tapped and not yet shown again. */
	private final ArrayList<TextView> tappedKeys = new ArrayList<TextView>();

	private OnKeyClickListener listener;


	/**
	 * The sizes come from the display width, so they are known before layout: a row of keys
	 * plus a column for the jokers, with gaps of an eighth of a key, fills the width.
	 */
	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		sideLength = getResources().getDisplayMetrics().widthPixels / (KEYS_PER_ROW + 2);
		margin = sideLength / 8;
	}


	public int getSideLength() {
		return sideLength;
	}


	/**
	 * The vertical space of a row besides its keys.
	 */
	public int getMarginVertical() {
		return margin;
	}


	public int getRowCount() {
		return ROW_COUNT;
	}


	public void setOnKeyClickListener(OnKeyClickListener listener) {
		this.listener = listener;
	}


	/**
	 * Builds one key per letter, row by row.
	 */
	public void setKeys(String letters) {
		removeAllViews();
		keys.clear();
		tappedKeys.clear();
		LinearLayout row = null;
		for (int i = 0; i < letters.length(); i++) {
			if (i % KEYS_PER_ROW == 0) {
				row = new LinearLayout(getContext());
				addView(row);
			}
			TextView key = new TextView(getContext());
			key.setText(String.valueOf(letters.charAt(i)));
			key.setGravity(Gravity.CENTER);
			key.setTextSize(TypedValue.COMPLEX_UNIT_PX, sideLength / 2);
			key.setTextColor(getResources().getColor(R.color.textLight));
			key.setBackgroundResource(R.drawable.sel_key);
			key.setEnabled(isEnabled());
			key.setOnClickListener(this);
			LayoutParams params = new LayoutParams(sideLength, sideLength);
			params.setMargins(margin, margin / 2, 0, margin - margin / 2);
			row.addView(key, params);
			keys.add(key);
		}
	}


	public ArrayList<String> getKeys() {
		ArrayList<String> letters = new ArrayList<String>();
		for (TextView key : keys) {
			letters.add(key.getText().toString());
		}
		return letters;
	}


	public String getVisibleKeys() {
		StringBuilder letters = new StringBuilder();
		for (TextView key : keys) {
			if (key.getVisibility() == VISIBLE) {
				letters.append(key.getText());
			}
		}
		return letters.toString();
	}


	/**
	 * @return the index of the first visible key with this letter, or -1
	 */
	public int getVisibleKeyIndex(String letter) {
		for (int i = 0; i < keys.size(); i++) {
			if (keys.get(i).getVisibility() == VISIBLE && keys.get(i).getText().toString().equals(letter)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * An index that names no key, such as -1 from getVisibleKeyIndex, is ignored.
	 */
	public void hideKey(int index) {
		if (index >= 0 && index < keys.size()) {
			keys.get(index).setVisibility(INVISIBLE);
		}
	}


	/**
	 * Shows a key with this letter that a tap hid; a key that a joker hid stays hidden.
	 */
	public void showKey(String letter) {
		for (TextView key : tappedKeys) {
			if (key.getVisibility() != VISIBLE && key.getText().toString().equals(letter)) {
				key.setVisibility(VISIBLE);
				tappedKeys.remove(key);
				return;
			}
		}
	}


	/**
	 * A disabled keyboard ignores taps and shows its keys greyed.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (TextView key : keys) {
			key.setEnabled(enabled);
		}
	}


	public void onClick(View v) {
		if (isEnabled()) {
			tappedKeys.add((TextView) v);
			listener.onKeyClick(((TextView) v).getText().toString(), keys.indexOf(v));
		}
	}
}
