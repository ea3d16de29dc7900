package de.raltatia.whatsinthefoto.fx.b

import android.content.Context

import e.k.a.a
import e.k.a.b_2

class SingularAnalytics(private val context: Context) {
    private var initialized = false

    /**
     * Runs the SDK setup at most once per instance, guarded by the flag.
     */
    private fun initialize() {
        if (!initialized) {
            initialized = true
            val config = b_2(
                "YOUR_SINGULAR_API_KEY",
                "YOUR_SINGULAR_SECRET"
            )

            a.e(context, config)
        }
    }

    /**
     * Unlike the other trackers this does not check initialized, so it calls the SDK even before
     * usage data is enabled.
     */
    fun trackAdPaidEvent(
        currencyCode: String,
        value: Double
    ) {
        a.a("ad_paid_event", currencyCode, value)
    }

    /**
     * Events are dropped silently until setUsageDataEnabled(true) has initialized the SDK.
     */
    fun logEvent(event: String) {
        if (!initialized) {
            return
        }

        a.b(event)
    }

    fun trackIapPurchase(
        currencyCode: String,
        value: Double,
        sku: String,
        originalJson: String,
        signature: String
    ) {
        if (!initialized) {
            return
        }

        // Arguments are alternating key and value pairs after the event name.
        a.c(
            "__iap__",
            "pcc",
            currencyCode,
            "r",
            value,
            "pk",
            sku,
            "receipt",
            originalJson,
            "receipt_signature",
            signature,
            "is_revenue_event",
            true
        )
    }

    fun trackSpentCoins(coins: Int) {
        if (!initialized) {
            return
        }

        a.c("spent_coins", "sc", coins)
    }

    /**
     * Enabling initializes on first use; disabling before any initialization does nothing.
     */
    fun setUsageDataEnabled(enabled: Boolean) {
        if (enabled) {
            initialize()
            a.i()
        } else if (initialized) {
            a.k()
        }
    }

    fun setLimitedDataSharing(enabled: Boolean) {
        if (!initialized) {
            return
        }

        a.g(enabled)
    }

    fun setUserId(userId: String) {
        if (!initialized) {
            return
        }

        a.j(userId)
    }
}
