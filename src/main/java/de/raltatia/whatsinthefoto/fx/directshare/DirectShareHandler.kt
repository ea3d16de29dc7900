/*
 * Exposes share targets to Flutter over the directshare channel. availableProviders turns
 * requested ShareType names into providers built by ShareProviders and returns the names of those
 * that report themselves available. share builds one provider and runs its share inside the given
 * coroutine scope, replying when it ends. Bad arguments are answered with an error reply instead
 * of throwing.
 */
package de.raltatia.whatsinthefoto.fx.directshare

import android.content.Context

import de.raltatia.whatsinthefoto.fx.directshare.d.ShareParams
import de.raltatia.whatsinthefoto.fx.directshare.d.ShareProviders
import de.raltatia.whatsinthefoto.fx.directshare.d.ShareType

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DirectShareHandler(binaryMessenger: BinaryMessenger, private val appContext: Context, private val scope: CoroutineScope) {
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.directshare")

    init {
        channel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                try {
                    when (DirectShareMethod.valueOf(call.method)) {
                        DirectShareMethod.availableProviders -> getAvailableProviders(call, result)
                        DirectShareMethod.share -> share(call, result)
                    }
                } catch (e: Exception) {
                    result.error("", e.message, null)
                }
            }
        })
    }

    private fun getAvailableProviders(call: MethodCall, result: MethodChannel.Result) {
        try {
            // A missing filter list throws on !!; names that match no ShareType are dropped, so
            // the reply may be shorter than the request.
            val filter = call.argument<List<String>>("filter")!!.mapNotNull { f ->
                try {
                    ShareType.valueOf(f)
                } catch (e: Exception) {
                    null
                }
            }
            // A provider is created per requested type only to check availability; the type name,
            // not the provider, is returned.
            val providers= filter.filter { f ->
                ShareProviders.create(f, appContext).isAvailable()
            }.map { p -> p.toString() }

            result.success(providers)
        } catch (e: Exception) {
            result.error("", e.message, null)
        }
    }

    private fun share(call: MethodCall, result: MethodChannel.Result) {
        try {
            val type = call.argument<String>("type")!!
            val data = call.argument<Map<String, Any?>>("data")!!

            // An unknown type fails here, before any coroutine starts, and is answered by the
            // outer catch.
            val provider = ShareProviders.create(ShareType.valueOf(type), appContext)

            // The reply is sent when the share finishes. An exception inside the coroutine is
            // outside this try, so it is answered there.
            scope.launch {
                try {
                    result.success(provider.share(ShareParams.from(data)))
                } catch (e: Exception) {
                    result.error("", e.message, null)
                }
            }
        } catch (e: Exception) {
            result.error("", e.message, null)
        }
    }
}
