/*
 * Stand-in for the Flutter engine's BinaryMessenger, the link between the platform and Dart. With no codec it
 * carries method calls as they are: a channel's handler is registered with it, and invokeMethod sends through it.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

	void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

	void send(String channel, MethodCall call);
}
