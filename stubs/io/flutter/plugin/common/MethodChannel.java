/*
 * Stand-in for the Flutter engine's MethodChannel: a named channel on a BinaryMessenger. Its handler answers the
 * Dart side's calls through a Result, and invokeMethod sends a call to the Dart side.
 */
package io.flutter.plugin.common;

public class MethodChannel {

	private final BinaryMessenger messenger;
	private final String name;

	public MethodChannel(BinaryMessenger messenger, String name) {
		this.messenger = messenger;
		this.name = name;
	}

	public void setMethodCallHandler(MethodCallHandler handler) {
		messenger.setMethodCallHandler(name, handler);
	}

	public void invokeMethod(String method, Object arguments) {
		messenger.send(name, new MethodCall(method, arguments));
	}

	public interface Result {

		void success(Object result);

		void error(String errorCode, String errorMessage, Object errorDetails);

		void notImplemented();
	}

	public interface MethodCallHandler {

		void onMethodCall(MethodCall call, Result result);
	}
}
