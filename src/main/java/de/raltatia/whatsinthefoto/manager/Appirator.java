package de.raltatia.whatsinthefoto.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import de.raltatia.whatsinthefoto.us.R;

/**
 * Asks the player to rate the game. It counts the solved riddles and asks every few solves
 * until the player has rated the game or declined.
 */
public class Appirator {

	/**
	 * The prompt shows on every this many solves.
	 */
	private static final int SOLVES_PER_PROMPT = 5;

	private static final String PREFS = "appirator";
	private static final String KEY_SOLVED = "solved";
	private static final String KEY_DONE = "done";

	private final Activity activity;
	private final SharedPreferences prefs;

	public Appirator(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Counts a solve and shows the prompt when its turn has come.
	 */
	public void onRiddleSolved() {
		// Rated or declined: never ask again.
		if (prefs.getBoolean(KEY_DONE, false)) return;

		int solved = prefs.getInt(KEY_SOLVED, 0) + 1;
		prefs.edit().putInt(KEY_SOLVED, solved).apply();

		if (solved % SOLVES_PER_PROMPT == 0) {
			new AlertDialog.Builder(activity)
					.setTitle(R.string.appiratorTitle)
					.setMessage(R.string.appiratorMessage)
					.setPositiveButton(R.string.appiratorRate, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							setDone();
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + activity.getPackageName())));
						}
					})
					// Later only closes the dialog, so a later solve asks again.
					.setNeutralButton(R.string.appiratorLater, null)
					.setNegativeButton(R.string.appiratorNever, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							setDone();
						}
					})
					.show();
		}
	}

	private void setDone() {
		prefs.edit().putBoolean(KEY_DONE, true).apply();
	}
}
