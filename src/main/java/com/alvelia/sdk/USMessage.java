package com.alvelia.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the server for the user's unread count. A changed count is kept, shown as a badge on the
 * root view when there is one, and reported to the message listener on the main thread.
 */
class USMessage {
	private final static String TAG = USMessage.class.getSimpleName();
	static final long INTERVAL_SECONDS = 30;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static int msgNum = 0;
	private static USListener listener = null;
	private static ScheduledExecutorService poller = null;
	private static PopupWindow badge = null;

	static void setCallFunc(USListener l) {
		listener = l;
	}

	static int getMsgNum() {
		return msgNum;
	}

	static synchronized void startChecking(final Context context, final View root, final int gravity,
			final int offset) {
		onDestroy();
		final ScheduledExecutorService mine = Executors.newSingleThreadScheduledExecutor();
		poller = mine;
		mine.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				String answer = USUrlEnvSet.fetch(USUrlEnvSet.genMsgNumURL());
				final int num;
				try {
					num = Integer.parseInt(answer);
				} catch (NumberFormatException e) {
					USMakeLog.e(TAG, "bad message count " + answer);
					return;
				}
				mainHandler.post(new Runnable() {
					public void run() {
						// A poll that was already under way when checking stopped is dropped.
						if (mine != poller || num == msgNum)
							return;
						msgNum = num;
						if (root != null)
							showBadge(context, root, gravity, offset);
						if (listener != null)
							listener.qdServiceCallFunc();
					}
				});
			}
		}, 0, INTERVAL_SECONDS, TimeUnit.SECONDS);
	}

	private static void showBadge(Context context, View root, int gravity, int offset) {
		if (badge == null) {
			TextView text = new TextView(context);
			text.setBackgroundColor(Color.RED);
			text.setTextColor(Color.WHITE);
			text.setPadding(8, 2, 8, 2);
			badge = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		((TextView) badge.getContentView()).setText(String.valueOf(msgNum));
		if (msgNum == 0)
			badge.dismiss();
		else if (!badge.isShowing())
			badge.showAtLocation(root, gravity, offset, offset);
	}

	/**
	 * Stops polling, drops the count and takes the badge down.
	 */
	static synchronized void onDestroy() {
		if (poller != null) {
			poller.shutdownNow();
			poller = null;
		}
		msgNum = 0;
		if (badge != null) {
			final PopupWindow old = badge;
			badge = null;
			mainHandler.post(new Runnable() {
				public void run() {
					old.dismiss();
				}
			});
		}
	}
}
