/*
 * Stand-in for androidx.core's NotificationManagerCompat (androidx.core is served only as an AAR): the members
 * called here, handing on to android.app.NotificationManager.
 */
package androidx.core.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerCompat {

	public static final int IMPORTANCE_NONE = NotificationManager.IMPORTANCE_NONE;

	private final NotificationManager manager;

	private NotificationManagerCompat(Context context) {
		manager = context.getSystemService(NotificationManager.class);
	}

	public static NotificationManagerCompat from(Context context) {
		return new NotificationManagerCompat(context);
	}

	public boolean areNotificationsEnabled() {
		return manager.areNotificationsEnabled();
	}

	public NotificationChannel getNotificationChannel(String channelId) {
		return manager.getNotificationChannel(channelId);
	}

	public void cancelAll() {
		manager.cancelAll();
	}
}
