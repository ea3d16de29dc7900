/*
 * Offers a static entry that adds the path provider plugin to a given engine; the application
 * hands this class to the isolate registry.
 */
package de.raltatia.whatsinthefoto.fx

import androidx.annotation.Keep

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.pathprovider.PathProviderPlugin

class IsolatePluginRegistrant {
    companion object {
        @Keep
        @JvmStatic
        fun registerWith(flutterEngine: FlutterEngine) {
            flutterEngine.plugins.add(PathProviderPlugin())
        }
    }
}
