/*
 * Serves the ads method channel: each call name is mapped to an AdsMethod and handed to sound
 * muting, consent updates, advertising ID lookup or the ad inspector. The advertising ID is read
 * on the IO dispatcher inside the supplied scope, and the reply is sent on the main dispatcher.
 */
package de.raltatia.whatsinthefoto.fx.ads

import android.content.Context

import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import de.raltatia.whatsinthefoto.fx.b.SingularAnalytics

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsCommunicator(
        binaryMessenger: BinaryMessenger,
        private val context: Context,
        private val singularAnalytics: SingularAnalytics,
        private val scope: CoroutineScope,
) {
    /**
     * The handler is attached while the object is built, so constructing an AdsCommunicator is all
     * it takes to serve the channel.
     */
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.ads").apply {
        setMethodCallHandler { call, result ->
            try {
                // valueOf throws for a name with no matching constant, so unknown methods land in
                // the catch below and reply with an error whose code is empty, not notImplemented.
                when (AdsMethod.valueOf(call.method)) {
                    AdsMethod.soundEnabled -> SoundMuteHandler(call.arguments as? Boolean, context).apply(result)
                    AdsMethod.updatePrivacyState -> updatePrivacyState(call, result)
                    AdsMethod.advertisingId -> fetchAdvertisingId(result)
                    AdsMethod.adInspector -> openAdInspector(result)
                }
            } catch (e: Exception) {
                result.error("", e.localizedMessage, null)
            }
        }
    }

    private fun openAdInspector(result: MethodChannel.Result) {
        MobileAds.openAdInspector(context, AdInspectorCloseListener(result))
    }

    private fun fetchAdvertisingId(result: MethodChannel.Result) {
        scope.launch {
            val advertisingId: String? = retrieveAdvertisingId()
            withContext(Dispatchers.Main) {
                result.success(advertisingId)
            }
        }
    }

    private fun updatePrivacyState(call: MethodCall, result: MethodChannel.Result) {
        try {
            // A missing or null argument makes !! throw, which the local catch turns into an error
            // reply; consent is then not applied at all, since all four are read first.
            val isGdprRegion = call.argument<Boolean>("isGdprRegion")!!
            val isCcpaRegion = call.argument<Boolean>("isCcpaRegion")!!
            val isOptedOutCcpa = call.argument<Boolean>("isOptedOutCcpa")!!
            val personalizedAds = call.argument<Boolean>("personalizedAds")!!

            ConsentSettings(
                context = context,
                isGdprRegion = isGdprRegion,
                isCcpaRegion = isCcpaRegion,
                isOptedOutCcpa = isOptedOutCcpa,
                personalizedAds = personalizedAds,
                singularAnalytics = singularAnalytics,
            ).apply()
            result.success(null)
        } catch (e: Exception) {
            result.error("", e.localizedMessage, null)
        }
    }

    /**
     * Runs on the IO dispatcher; any exception, or a null info object, yields null rather than
     * failing the call.
     */
    suspend fun retrieveAdvertisingId(): String? = withContext(Dispatchers.IO) {
        return@withContext try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
            adInfo?.id
        } catch (e: Exception) {
            null
        }
    }

    private class AdInspectorCloseListener(private val result: MethodChannel.Result) : OnAdInspectorClosedListener {
        override fun onAdInspectorClosed(e: AdInspectorError?) {
            // Replies when the inspector closes: success carries the error message, or null when
            // it closed without an error.
            result.success(e?.message)
        }
    }
}
