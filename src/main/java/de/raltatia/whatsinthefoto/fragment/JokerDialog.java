/*
 * Offers the quiz two paid helpers, one that removes and one that reveals, each priced in coins,
 * plus a cancel button. onCreate loads the shared game state, onCreateView wires the buttons, and
 * onClick does the work. A joker click logs an analytics attempt and checks the coin balance. If
 * the balance is too low it opens the shop; otherwise it dismisses, deducts the price and calls
 * the matching method on the hosting activity, which must therefore be a Quiz.
 */
package de.raltatia.whatsinthefoto.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.gamesforfriends.graphic.diming.BackgroundDimingTouchAdapter;

import de.raltatia.whatsinthefoto.activity.Quiz;
import de.raltatia.whatsinthefoto.activity.Shop;
import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.manager.SoundManager;
import de.raltatia.whatsinthefoto.us.R;
import de.raltatia.whatsinthefoto.util.Jumper;

import java.util.HashMap;

/**
 * A dialog for the joker functions.
 *
 */
public class JokerDialog extends DialogFragment implements OnClickListener {

	/**
	 * Coin prices, used both as the label on each joker button and as the balance needed in
	 * onClick.
	 */
	public static final int COST_SHOW = 60;
	public static final int COST_DELETE = 80;

	/**
	 * Assigned in onCreate, so onClick relies on onCreate having run before any button can be
	 * pressed.
	 */
	private GameStateManager gManager;

	/**
	 * Default constructor.
	 * <p>
	 * Needed by the android API
	 */
	public JokerDialog() {
		super();
		// The style is set in the constructor because the framework recreates fragments through
		// this no-argument constructor.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog);
	}

	/**
	 * Returns a new instance of a JokerDialog.
	 *
	 * @return The new dialog
	 */
	public static JokerDialog newInstance() {
		return new JokerDialog();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gManager = GameStateManager.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout flWrapper = (FrameLayout) inflater.inflate(R.layout.dialog_joker, null);

		final LinearLayout llDelete = (LinearLayout) flWrapper.findViewById(R.id.llButtonDelete);
		llDelete.setOnClickListener(this);
		// Dims the button background while it is pressed, giving touch feedback on the custom
		// layout.
		llDelete.setOnTouchListener(new BackgroundDimingTouchAdapter());
		((TextView) llDelete.findViewById(R.id.tvCoins)).setText(String.valueOf(COST_DELETE));

		// make all inner views of the button clickable, clicks are forwarded to the button directly
		for (int i = 0; i < llDelete.getChildCount(); i++) {
			llDelete.getChildAt(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					llDelete.performClick();
				}

			});
		}

		// hide the delete joker once it was used more than once
		if (GameStateManager.getInstance(getActivity()).getCountDeleteJokersUsed() > 1)
			llDelete.setVisibility(View.GONE);

		// Same wiring as the delete button, but this button has no usage limit and is never
		// hidden.
		final LinearLayout llShow = (LinearLayout) flWrapper.findViewById(R.id.llButtonShow);
		llShow.setOnClickListener(this);
		llShow.setOnTouchListener(new BackgroundDimingTouchAdapter());
		((TextView) llShow.findViewById(R.id.tvCoins)).setText(String.valueOf(COST_SHOW));

		for (int i = 0; i < llDelete.getChildCount(); i++) {
			llShow.getChildAt(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					llShow.performClick();
				}

			});
		}

		// setup our buttons
		View vCancel = flWrapper.findViewById(R.id.fbtnCancel);
		vCancel.setOnClickListener(this);
		// The cancel button gets the same press-dimming feedback as the two joker buttons.
		vCancel.setOnTouchListener(new BackgroundDimingTouchAdapter());

		return flWrapper;
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every button, cancel included.
		SoundManager.getInstance(getActivity()).click();

		HashMap<String, String> params = new HashMap<String, String>();
		// The attempt is logged before the coin check, so attempts made without enough coins are
		// counted too. With a balance of 70 coins, delete (80) opens the shop, while show (60) is
		// charged and leaves 10.
		if (v.getId() == R.id.llButtonDelete) {
			params.put("type", "remove");
			FlurryAgent.logEvent("tryusejoker", params);

			if (gManager.getNumberOfCoins() < COST_DELETE) {
				goToShop();
			} else {
				// Dismisses first, then charges the coins, then runs the joker on the hosting
				// Quiz.
				dismiss();
				gManager.removeCoins(COST_DELETE);
				((Quiz) getActivity()).doJokerDelete();
			}
		} else if (v.getId() == R.id.llButtonShow) {
			params.put("type", "reveal");
			FlurryAgent.logEvent("tryusejoker", params);

			if (gManager.getNumberOfCoins() < COST_SHOW) {
				goToShop();
			} else {
				dismiss();
				gManager.removeCoins(COST_SHOW);
				((Quiz) getActivity()).doJokerShow();
			}
		} else if (v.getId() == R.id.fbtnCancel) {
			dismiss();
		}
	}

	private void goToShop() {
		// Only starts the Shop activity; the dialog itself stays open behind it.
		new Jumper().from(getActivity()).to(Shop.class).jump();
	}

}
