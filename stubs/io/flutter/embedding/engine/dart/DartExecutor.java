/*
 * Stand-in for the Flutter engine's DartExecutor, the engine's BinaryMessenger. No Dart code runs, so this class
 * also plays the Dart side: call() hands a MethodCall to a channel's handler and returns its Reply, and sent()
 * lists what the platform sent on a channel with invokeMethod. As with the engine's codec, only plain values
 * (null, strings, numbers, booleans, lists and maps of them) cross, and only on the platform (main) thread.
 */
package io.flutter.embedding.engine.dart;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

	private final Map<String, MethodChannel.MethodCallHandler> handlers = new TreeMap<>();
	private final Map<String, List<MethodCall>> sent = new TreeMap<>();

	public BinaryMessenger getBinaryMessenger() {
		return this;
	}

	@Override
	public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
		handlers.put(channel, handler);
	}

	@Override
	public void send(String channel, MethodCall call) {
		checkPlatformThread();
		checkPlain(call.arguments);
		sent(channel).add(call);
	}

	/** The channels that have a handler, by name. */
	public Iterable<String> channels() {
		return handlers.keySet();
	}

	/** Dart side: what the platform sent on the channel, oldest first. */
	public List<MethodCall> sent(String channel) {
		if (!sent.containsKey(channel)) {
			sent.put(channel, new ArrayList<MethodCall>());
		}
		return sent.get(channel);
	}

	/**
	 * Dart side: calls the channel's handler. The reply is pending until the handler answers; a call on a channel
	 * without a handler is notImplemented, and a handler that throws answers an error, as in the engine.
	 */
	public Reply call(String channel, String method, Object arguments) {
		checkPlain(arguments);
		Reply reply = new Reply();
		MethodChannel.MethodCallHandler handler = handlers.get(channel);
		if (handler == null) {
			reply.notImplemented();
			return reply;
		}
		try {
			handler.onMethodCall(new MethodCall(method, arguments), reply);
		} catch (RuntimeException e) {
			Log.e("DartExecutor", "The handler of " + channel + " threw on " + method, e);
			reply.error("error", e.getMessage(), null);
		}
		return reply;
	}

	private static void checkPlatformThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Channels are used on the main thread only");
		}
	}

	private static void checkPlain(Object value) {
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				checkPlain(item);
			}
		} else if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				checkPlain(entry.getKey());
				checkPlain(entry.getValue());
			}
		} else if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
			throw new IllegalArgumentException("Not a plain value: " + value.getClass().getName());
		}
	}

	/** A reply as the Dart side sees it: "success <value>", "error <code>: <message>" or "notImplemented". */
	public static class Reply implements MethodChannel.Result {

		private String answer;
		public Object value;

		public boolean isAnswered() {
			return answer != null;
		}

		@Override
		public void success(Object result) {
			answer("success " + result, result);
		}

		@Override
		public void error(String errorCode, String errorMessage, Object errorDetails) {
			answer("error " + errorCode + ": " + errorMessage, errorDetails);
		}

		@Override
		public void notImplemented() {
			answer("notImplemented", null);
		}

		private void answer(String answer, Object value) {
			checkPlatformThread();
			checkPlain(value);
			if (this.answer != null) {
				throw new IllegalStateException("This call has an answer already");
			}
			this.answer = answer;
			this.value = value;
		}

		@Override
		public String toString() {
			return answer == null ? "pending" : answer;
		}
	}
}
