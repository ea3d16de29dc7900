/*
 * Answers the get call with a map of device model, OS name and version, and region from the
 * default locale; any other call name fails in valueOf and is returned as an error.
 */
package de.raltatia.whatsinthefoto.fx.d

import android.os.Build

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

object DeviceInfoHandler:MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            when(DeviceInfoChannel.DeviceInfoMethod.valueOf(call.method)) {
                DeviceInfoChannel.DeviceInfoMethod.get -> {
                    // Read at call time; country is an empty string when the locale has none.
                    val locale = Locale.getDefault()
                    val map = mapOf<String, Any?>(
                        "model" to Build.MODEL,
                        "osName" to "Android",
                        "osVersion" to Build.VERSION.RELEASE,
                        "regionCode" to locale.country
                    )

                    result.success(map)
                }
            }
        } catch (e: Exception) {
            result.error("", e.localizedMessage, null)
        }
    }
}
