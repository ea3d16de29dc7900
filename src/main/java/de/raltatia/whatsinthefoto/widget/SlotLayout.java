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
 * The slot bar: one slot per letter of the solution, filled from the left. A tap on a filled slot
 * gives its letter back, unless a joker locked it. Once every slot is filled, the listener hears
 * whether the letters make the solution.
 */
public class SlotLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Gets the changes of the slots.
	 */
	public interface SlotListener {

		/**
		 * A letter left slot index and goes back to the keyboard.
		 */
		void onSlotCleared(String key, int index);

		void onSlotFilledCorrect();

		void onSlotFilledIncorrect();
	}

	private final int sideLengthSlot;

	private final ArrayList<TextView> slots = new ArrayList<TextView>();

	private boolean[] locked;

	private String solution;

	private SlotListener listener;


	/**
	 * The side length comes from the display width, so it is known before layout: ten slots and
	 * the two share buttons beside the bar fit into the width.
	 */
	public SlotLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		sideLengthSlot = getResources().getDisplayMetrics().widthPixels / 14;
	}


	public int getSideLengthSlot() {
		return sideLengthSlot;
	}


	public void setSlotListener(SlotListener listener) {
		this.listener = listener;
	}


	/**
	 * Builds one empty slot per letter of the solution.
	 */
	public void setSolution(String solution) {
		this.solution = solution;
		removeAllViews();
		slots.clear();
		locked = new boolean[solution.length()];
		for (int i = 0; i < solution.length(); i++) {
			TextView slot = new TextView(getContext());
			slot.setGravity(Gravity.CENTER);
			slot.setTextSize(TypedValue.COMPLEX_UNIT_PX, sideLengthSlot * 0.6f);
			slot.setTextColor(getResources().getColor(R.color.textDark));
			slot.setBackgroundResource(R.drawable.bg_slot);
			slot.setOnClickListener(this);
			LayoutParams params = new LayoutParams(sideLengthSlot, sideLengthSlot);
			params.leftMargin = params.rightMargin = sideLengthSlot / 16;
			addView(slot, params);
			slots.add(slot);
		}
	}


	/**
	 * Puts the letter into the first empty slot.
	 */
	public void fillNextSlot(String letter) {
		for (TextView slot : slots) {
			if (slot.length() == 0) {
				slot.setText(letter);
				checkSolution();
				return;
			}
		}
	}


	/**
	 * Empties the first unlocked slot holding this letter.
	 *
	 * @return whether there was one
	 */
	public boolean clearUnlockedSlot(String letter) {
		for (int i = 0; i < slots.size(); i++) {
			if (!locked[i] && slots.get(i).getText().toString().equals(letter)) {
				clearSlot(i);
				return true;
			}
		}
		return false;
	}


	/**
	 * Puts the right letter into the slot and locks it. A letter the player had put there goes
	 * back to the keyboard.
	 */
	public void lockSlot(int index, String letter) {
		if (slots.get(index).length() > 0) {
			clearSlot(index);
		}
		locked[index] = true;
		slots.get(index).setText(letter);
		slots.get(index).setTextColor(getResources().getColor(R.color.slotLocked));
		checkSolution();
	}


	public ArrayList<Integer> getUnlockedSlotIndices() {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < locked.length; i++) {
			if (!locked[i]) {
				indices.add(i);
			}
		}
		return indices;
	}


	/**
	 * @return the letters in the slots, left to right
	 */
	public String getFilledLetters() {
		StringBuilder letters = new StringBuilder();
		for (TextView slot : slots) {
			letters.append(slot.getText());
		}
		return letters.toString();
	}


	public void onClick(View v) {
		int index = slots.indexOf(v);
		if (!locked[index] && slots.get(index).length() > 0) {
			clearSlot(index);
		}
	}


	private void clearSlot(int index) {
		String letter = slots.get(index).getText().toString();
		slots.get(index).setText("");
		listener.onSlotCleared(letter, index);
	}


	private void checkSolution() {
		String letters = getFilledLetters();
		if (letters.length() == slots.size()) {
			if (letters.equals(solution)) {
				listener.onSlotFilledCorrect();
			} else {
				listener.onSlotFilledIncorrect();
			}
		}
	}
}
