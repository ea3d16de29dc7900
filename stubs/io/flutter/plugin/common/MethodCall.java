/*
 * Stand-in for the Flutter engine's MethodCall: a method name and its arguments, which are a plain value or a map
 * read with argument(key).
 */
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {

	public final String method;
	public final Object arguments;

	public MethodCall(String method, Object arguments) {
		this.method = method;
		this.arguments = arguments;
	}

	/** The value under key when the arguments are a map, null when there are none; other arguments throw. */
	@SuppressWarnings("unchecked")
	public <T> T argument(String key) {
		if (arguments == null) {
			return null;
		}
		return (T) ((Map<?, ?>) arguments).get(key);
	}

	@Override
	public String toString() {
		return method + " " + arguments;
	}
}
