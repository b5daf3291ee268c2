package com.evvavio.sdk;

import android.content.Context;

/**
 * Holds the context the evvavio helpers read their assets and settings through.
 */
public class YHSDK {
	private static YHSDK instance = new YHSDK();
	private Context mContext = null;

	public static YHSDK getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	public Context getContext() {
		return mContext;
	}
}
