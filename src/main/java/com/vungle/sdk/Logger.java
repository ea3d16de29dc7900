/*
 * Static logging helpers. logError sends the message and then the throwable's stack trace as two
 * separate writeLog entries.
 */
package com.vungle.sdk;

import android.util.Log;

// Only errors reach the system log; the other levels are no-ops.
final class Logger {

	static public void logInfo(String source, String msg) {
	}

	static public void logDebug(String source, String msg) {
	}

	static public void logError(String source, String msg, Throwable t) {
		Log.e(source, msg, t);
		writeLog("e",source,msg);
		writeLog("e",source,Log.getStackTraceString(t));
		
	}

	static public void logWarning(String source, String msg) {
	}

	static public void logErrorMessage(String source, String msg) {
		Log.e(source, msg);
		writeLog("e",source,msg);
	}

	/**
	 * The body is empty, so the error methods have no effect beyond Log.e.
	 */
	static private void writeLog(String level, String tag, String msg) {
	}

}
