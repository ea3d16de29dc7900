/*
 * Stand-in for the path_provider plugin (Android), in both its forms: the v1 static registerWith(Registrar) and
 * the v2 FlutterPlugin. On its channel it answers the directory calls with the app's folders from the context.
 */
package io.flutter.plugins.pathprovider;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class PathProviderPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

	private Context context;

	public static void registerWith(PluginRegistry.Registrar registrar) {
		new PathProviderPlugin().attach(registrar.context(), registrar.messenger());
	}

	@Override
	public void onAttachedToEngine(FlutterPluginBinding binding) {
		attach(binding.getApplicationContext(), binding.getBinaryMessenger());
	}

	private void attach(Context context, BinaryMessenger messenger) {
		this.context = context;
		new MethodChannel(messenger, "plugins.flutter.io/path_provider").setMethodCallHandler(this);
	}

	@Override
	public void onMethodCall(MethodCall call, MethodChannel.Result result) {
		switch (call.method) {
		case "getTemporaryDirectory":
			result.success(context.getCacheDir().getPath());
			break;
		case "getApplicationSupportDirectory":
			result.success(context.getFilesDir().getPath());
			break;
		case "getApplicationDocumentsDirectory":
			result.success(context.getDir("flutter", Context.MODE_PRIVATE).getPath());
			break;
		default:
			result.notImplemented();
		}
	}
}
