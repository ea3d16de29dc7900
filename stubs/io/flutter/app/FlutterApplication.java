/*
 * Stand-in for the Flutter engine's v1 io.flutter.app.FlutterApplication: the Application a Flutter app extends.
 * The engine's loader is not rebuilt, so it is a plain Application.
 */
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
