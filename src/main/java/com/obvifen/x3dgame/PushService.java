/*
 * Shows a notification as soon as the base push service calls popNotificationNow. Tapping it sends
 * a broadcast to NotificationReceiver, and it is posted under the caller's id.
 */
package com.obvifen.x3dgame;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.obvifen.pushservice.QdPushService;
import com.obvifen.x3dgame.lib.NotificationReceiver;

public class PushService extends QdPushService {

	@Override
	protected void popNotificationNow(int nid, String title, String content) {
		Notification n = new Notification();
		Intent i = new Intent(this, NotificationReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, which is updated in place instead of created anew.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_ALL;
		n.when = System.currentTimeMillis();
		Notification notification = new Notification.Builder(
				getApplicationContext()).setContentTitle(title)
				.setContentText(content).setContentIntent(pendingIntent)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL) // requires VIBRATE
														// permission
				.setSmallIcon(R.drawable.push_icon).build();
		// Posting with an id that is already showing replaces that notification instead of adding
		// a second one.
		getNotificationManager().notify(nid, notification);
	}
}
