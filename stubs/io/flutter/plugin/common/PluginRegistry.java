/*
 * Stand-in for the Flutter engine's v1 PluginRegistry: plugins register under a key through a Registrar, which
 * gives them the context and the engine's messenger. An application that is a PluginRegistrantCallback registers
 * the plugins of a background engine.
 */
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {

	boolean hasPlugin(String key);

	Registrar registrarFor(String key);

	interface Registrar {

		Context context();

		BinaryMessenger messenger();
	}

	interface PluginRegistrantCallback {

		void registerWith(PluginRegistry registry);
	}
}
