/*
 * Wraps android.util.Log under the default tag "Galvolin" or a given one. debugMode is read on
 * each d or i call, so switching it takes effect at once.
 */
package com.galvolin.utils;

import android.util.Log;

import com.galvolin.engine.controller.GalvolinController;

/**
 * SDK logging. Debug and info lines are written only while GalvolinController.debugMode is on;
 * warnings and errors always are.
 */
public final class Debug {
	private static final String TAG = "Galvolin";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (GalvolinController.debugMode) {
			// String.valueOf makes a null message print as "null" rather than reach Log as null.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (GalvolinController.debugMode) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void w(Throwable e) {
		Log.w(TAG, e);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(Throwable e) {
		// The empty message leaves the stack trace of e as the body of the entry.
		Log.e(TAG, "", e);
	}
}
