/*
 * Stand-in for com.google.mygson.Gson, a repackaged copy of Gson that cannot be had: it hands
 * every call on to com.google.gson.Gson from the gson jar.
 */
package com.google.mygson;

import java.io.Reader;

public class Gson {

	private final com.google.gson.Gson gson = new com.google.gson.Gson();

	public String toJson(Object src) {
		return gson.toJson(src);
	}

	public <T> T fromJson(Reader json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
