/*
 * Stand-in for the Flutter embedding's (v2) plugin registry of an engine: add attaches a plugin to the engine,
 * has tells whether a plugin of a class is attached.
 */
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {

	private final List<FlutterPlugin> plugins = new ArrayList<>();
	private final FlutterPlugin.FlutterPluginBinding binding;

	public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
		this.binding = binding;
	}

	public void add(FlutterPlugin plugin) {
		plugins.add(plugin);
		plugin.onAttachedToEngine(binding);
	}

	public boolean has(Class<? extends FlutterPlugin> pluginClass) {
		for (FlutterPlugin plugin : plugins) {
			if (pluginClass.isInstance(plugin)) {
				return true;
			}
		}
		return false;
	}
}
