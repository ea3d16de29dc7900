/*
 * Stand-in for the Flutter embedding's FlutterActivity: it creates its FlutterEngine in onCreate and lets the
 * subclass configure it there, and hands it to cleanUpFlutterEngine in onDestroy. No Dart code runs; the engine's
 * DartExecutor is the Dart side a run or a test talks through.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

	private FlutterEngine flutterEngine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flutterEngine = new FlutterEngine(this);
		configureFlutterEngine(flutterEngine);
	}

	@Override
	protected void onDestroy() {
		cleanUpFlutterEngine(flutterEngine);
		super.onDestroy();
	}

	public void configureFlutterEngine(FlutterEngine flutterEngine) {
	}

	public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
	}

	public Context getContext() {
		return this;
	}

	public FlutterEngine getFlutterEngine() {
		return flutterEngine;
	}
}
