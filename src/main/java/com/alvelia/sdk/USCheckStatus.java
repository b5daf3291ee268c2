package com.alvelia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

/**
 * Whether the SDK is ready, and whether its switch is on. Each change calls the switch listener on
 * the main thread.
 */
class USCheckStatus {
	private final static String TAG = USCheckStatus.class.getSimpleName();
	private static boolean ready = false;
	private static boolean on = false;
	private static USListener listener = null;

	static boolean getReadyStatus() {
		return ready;
	}

	static boolean getSwitchStatus() {
		return on;
	}

	static void setCallFunc(USListener l) {
		listener = l;
	}

	static void setStatus(boolean b) {
		boolean changed = !ready || on != b;
		ready = true;
		on = b;
		if (changed && listener != null)
			listener.qdServiceCallFunc();
	}

	/**
	 * Asks the server for the switch off the main thread; an unreachable server leaves the status
	 * as it was.
	 */
	static void startChecking(Context context) {
		new Thread(new Runnable() {
			public void run() {
				final String answer = USUrlEnvSet.fetch(USUrlEnvSet.genSwitchURL());
				USMakeLog.d(TAG, "switch answer " + answer);
				if (answer == null)
					return;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						setStatus(answer.equals("1"));
					}
				});
			}
		}).start();
	}
}
