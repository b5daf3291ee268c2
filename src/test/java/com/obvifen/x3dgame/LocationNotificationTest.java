/*
 * Checks two services the game offers Unity under Robolectric: location fixes from the GPS
 * provider, and local notifications it schedules with delays and repeats. The location test feeds
 * simulated fixes through the shadow LocationManager and idles the main looper so the listener
 * runs. The notification test fakes a running push service and the set of foreground processes,
 * then advances the main looper's clock so scheduled posts fall due.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocationNotificationTest {
	/**
	 * Builds a GPS fix stamped with the current time, so each simulated update carries a fresh
	 * timestamp.
	 */
	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void fixesReachTheGameUntilUpdatesStop() {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted before launch so the game's location requests are allowed.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		X3DGameActivity game = launch().get();
		LocationManager lm = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		game.startUpdatingLocation();
		shadowOf(lm).simulateLocation(fix(39.9, 116.4));
		// Fixes reach listeners through the main looper, so nothing reaches the game until it
		// idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(39.9, game.getLatitude(), 1e-9);
		assertEquals(116.4, game.getLongitude(), 1e-9);
		game.stopUpdatingLocation();
		// After stopUpdatingLocation this fix must be ignored, leaving the first latitude in
		// place.
		shadowOf(lm).simulateLocation(fix(31.2, 121.5));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(39.9, game.getLatitude(), 1e-9);
		// Two points one degree apart on the equator: 6378137 m × π / 180 ≈ 111319.5 m, so the
		// expected value matches a sphere of that equatorial radius, within 1 m.
		assertEquals(111319.5, game.calcGPSDistance(0, 0, 0, 1), 1);
		game.setPendingUpdate(true);
		assertTrue(game.isPendingUpdate());
	}

	@Test
	public void scheduledNotificationsPopWhenDueUnlessUnscheduledOrInTheForeground() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, PushService.class);
		running.uid = android.os.Process.myUid();
		// Registers the push service as running under this app's uid, which is what makes
		// PushServiceIsWork answer "true".
		shadowOf(am).setServices(Arrays.asList(running));
		// No processes listed means the game is not seen in the foreground, so due notifications
		// are posted.
		shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		X3DGameActivity game = launch().get();
		assertEquals("true", game.CallPlatformFunc("PushServiceIsWork", "", ""));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager nm = shadowOf(manager);

		// The arguments are the delay in seconds, the repeat interval (0 for once), the text, a
		// sound file and the notification id.
		game.scheduleNotification(60, 0, "体力已满", "bell.mp3", 7);
		game.scheduleNotification(30, 0, "never", "", 8);
		game.unscheduleNotification(8);
		// At 59 s nothing is due; one more second reaches the 60 s delay and notification 7
		// appears, while 8, unscheduled, never does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertNull(nm.getNotification(7));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Notification popped = nm.getNotification(7);
		assertEquals("体力已满", shadowOf(popped).getContentText().toString());
		assertNull(nm.getNotification(8));
		// readyForNotificationService clears what is already shown.
		game.readyForNotificationService();
		assertEquals(0, nm.size());

		// First post after 10 s, then again every 30 s: after the shade is cleared it reappears 30
		// s later.
		game.scheduleNotification(10, 30, "每日签到", "", 9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNotNull(nm.getNotification(9));
		manager.cancelAll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertNotNull(nm.getNotification(9));
		manager.cancelAll();
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
		front.processName = "com.obvifen.x3dgame";
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// A foreground process with the app's package name suppresses the repeat that falls due.
		shadowOf(am).setProcesses(Arrays.asList(front));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertNull(nm.getNotification(9));
		// Once everything is unscheduled nothing is posted, even back in the background over three
		// periods.
		game.unscheduleAllNotifications();
		shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertEquals(0, nm.size());

		// The notification's tap intent reopens the game activity as a new task, as needed when
		// started from outside an activity.
		popped.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(X3DGameActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
