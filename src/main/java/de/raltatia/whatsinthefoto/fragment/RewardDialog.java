/*
 * Celebrates a solved level with a scripted animation: two headlines, one letter slot per
 * character of the solution, the level number, four coins that drop in and then fly off toward the
 * top right, and finally a next button. onCreateView inflates and stores every view, adds the
 * slots and hides everything. onStart builds six stage animators and plays them one after another,
 * and the dialog cannot be cancelled, so only the next button leaves it. The shared view and sound
 * fields are filled in onCreateView, and the animator builders read them in onStart, which makes
 * that call order required.
 */
package de.raltatia.whatsinthefoto.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamesforfriends.widget.FontButton;
import com.gamesforfriends.widget.FontTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.raltatia.whatsinthefoto.animator.AnimatorAdapter;
import de.raltatia.whatsinthefoto.manager.Appirator;
import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.manager.SoundManager;
import de.raltatia.whatsinthefoto.us.R;

import java.util.ArrayList;

/**
 * A dialog to show a success when playing the game.
 * <p>
 * It shows the solution of the current level, the level number and animated coins, followed by a next button.
 * The hosting activity has to implement {@link RewardDialogListener}.
 * </p>
 * 
 */
public class RewardDialog extends DialogFragment implements OnClickListener {

	/**
	 * The listener to get notified when the next button was pressed.
	 */
	public interface RewardDialogListener {

		/**
		 * Called when the next button was pressed
		 */
		void onRewardNextClicked();

	}

	protected final String tag = getClass().getSimpleName();

	/**
	 * Bundle key for the solution. It is written by newInstance and read in onCreateView, so the
	 * value stays available when the framework recreates the fragment.
	 */
	private static final String ARG_SOLUTION = "solution";

	/**
	 * Set in onAttach; onClick calls it after dismissing.
	 */
	private RewardDialogListener listener;

	private TextView tvLevel;
	private FontTextView ftvH1;
	private FontTextView ftvH2;
	/**
	 * Holds exactly four coin views, filled in onCreateView; both coin animators loop over its
	 * length.
	 */
	private ImageView[] ivCoins;
	private LinearLayout llWrapperSlots;
	private FontButton fbtnNext;

	/**
	 * Kept so that onDestroy can cancel the running sequence.
	 */
	private AnimatorSet global;
	private SoundManager sound;

	/**
	 * Default constructor.
	 * <p>
	 * Needed by the android API
	 */
	public RewardDialog() {
		super();
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog);
		// Back presses and touches outside do not close the dialog, so the next button is the only
		// way forward.
		setCancelable(false);
	}

	/**
	 * Returns a new instance of a RewardDialog.
	 * <p>
	 * Use this method to create a new instance of the dialog.
	 * 
	 * @param solution
	 *            the levels solution you want to display
	 * 
	 * @return The new dialog
	 */
	public static RewardDialog newInstance(String solution) {
		// The solution travels in the arguments bundle rather than a constructor parameter,
		// because recreation goes through the no-argument constructor.
		Bundle args = new Bundle();
		args.putString(ARG_SOLUTION, solution);

		RewardDialog rd = new RewardDialog();
		rd.setArguments(args);

		return rd;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails fast when the host lacks the interface, and the exception is rethrown
			// with the host's name in the message.
			listener = (RewardDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement RewardDialogListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored here because the animator listeners built in onStart play their sounds through
		// this field.
		sound = SoundManager.getInstance(getActivity());

		LinearLayout llWrapper = (LinearLayout) inflater.inflate(R.layout.dialog_reward, null);

		ftvH1 = (FontTextView) llWrapper.findViewById(R.id.ftvH1);
		ftvH2 = (FontTextView) llWrapper.findViewById(R.id.ftvH2);
		tvLevel = (TextView) llWrapper.findViewById(R.id.tvLevel);
		ivCoins = new ImageView[4];
		ivCoins[0] = (ImageView) llWrapper.findViewById(R.id.ivCoin1);
		ivCoins[1] = (ImageView) llWrapper.findViewById(R.id.ivCoin2);
		ivCoins[2] = (ImageView) llWrapper.findViewById(R.id.ivCoin3);
		ivCoins[3] = (ImageView) llWrapper.findViewById(R.id.ivCoin4);
		fbtnNext = (FontButton) llWrapper.findViewById(R.id.fbtnNext);
		llWrapperSlots = (LinearLayout) llWrapper.findViewById(R.id.llWrapperSlots);

		String solution = getArguments().getString(ARG_SOLUTION);
		int gap = getResources().getDimensionPixelSize(R.dimen.gapSmall);
		Drawable d = getResources().getDrawable(R.drawable.bg_slot);
		// All slots share one LayoutParams sized to the slot background's intrinsic size, with a
		// right margin of gapSmall between slots.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				d.getIntrinsicWidth(), d.getIntrinsicHeight());
		params.rightMargin = gap;

		// Adds one hidden slot per character. A five-letter solution gives five slots; an empty
		// one gives none, and the slot stage then animates nothing.
		for (int i = 0; i < solution.length(); i++) {
			FontTextView ftv = (FontTextView) inflater.inflate(R.layout.view_slotletter, null);
			ftv.setBackgroundDrawable(d);
			ftv.setVisibility(View.INVISIBLE);
			ftv.setText(String.valueOf(solution.charAt(i)));
			llWrapperSlots.addView(ftv, params);
		}

		GameStateManager gManager = GameStateManager.getInstance(getActivity());
		// The level number is read once, when the view is created.
		tvLevel.setText(String.valueOf(gManager.getLevel()));

		fbtnNext.setOnClickListener(this);

		// Everything starts invisible, and each animator makes its own views visible when it runs.
		ftvH1.setVisibility(View.INVISIBLE);
		ftvH2.setVisibility(View.INVISIBLE);
		tvLevel.setVisibility(View.INVISIBLE);
		ivCoins[0].setVisibility(View.INVISIBLE);
		ivCoins[1].setVisibility(View.INVISIBLE);
		ivCoins[2].setVisibility(View.INVISIBLE);
		ivCoins[3].setVisibility(View.INVISIBLE);
		fbtnNext.setVisibility(View.INVISIBLE);

		return llWrapper;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The array order is the play order, and index 5 must stay the button animator for the
		// listener below.
		Animator[] animators = new Animator[] {
			createHeadlineAnimator(),
			createSlotsAnimator(),
			createLevelAnimator(),
			createCoinsAnimator(),
			createCoinsFlightAnimator(),
			createButtonAnimator()
		};

		animators[5].addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				// Reports the solved riddle only after the final stage, the button, has finished.
				new Appirator(getActivity()).onRiddleSolved();
			}
		});

		global = new AnimatorSet();
		// Each stage starts only after the previous one ends.
		global.playSequentially(animators);
		global.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the sequence so that no stage or stage listener keeps running after the dialog
		// is destroyed.
		global.cancel();
	}

	/**
	 * Each coin first grows to twice its size, then shrinks to half size while decelerating toward
	 * the right edge and far above the screen, and is hidden at the end. With a width of 720, a
	 * coin width of 60 and a screen x of 100, the x target is 720 − 100 − 60 = 560, and the y
	 * target is −720 minus the screen y.
	 */
	private Animator createCoinsFlightAnimator() {
		// to compute offsets
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		final int width = display.getWidth();
		final int coinsWidth = ivCoins[0].getDrawable().getIntrinsicWidth();

		ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < ivCoins.length; i++) {
			// need to make this final outside loop so it can be accessed internally
			final int index = i;

			// get the initial screen offset
			int[] location = new int[2];
			ivCoins[0].getLocationOnScreen(location);

			AnimatorSet setScale = new AnimatorSet();
			setScale.playTogether(
					ObjectAnimator.ofFloat(ivCoins[i], "scaleX", 2.0f),
					ObjectAnimator.ofFloat(ivCoins[i], "scaleY", 2.0f));
			setScale.setDuration(300);

			AnimatorSet setTranslation = new AnimatorSet();
			setTranslation.playTogether(
					ObjectAnimator.ofFloat(ivCoins[i], "scaleX", 0.5f),
					ObjectAnimator.ofFloat(ivCoins[i], "scaleY", 0.5f),
					ObjectAnimator.ofFloat(ivCoins[i], "x", width - location[0] - coinsWidth),
					ObjectAnimator.ofFloat(ivCoins[i], "y", -width - location[1]));
			setTranslation.setDuration(400);
			setTranslation.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ivCoins[index].setVisibility(View.INVISIBLE);
				}
			});
			setTranslation.setInterpolator(new DecelerateInterpolator());
			// Plays the reward sound once for each coin as its flight part begins.
			setTranslation.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					sound.rewardIn();
				}
			});

			AnimatorSet setGlobal = new AnimatorSet();
			setGlobal.playSequentially(setScale, setTranslation);
			// Staggers the coins: coin i starts i × 100 ms after the stage begins, so the starts
			// fall at 0, 100, 200 and 300 ms.
			setGlobal.setStartDelay(i * 100);

			animators.add(setGlobal);
		}

		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(400);
		return set;
	}

	/**
	 * Slides the button up from 500 px below its place into position and makes it visible at the
	 * same time.
	 */
	private AnimatorSet createButtonAnimator() {
		AnimatorSet a = new AnimatorSet();
		a.playTogether(
				ObjectAnimator.ofFloat(fbtnNext, "translationY", 500, 0),
				ObjectAnimator.ofInt(fbtnNext, "visibility", View.VISIBLE));
		a.setDuration(200);
		a.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				sound.rewardIn();
			}
		});
		return a;
	}

	/**
	 * Each coin fades in and falls from 100 px above with a bounce. The coins are staggered by 200
	 * ms, so coin 3 starts at 600 ms, and every coin plays the coin sound when it starts.
	 */
	private AnimatorSet createCoinsAnimator() {
		ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < ivCoins.length; i++) {
			AnimatorSet set = new AnimatorSet();
			Animator bounce = ObjectAnimator.ofFloat(ivCoins[i], "translationY", -100, 0);
			bounce.setInterpolator(new BounceInterpolator());
			bounce.setDuration(400);
			set.playTogether(
					ObjectAnimator.ofFloat(ivCoins[i], "alpha", 0, 1),
					bounce,
					ObjectAnimator.ofInt(ivCoins[i], "visibility", View.VISIBLE));
			set.setStartDelay(i * 200);
			set.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					sound.rewardCoins();
				}
			});
			animators.add(set);
		}

		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(400);
		return set;
	}

	/**
	 * Pops the level number up from zero scale with a strong overshoot (tension 10).
	 */
	private AnimatorSet createLevelAnimator() {
		AnimatorSet scale = new AnimatorSet();
		scale.playTogether(
				ObjectAnimator.ofFloat(tvLevel, "scaleX", 0, 1),
				ObjectAnimator.ofFloat(tvLevel, "scaleY", 0, 1));
		scale.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Made visible only at the start; before that, the stage's scale of 0 is not
				// applied to the hidden view yet.
				tvLevel.setVisibility(View.VISIBLE);
			}
		});
		scale.setInterpolator(new OvershootInterpolator(10));
		scale.setDuration(400);
		scale.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				sound.rewardIn();
			}
		});
		return scale;
	}

	/**
	 * Scales and fades in each letter slot with an 80 ms stagger, so slot 5 starts at 400 ms.
	 * Every slot plays the reward sound, which gives one sound per letter.
	 */
	private AnimatorSet createSlotsAnimator() {
		ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < llWrapperSlots.getChildCount(); i++) {
			AnimatorSet a = new AnimatorSet();
			a.playTogether(
					ObjectAnimator.ofFloat(llWrapperSlots.getChildAt(i), "scaleX", 0, 1),
					ObjectAnimator.ofFloat(llWrapperSlots.getChildAt(i), "scaleY", 0, 1),
					ObjectAnimator.ofFloat(llWrapperSlots.getChildAt(i), "alpha", 0, 1),
					ObjectAnimator.ofInt(llWrapperSlots.getChildAt(i), "visibility", View.VISIBLE));
			a.setStartDelay(i * 80);
			a.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					sound.rewardIn();
				}
			});
			animators.add(a);
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(600);
		set.setInterpolator(new OvershootInterpolator(3));
		return set;
	}

	/**
	 * The first headline shrinks from four times its size to normal while fading in. The second
	 * runs the same animation 100 ms later.
	 */
	private AnimatorSet createHeadlineAnimator() {
		AnimatorSet h1 = new AnimatorSet();
		h1.playTogether(
				ObjectAnimator.ofFloat(ftvH1, "scaleX", 4, 1),
				ObjectAnimator.ofFloat(ftvH1, "scaleY", 4, 1),
				ObjectAnimator.ofFloat(ftvH1, "alpha", 0, 1),
				ObjectAnimator.ofInt(ftvH1, "visibility", View.VISIBLE));

		// The clone copies the child animators, and setTarget points all of them at the second
		// headline.
		AnimatorSet h2 = h1.clone();
		h2.setTarget(ftvH2);
		h2.setStartDelay(100);
		h2.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				sound.rewardStart();
			}
		});

		AnimatorSet h = new AnimatorSet();
		h.playTogether(h1, h2);
		h.setDuration(400);
		h.setInterpolator(new OvershootInterpolator(1));
		// With this listener and the one on h2, the start sound plays twice: once when the stage
		// starts and again when the second headline begins.
		h.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				sound.rewardStart();
			}
		});
		return h;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance(getActivity()).click();

		if (v.getId() == R.id.fbtnNext) {
			// Dismisses before notifying the host, so the host acts with the dialog already gone.
			dismiss();
			listener.onRewardNextClicked();
		}
	}
}
