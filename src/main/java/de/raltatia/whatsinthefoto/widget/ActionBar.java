package de.raltatia.whatsinthefoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.us.R;

/**
 * The bar at the top of a screen: a home button, the title, the level and the coins. The home
 * button, the level and the coins stay hidden until they get a listener or a value, so a screen
 * shows only what it sets.
 */
public class ActionBar extends LinearLayout {

	private TextView tvHome;

	private TextView tvTitle;

	private TextView tvLevel;

	private TextView tvCoins;


	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.actionBar);

		tvHome = addText(R.id.abHome, 0);
		tvHome.setText(R.string.abHome);
		tvTitle = addText(NO_ID, 1);
		tvTitle.setVisibility(VISIBLE);
		tvLevel = addText(NO_ID, 0);
		tvCoins = addText(R.id.tvCoins, 0);
		tvCoins.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coin, 0, 0, 0);
		tvCoins.setCompoundDrawablePadding(tvCoins.getPaddingLeft() / 2);
	}


	private TextView addText(int id, float weight) {
		TextView tv = new TextView(getContext());
		tv.setId(id);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextAppearance(getContext(), R.style.ActionBarText);
		int padding = getResources().getDimensionPixelSize(R.dimen.gapBig);
		tv.setPadding(padding, 0, padding, 0);
		tv.setBackgroundResource(R.drawable.sel_listentry);
		tv.setVisibility(GONE);
		addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
		return tv;
	}


	public void setTitle(String title) {
		tvTitle.setText(title);
	}


	public void setLevel(int level) {
		tvLevel.setText(getContext().getString(R.string.abLevel, level));
		tvLevel.setVisibility(VISIBLE);
	}


	public void setCoins(int coins) {
		tvCoins.setText(String.valueOf(coins));
		tvCoins.setVisibility(VISIBLE);
	}


	/**
	 * Hands the listener to the home button and the coins, whose ids (R.id.abHome, R.id.tvCoins)
	 * tell the clicks apart, and shows the home button.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		tvHome.setOnClickListener(l);
		tvHome.setVisibility(VISIBLE);
		tvCoins.setOnClickListener(l);
	}
}
