package de.raltatia.whatsinthefoto.fx.g

import android.content.Context
import android.os.Bundle
import com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin
import com.dexterous.flutterlocalnotifications.models.NotificationDetails
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONException
import org.json.JSONObject

class NotificationAnalyticsListener : FlutterLocalNotificationsPlugin.d_2 {
  override fun a(context: Context, details: NotificationDetails?) {
    var messageType: String? = null
    val payload = details?.payload
    // A plain payload is reported as the type itself; JSON payloads carry it in fields.
    var type: String? = payload
    // Any payload containing "{" is parsed as JSON; malformed JSON is reported as a plain
    // payload. A JSON payload without "type" is logged with a null type.
    if (payload != null && payload.contains("{")) {
      try {
        val json = JSONObject(payload)
        type = if (json.has("type")) json.getString("type") else null
        if (json.has("messageType")) messageType = json.getString("messageType")
      } catch (e: JSONException) {
      }
    }
    val bundle = Bundle()
    bundle.putString("type", type)
    bundle.putString("message_type", messageType)
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    firebaseAnalytics.logEvent("notification_received", bundle)
  }
}
