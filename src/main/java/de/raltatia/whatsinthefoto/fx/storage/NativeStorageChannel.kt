package de.raltatia.whatsinthefoto.fx.storage

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * A key-value store kept natively, so every engine of the process, including background isolates, sees the same
 * values. They live as long as the process.
 */
class NativeStorageChannel(binaryMessenger: BinaryMessenger) {
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.nativeStorage")

    init {
        channel.setMethodCallHandler { call, result ->
            try {
                // valueOf throws for an unknown method name, which is answered as an error.
                when (NativeStorageMethod.valueOf(call.method)) {
                    // The argument is the bare key; an unknown key reads as null.
                    NativeStorageMethod.read -> result.success(values[call.arguments as String])
                    NativeStorageMethod.write -> {
                        values[call.argument<String>("key")!!] = call.argument<Any?>("value")
                        result.success(null)
                    }
                }
            } catch (e: Exception) {
                result.error("", e.message, null)
            }
        }
    }

    /**
     * The constant names are the channel method strings.
     */
    enum class NativeStorageMethod {
        read,
        write
    }

    private companion object {
        // Channel calls all arrive on the platform thread, so a plain map is enough.
        val values = mutableMapOf<String, Any?>()
    }
}
