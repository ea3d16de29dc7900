package de.raltatia.whatsinthefoto.cps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gamesforfriends.cps.CpsServer;

import de.raltatia.whatsinthefoto.us.R;

import java.util.List;

/**
 * Cross-promotion dialog: asks the CPS server for one of the maker's other apps and offers its
 * store page in a dialog. When the request is cancelled before its answer arrives, the dialog is
 * kept and shown later by showCanceledCPSAppDialog.
 */
public class CPSManager {

	private static CPSManager instance;

	/** The activity of the last getInstance call, where dialogs are shown. */
	private Activity activity;
	private boolean canceled;
	/** The app of a dialog whose request was cancelled. */
	private String canceledApp;

	/**
	 * @param activity the current activity, which shows the dialogs from now on
	 */
	public static CPSManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new CPSManager();
		}
		instance.activity = activity;
		return instance;
	}

	/**
	 * Asks for an app and shows the dialog in the asking activity, unless cancel comes first. No
	 * dialog is shown when there is no app to promote.
	 */
	public void requestAndShowCPSAppDialog() {
		final Activity requester = activity;
		canceled = false;
		CpsServer.request(requester, "app dialog", new CpsServer.Answer() {
			public void onAnswer(List<String> apps) {
				if (apps.isEmpty()) {
					return;
				}
				if (canceled) {
					canceledApp = apps.get(0);
				} else {
					showDialog(requester, apps.get(0));
				}
			}
		});
	}

	/**
	 * A pending dialog is kept instead of shown.
	 */
	public void cancel() {
		canceled = true;
	}

	/**
	 * Shows a kept dialog in the current activity, once.
	 */
	public void showCanceledCPSAppDialog() {
		if (canceledApp != null) {
			showDialog(activity, canceledApp);
			canceledApp = null;
		}
	}

	private void showDialog(final Activity activity, final String app) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.cpsTitle)
				.setMessage(activity.getString(R.string.cpsText, app))
				.setNegativeButton(R.string.btnCancel, null)
				.setPositiveButton(R.string.cpsStore, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(CpsServer.storePage(app));
					}
				})
				.show();
	}
}
