package com.obvifen.pushservice;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import java.util.List;

/**
 * Keeps the game's scheduled local notifications and pops each when it falls due, repeating ones
 * again after their interval. A notification that falls due while the foreground process is the
 * game's own passes quietly.
 */
public abstract class QdPushService extends Service {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final SparseArray<Runnable> mScheduled = new SparseArray<Runnable>();
	private final IBinder mBinder = new LocalBinder();
	private String mForegroundProcName = null;

	/**
	 * What a client in this process gets from bindService.
	 */
	public class LocalBinder extends Binder {
		public QdPushService getService() {
			return QdPushService.this;
		}
	}

	protected abstract void popNotificationNow(int nid, String title, String content);

	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unscheduleAll();
		super.onDestroy();
	}

	public void setForgroundProcName(String procName) {
		mForegroundProcName = procName;
	}

	/**
	 * A notification scheduled again under the same id replaces the earlier one.
	 */
	public void schedule(final int nid, long delayMillis, final long repeatMillis, final String content) {
		unschedule(nid);
		Runnable pop = new Runnable() {
			public void run() {
				if (repeatMillis > 0)
					mHandler.postDelayed(this, repeatMillis);
				else
					mScheduled.remove(nid);
				if (!isForeground())
					popNotificationNow(nid, getApplicationInfo().loadLabel(getPackageManager()).toString(), content);
			}
		};
		mScheduled.put(nid, pop);
		mHandler.postDelayed(pop, delayMillis);
	}

	public void unschedule(int nid) {
		Runnable pop = mScheduled.get(nid);
		if (pop != null) {
			mHandler.removeCallbacks(pop);
			mScheduled.remove(nid);
		}
	}

	public void unscheduleAll() {
		for (int i = 0; i < mScheduled.size(); i++)
			mHandler.removeCallbacks(mScheduled.valueAt(i));
		mScheduled.clear();
	}

	private boolean isForeground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (mForegroundProcName == null || processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(mForegroundProcName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;
	}
}
