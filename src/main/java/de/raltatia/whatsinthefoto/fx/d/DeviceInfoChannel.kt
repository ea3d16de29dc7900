/*
 * Registers the stateless DeviceInfoHandler object on the deviceInfo channel; DeviceInfoMethod
 * lists the call names it parses.
 */
package de.raltatia.whatsinthefoto.fx.d

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * Binds the shared DeviceInfoHandler singleton to "de.raltatia.deviceInfo".
 */
class DeviceInfoChannel(binaryMessenger: BinaryMessenger) {
    private val channel = MethodChannel(binaryMessenger, "de.raltatia.deviceInfo")

    init {
        channel.setMethodCallHandler(DeviceInfoHandler)
    }

    enum class DeviceInfoMethod {
        get
    }
}
