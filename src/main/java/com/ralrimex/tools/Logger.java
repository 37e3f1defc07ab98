/*
 * Writes info and debug log lines tagged with the simple name of the given class, such as
 * ResultHandler.
 */
package com.ralrimex.tools;

import android.util.Log;

public class Logger {
	public static void log(Class c, String msg) {
		Log.i(c.getSimpleName(), msg);
	}

	public static void debug(Class c, String msg) {
		Log.d(c.getSimpleName(), msg);
	}
}
