package com.evvavio.sdk;

import android.util.Log;

/**
 * The evvavio SDK's logger, tag "YHSDK".
 */
public class YHLogger {
	private static final String TAG = "YHSDK";
	private static YHLogger instance = new YHLogger();

	public static YHLogger getInstance() {
		return instance;
	}

	public void i(String msg) {
		Log.i(TAG, msg);
	}

	public void d(String msg) {
		Log.d(TAG, msg);
	}

	public void e(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * A log line for a test step: code tells the step, level 1 to 4 is debug, info, warn or error.
	 */
	public void setTesting(int code, int level, String text) {
		Log.println(Log.DEBUG + level - 1, TAG, "[" + code + "] " + text);
	}
}
