/*
 * Answers notification queries and commands that Flutter sends on the "de.raltatia.notification"
 * method channel. The init block maps each incoming method name to a NotificationMethod entry and
 * passes it to one private handler, which replies through the given result. All handlers share one
 * NotificationManagerCompat built from the constructor's context. Any exception a handler throws
 * becomes an error reply instead of escaping the channel callback.
 */
package de.raltatia.whatsinthefoto.fx.g

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Build
import android.os.Build.VERSION_CODES.O
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.TimeZone

class NotificationChannelHandler(binaryMessenger: BinaryMessenger, appContext: Context) {
  private val methodChannel = MethodChannel(binaryMessenger, "de.raltatia.notification")
  private val context = appContext
  private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(appContext)
  /**
   * These zone ids get the "Etc/" prefix in replyLocalTimezone, so "UTC" is sent as "Etc/UTC"
   * while "Europe/Berlin" passes through unchanged.
   */
  private val utcZoneIds = listOf("GMT", "UTC")

  init {
    methodChannel.setMethodCallHandler { call, result ->
      try {
        // valueOf throws IllegalArgumentException for a method name with no matching entry, and
        // the catch below reports it as an error.
        when (NotificationMethod.valueOf(call.method)) {
          NotificationMethod.getLocalTimezone -> replyLocalTimezone(result)
          NotificationMethod.clearActiveNotifications -> clearNotifications(result)
          NotificationMethod.notificationsAvailable -> replyNotificationsEnabled(result)
          NotificationMethod.availableChannelIds -> filterExistingChannels(call, result)
          NotificationMethod.hasSystemChannels -> replySystemChannelSupport(result)
          NotificationMethod.openSettings -> openNotificationSettings(result)
        }
      } catch (e: Exception) {
        result.error("", e.message, null)
      }
    }
  }

  private fun filterExistingChannels(call: MethodCall, result: MethodChannel.Result) {
    // A missing "ids" argument throws here and becomes an error reply.
    val ids = call.argument<List<String>>("ids")!!
    val notificationsAvailable = notificationManager.areNotificationsEnabled()
    // If notifications are switched off for the app, no channel can show anything, so an empty
    // list is returned.
    if (!notificationsAvailable) {
      result.success(emptyList<String>())
      return
    }

    // Below API 26 there are no channels to check, so every id is returned as given.
    if (Build.VERSION.SDK_INT < O) {
      result.success(ids)
    } else {
      // Ids without a channel are kept; only channels blocked by the user are removed.
      result.success(ids.filter {
        val channel = notificationManager.getNotificationChannel(it) ?: return@filter true
        channel.importance != NotificationManagerCompat.IMPORTANCE_NONE
      })
    }
  }

  private fun clearNotifications(result: MethodChannel.Result) {
    notificationManager.cancelAll()
    result.success(null)
  }

  private fun replyLocalTimezone(result: MethodChannel.Result) {
    val timezone = TimeZone.getDefault()
    val zoneId = timezone.id
    val localTimeZone = if (utcZoneIds.contains(zoneId)) "Etc/$zoneId" else zoneId
    result.success(localTimeZone)
  }

  private fun replySystemChannelSupport(result: MethodChannel.Result) {
    result.success(Build.VERSION.SDK_INT >= O)
  }

  private fun replyNotificationsEnabled(result: MethodChannel.Result) {
    result.success(notificationManager.areNotificationsEnabled())
  }

  private fun openNotificationSettings(result: MethodChannel.Result) {
    // Both intents carry FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from a
    // non-activity context. Before API 26 the package and uid go under literal extra keys instead
    // of EXTRA_APP_PACKAGE.
    val settingsIntent = if (Build.VERSION.SDK_INT >= O) {
      Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(FLAG_ACTIVITY_NEW_TASK)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    } else {
      Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(FLAG_ACTIVITY_NEW_TASK)
        .putExtra("app_package", context.packageName)
        .putExtra("app_uid", context.applicationInfo.uid)
    }
    context.startActivity(settingsIntent)
    result.success(true)
  }
}
