/*
 * Tells Flutter through "significantTimeChange" on the "de.raltatia.time" channel when the local
 * calendar day changes. It keeps the last seen day as a Calendar truncated to midnight and checks
 * it again on every time, date or timezone broadcast. start registers the receiver and runs one
 * check; stop unregisters it.
 */
package de.raltatia.whatsinthefoto.fx.h

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import de.raltatia.whatsinthefoto.fx.e.Logger
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar

class TimeChangeReceiver(binaryMessenger: BinaryMessenger, private val logger: Logger) :
  BroadcastReceiver() {
  private val methodChannel = MethodChannel(binaryMessenger, "de.raltatia.time")
  private var lastDate = Calendar.getInstance().apply { truncateToDay(this) }

  private fun checkForTimeChange() {
    val now = Calendar.getInstance().apply { truncateToDay(this) }
    // Year and day of year are both compared, so day 365 of one year and day 1 of the next count
    // as different days. lastDate is updated first, so a second broadcast on the same day sends
    // nothing.
    if (!now.isSameDay(lastDate)) {
      lastDate = now
      methodChannel.invokeMethod("significantTimeChange", null)
    }
  }

  private fun truncateToDay(calendar: Calendar): Calendar {
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar
  }

  private fun Calendar.isSameDay(other: Calendar) =
    this.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
        this.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

  fun start(context: Context) {
    val filter = IntentFilter().apply {
      addAction(Intent.ACTION_TIME_CHANGED)
      addAction(Intent.ACTION_DATE_CHANGED)
      addAction(Intent.ACTION_TIMEZONE_CHANGED)
    }
    context.registerReceiver(this, filter)
    checkForTimeChange()
  }

  fun stop(context: Context) {
    try {
      // This throws IllegalArgumentException if the receiver is not registered, for example when
      // stop runs without start or runs twice. The error is logged instead of thrown.
      context.unregisterReceiver(this)
    } catch (e: IllegalArgumentException) {
      logger.logError("timehandler", e.localizedMessage ?: "")
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    checkForTimeChange()
  }
}
