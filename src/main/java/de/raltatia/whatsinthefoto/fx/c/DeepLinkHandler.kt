/*
 * Passes deep links from Android intents to Flutter over the deepLink channel: links from later
 * intents are pushed at once as openedLink, while the launch link is kept until Dart asks for it
 * with initialLink.
 */
package de.raltatia.whatsinthefoto.fx.c

import android.content.Intent
import android.net.Uri

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DeepLinkHandler(binaryMessenger: BinaryMessenger) {
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.deepLink")
    private var pendingLink: Uri? = null

    fun notifyOpenedLink(intent: Intent) {
        val deepLink = intent.data
        if (deepLink != null) {
            channel.invokeMethod("openedLink", deepLink.toString())
        }
    }

    fun storeInitialLink(intent: Intent) {
        // Overwrites any earlier link, also with null; the stored value is never cleared, so every
        // initialLink call returns it.
        pendingLink = intent.data
    }

    init {
        channel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                if (call.method == "initialLink") {
                    result.success(pendingLink?.toString())
                } else {
                    result.notImplemented()
                }
            }
        })
    }
}
