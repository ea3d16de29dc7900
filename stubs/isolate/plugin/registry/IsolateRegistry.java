/*
 * Stand-in for the isolate registry plugin, which starts background Flutter engines for Dart isolates. The app
 * names its registrant class; each background engine gets its plugins from the registrant's static
 * registerWith(FlutterEngine), called by reflection, and from the application when it is a v1
 * PluginRegistrantCallback. Each key asked for is logged under the tag "IsolateRegistry".
 */
package isolate.plugin.registry;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public final class IsolateRegistry {

	private static Class<?> registrantClass;

	private IsolateRegistry() {
	}

	public static void setRegistrantClass(Class<?> registrant) {
		registrantClass = registrant;
	}

	/** Starts a background engine and registers its plugins. */
	public static FlutterEngine startBackgroundEngine(Context context) throws ReflectiveOperationException {
		FlutterEngine engine = new FlutterEngine(context);
		if (registrantClass != null) {
			registrantClass.getMethod("registerWith", FlutterEngine.class).invoke(null, engine);
		}
		Context application = context.getApplicationContext();
		if (application instanceof PluginRegistry.PluginRegistrantCallback) {
			((PluginRegistry.PluginRegistrantCallback) application).registerWith(new ShimRegistry(application, engine));
		}
		return engine;
	}

	/** The v1 registry of a background engine: each key is registered once. */
	private static final class ShimRegistry implements PluginRegistry {

		private final Set<String> keys = new HashSet<>();
		private final Context context;
		private final FlutterEngine engine;

		ShimRegistry(Context context, FlutterEngine engine) {
			this.context = context;
			this.engine = engine;
		}

		@Override
		public boolean hasPlugin(String key) {
			return keys.contains(key);
		}

		@Override
		public Registrar registrarFor(String key) {
			Log.i("IsolateRegistry", "registrarFor " + key);
			if (!keys.add(key)) {
				throw new IllegalStateException(key + " has a registrar already");
			}
			return new Registrar() {
				@Override
				public Context context() {
					return context;
				}

				@Override
				public BinaryMessenger messenger() {
					return engine.getDartExecutor();
				}
			};
		}
	}
}
