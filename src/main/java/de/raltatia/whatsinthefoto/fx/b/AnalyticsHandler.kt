/*
 * Receives Flutter method calls on the analytics channel and turns the one supported call into a
 * switch of usage tracking in SingularAnalytics. The call name is parsed with
 * AnalyticsMethod.valueOf, so any name outside that enum throws and is answered as an error reply,
 * not as not implemented.
 */
package de.raltatia.whatsinthefoto.fx.b

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Routes "de.raltatia.analytics" channel calls to SingularAnalytics; the channel name must match the
 * Dart side.
 */
class AnalyticsHandler(binaryMessenger: BinaryMessenger, private val singularAnalytics: SingularAnalytics) {
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.analytics")

    init {
        channel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                try {
                    when (AnalyticsMethod.valueOf(call.method)) {
                        AnalyticsMethod.setUsageDataEnabled -> handleSetUsageDataEnabled(call, result)
                    }
                } catch (e: Exception) {
                    result.error("", e.message, null)
                }
            }
        })
    }

    private fun handleSetUsageDataEnabled(call: MethodCall, result: MethodChannel.Result) {
        // The argument is a bare Boolean, not a map; null or any other type is rejected without
        // touching SingularAnalytics.
        val enabled = call.arguments as? Boolean
        if (enabled == null) {
            result.error("", "invalid arguments of method setUserId", null)
        } else {
            singularAnalytics.setUsageDataEnabled(enabled)
            result.success(true)
        }
    }
}
