/*
 * Wraps the Singular SDK and keeps it uninitialized until usage data is enabled, since
 * setUsageDataEnabled(true) is the only path to initialize. Until then every public method except
 * trackAdPaidEvent and setUsageDataEnabled returns without doing anything. The flag is never
 * cleared, so disabling pauses tracking and a later enable only resumes it.
 */
package de.raltatia.whatsinthefoto.fx.b

import android.content.Context

import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig

class SingularAnalytics(private val context: Context) {
    /**
     * True after the first enable; guards the SDK calls that need Singular.init to have run.
     */
    private var initialized = false

    private fun initialize() {
        if (!initialized) {
            initialized = true
            val config = SingularConfig(
                "YOUR_SINGULAR_API_KEY",
                "YOUR_SINGULAR_SECRET"
            )

            Singular.init(context, config)
        }
    }

    fun trackAdPaidEvent(
        currencyCode: String,
        value: Double
    ) {
        Singular.customRevenue("ad_paid_event", currencyCode, value)
    }

    fun logEvent(event: String) {
        if (!initialized) {
            return
        }

        Singular.event(event)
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

        // Attributes are passed as alternating key and value arguments, so each name must stay
        // directly before its value.
        Singular.event(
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

        Singular.event("spent_coins", "sc", coins)
    }

    fun setUsageDataEnabled(enabled: Boolean) {
        if (enabled) {
            initialize()
            Singular.resumeAllTracking()
        } else if (initialized) {
            // Disabling before any enable is a no-op, so the SDK is never initialized only to be
            // stopped.
            Singular.stopAllTracking()
        }
    }

    fun setLimitedDataSharing(enabled: Boolean) {
        if (!initialized) {
            return
        }

        Singular.limitDataSharing(enabled)
    }

    fun setUserId(userId: String) {
        if (!initialized) {
            return
        }

        Singular.setCustomUserId(userId)
    }
}
