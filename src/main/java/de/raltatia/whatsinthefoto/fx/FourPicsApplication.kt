/*
 * Prepares process-wide plugin hooks at startup and registers the path provider plugin for callers
 * that use the older registry interface.
 */
package de.raltatia.whatsinthefoto.fx

import com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin

import de.raltatia.whatsinthefoto.fx.g.NotificationAnalyticsListener

import isolate.plugin.registry.IsolateRegistry

import io.flutter.app.FlutterApplication
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.pathprovider.PathProviderPlugin

class FourPicsApplication : FlutterApplication(), PluginRegistry.PluginRegistrantCallback {
    override fun onCreate() {
        super.onCreate()
        FlutterLocalNotificationsPlugin.onNotificationShown = NotificationAnalyticsListener()
        IsolateRegistry.setRegistrantClass(IsolatePluginRegistrant::class.java)
    }

    override fun registerWith(registry: PluginRegistry) {
        // The same key is used to check and to register, so repeated calls add the plugin only
        // once.
        if (!registry.hasPlugin("io.flutter.plugins.pathprovider")) {
            PathProviderPlugin.registerWith(registry.registrarFor("io.flutter.plugins.pathprovider"))
        }
    }
}
