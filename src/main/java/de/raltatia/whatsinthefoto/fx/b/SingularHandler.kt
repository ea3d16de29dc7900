/*
 * Receives Flutter calls on the singular channel and forwards them to the shared
 * SingularAnalytics. setUserId takes a bare string. logEvent takes an event name and routes a few
 * reserved names to typed helpers, which read their values from a params map and throw on anything
 * missing or malformed. Each call gets one reply: success true, or an error with an empty code.
 */
package de.raltatia.whatsinthefoto.fx.b

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SingularHandler(binaryMessenger: BinaryMessenger, private val singularAnalytics: SingularAnalytics) {
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.singular")

    init {
        channel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                try {
                    when (SingularMethod.valueOf(call.method)) {
                        SingularMethod.setUserId -> setUserId(call, result)
                        SingularMethod.logEvent -> logEvent(call, result)
                    }
                } catch (e: Exception) {
                    result.error("", e.message, null)
                }
            }
        })
    }

    private fun trackAdPaidEvent(call: MethodCall) {
        val params = call.params

        val currencyCode = params.getParam<String>("currencyCode")
        // Number accepts an int or a double from Dart; a value of zero or below is rejected, so
        // 0.0042 passes but 0 throws.
        val value = params.getParam<Number>("ad_value").toDouble()

        if (value <= 0) {
            throw IllegalArgumentException("value $value is not positive - round down issue?")
        }

        singularAnalytics.trackAdPaidEvent(currencyCode, value)
    }

    private fun logEvent(call: MethodCall, result: MethodChannel.Result) {
        // Exceptions from the helpers are caught here and reported with a fixed message and the
        // exception as details, so they never reach the outer handler.
        try {
            val event = call.argument<String>("event")
            if (event.isNullOrEmpty()) {
                throw IllegalArgumentException("event name missing")
            }

            // Reserved names go to typed helpers; any other non-empty name, such as level_up, is
            // logged as a plain event.
            when (event) {
                "coins_spent" -> trackCoinsSpent(call)
                "__iap__" -> trackIapEvent(call)
                "ad_paid_event" -> trackAdPaidEvent(call)
                else -> singularAnalytics.logEvent(event)
            }

            result.success(true)
        } catch (e: Exception) {
            result.error("", "error with logEvent arguments", e)
        }
    }

    private fun trackIapEvent(call: MethodCall) {
        val params = call.params

        val currencyCode = params.getParam<String>("currencyCode")
        // Micros convert to currency units, e.g. 990000 becomes 0.99.
        val priceAmountMicros = params.getParam<Number>("priceAmountMicros").toLong()
        val sku = params.getParam<String>("sku")
        val originalJson = params.getParam<String>("originalJson")
        val signature = params.getParam<String>("signature")

        singularAnalytics.trackIapPurchase(currencyCode, priceAmountMicros / 1_000_000.0, sku, originalJson, signature)
    }

    private fun trackCoinsSpent(call: MethodCall) {
        // A missing or non-number value throws from getParam; zero or a negative count is rejected
        // too.
        val coins = call.params.getParam<Number>("coins").toInt()
        if (coins <= 0) {
            throw IllegalArgumentException("coins parameter missing")
        }

        singularAnalytics.trackSpentCoins(coins)
    }

    /**
     * Reads the params map from the call arguments; its absence throws, which logEvent turns into
     * an error reply.
     */
    private val MethodCall.params get() = argument<Map<String, Any>>("params") ?: throw IllegalArgumentException("params map missing")

    /**
     * A missing key and a value of the wrong type both end in the same exception.
     */
    private inline fun <reified T> Map<String, Any>.getParam(key: String) = this[key] as? T ?: throw IllegalArgumentException("param $key missing or wrong type")

    private fun setUserId(call: MethodCall, result: MethodChannel.Result) {
        val userId = call.arguments as? String

        // An empty string is rejected the same as a missing or non-string argument.
        if (userId.isNullOrEmpty()) {
            result.error("", "invalid arguments of method setUserId", null)
        } else {
            singularAnalytics.setUserId(userId)
            result.success(true)
        }
    }

}
