/*
 * Stand-in for the flutter_local_notifications plugin (Android), under the names of the build the code was taken
 * from: showNotification posts a notification through the NotificationManager (making its channel when missing)
 * and then tells the listener onNotificationShown (d_2.a).
 */
package com.dexterous.flutterlocalnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.dexterous.flutterlocalnotifications.models.NotificationDetails;

public class FlutterLocalNotificationsPlugin {

	public static d_2 onNotificationShown;

	public static void showNotification(Context context, NotificationDetails details) {
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		if (manager.getNotificationChannel(details.channelId) == null) {
			manager.createNotificationChannel(
					new NotificationChannel(details.channelId, details.channelId, NotificationManager.IMPORTANCE_DEFAULT));
		}
		manager.notify(details.id, new Notification.Builder(context, details.channelId)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(details.title)
				.setContentText(details.body)
				.build());
		if (onNotificationShown != null) {
			onNotificationShown.a(context, details);
		}
	}

	/** Listener told of each notification shown. */
	public interface d_2 {

		void a(Context context, NotificationDetails details);
	}
}
