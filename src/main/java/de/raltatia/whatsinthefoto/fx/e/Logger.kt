package de.raltatia.whatsinthefoto.fx.e

import android.app.Activity
import android.util.Log

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * Reports native errors to the Android log and to the Dart side on "de.raltatia.logging".
 */
class Logger(binaryMessenger: BinaryMessenger, private val activity: Activity) {
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.logging")

    /**
     * May be called from any thread; the message to Dart is sent on the UI thread, as channels require.
     */
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
        activity.runOnUiThread {
            channel.invokeMethod("logError", mapOf("tag" to tag, "message" to message))
        }
    }
}
