package com.obvifen.x3dgame.lib;

import android.content.ComponentName;
import android.os.IBinder;
import android.util.Log;

import com.obvifen.pushservice.QdPushService;

/**
 * Schedules the game's local notifications through the bound push service. Calls made while the
 * service is not bound are logged and dropped.
 */
public class NotificationHelper {
	private static final String TAG = "NotificationHelper";
	/**
	 * Set by setNotificationService and cleared by unbindService. Every call below checks it
	 * through bound() first.
	 */
	private static QdPushService mService = null;

	/**
	 * A binder that is not this service's LocalBinder leaves the helper unbound.
	 */
	public static void setNotificationService(ComponentName className, IBinder service) {
		mService = service instanceof QdPushService.LocalBinder ? ((QdPushService.LocalBinder) service).getService()
				: null;
	}

	public static void setForgroundProcName(String procName) {
		if (bound())
			mService.setForgroundProcName(procName);
	}

	/**
	 * The game is up: the notifications already shown are taken down.
	 */
	public static void readyForNotificationService() {
		if (bound())
			mService.getNotificationManager().cancelAll();
	}

	/**
	 * startTime is the delay in seconds, repeat the interval in seconds (0 for once), alertBody
	 * the notification's id. The notification plays the default sound, so soundFileName is only
	 * logged.
	 */
	public static void scheduleNotification(int startTime, int repeat, String content, String soundFileName,
			int alertBody) {
		Log.d(TAG, "schedule " + alertBody + " in " + startTime + "s, repeat " + repeat + "s, sound " + soundFileName);
		// Seconds become milliseconds as long, because in int any value above 2,147,483 s would
		// overflow.
		if (bound())
			mService.schedule(alertBody, startTime * 1000L, repeat * 1000L, content);
	}

	public static void unscheduleNotification(int notifID) {
		if (bound())
			mService.unschedule(notifID);
	}

	public static void unscheduleAllNotifications() {
		if (bound())
			mService.unscheduleAll();
	}

	public static void unbindService() {
		mService = null;
	}

	/**
	 * Logs on every dropped call, so each one shows up in the log.
	 */
	private static boolean bound() {
		if (mService == null)
			Log.e(TAG, "push service not bound");
		return mService != null;
	}
}
