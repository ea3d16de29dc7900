/*
 * Stand-in for the path_provider plugin (Android), in both its forms: the v1 static registerWith(Registrar) and
 * the v2 FlutterPlugin. The host only registers it; no Dart code runs that would ask it for a folder.
 */
package io.flutter.plugins.pathprovider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.PluginRegistry;

public class PathProviderPlugin implements FlutterPlugin {

	public static void registerWith(PluginRegistry.Registrar registrar) {
	}

	@Override
	public void onAttachedToEngine(FlutterPluginBinding binding) {
	}
}
