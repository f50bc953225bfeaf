package com.solnefen.texasholdem.common;

import android.util.Log;

/**
 * The game's log, written to Android's log under the caller's tag.
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
