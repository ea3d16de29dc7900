package de.raltatia.whatsinthefoto.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.raltatia.whatsinthefoto.us.R;

/**
 * A dialog to show the final success plus the next button
 * 
 * @see RewardDialog
 * 
 */
public class FinalSuccessDialog extends DialogFragment implements OnClickListener {

	protected final String tag = getClass().getSimpleName();

	/**
	 * Default constructor.
	 * <p>
	 * Needed by the android API
	 */
	public FinalSuccessDialog() {
		super();

		// STYLE_NO_FRAME drops the platform frame, so the inflated layout styled by AppDialog
		// draws the whole dialog.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog);
	}

	/**
	 * Returns a new instance of a FinalSuccessDialog.
	 * 
	 * @return The new dialog
	 */
	public static FinalSuccessDialog newInstance() {
		return new FinalSuccessDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout root must be a LinearLayout or this cast throws.
		LinearLayout llWrapper = (LinearLayout) inflater.inflate(R.layout.dialog_finalsuccess, null);

		// setup our buttons
		View vNext = llWrapper.findViewById(R.id.fbtnNext);
		vNext.setOnClickListener(this);

		return llWrapper;
	}

	@Override
	public void onClick(View v) {
		// Only the next button has this listener, so other ids are ignored.
		if (v.getId() == R.id.fbtnNext) {
			dismiss();
		}
	}

}
