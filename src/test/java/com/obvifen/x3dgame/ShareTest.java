/*
 * Checks that each image-share call reaches the sharing SDK only when the matching client app is
 * installed. For every call name the test first expects no started activity, then installs the
 * client package and expects an ACTION_SEND to that package carrying the image as a file Uri.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Test
	public void imageSharesGoToTheInstalledClientOnly() {
		X3DGameActivity game = launch().get();
		Application app = RuntimeEnvironment.getApplication();
		String[][] shares = { { "WechatImageShare", "com.tencent.mm" }, { "WechatMomentsImageShare", "com.tencent.mm" },
				{ "QQImageShare", "com.tencent.mobileqq" }, { "QZoneImageShare", "com.tencent.mobileqq" },
				{ "SinaWeiboImageShare", "com.sina.weibo" } };
		for (String[] share : shares) {
			game.CallPlatformFunc(share[0], "/sdcard/shot.png", "");
			// Idling first lets any work the call posted to the main looper run before started
			// activities are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(share[0], shadowOf(app).getNextStartedActivity());
			PackageInfo client = new PackageInfo();
			client.packageName = share[1];
			shadowOf(app.getPackageManager()).installPackage(client);
			game.CallPlatformFunc(share[0], "/sdcard/shot.png", "");
			shadowOf(Looper.getMainLooper()).idle();
			Intent sent = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(share[1], sent.getPackage());
			assertEquals(Uri.parse("file:///sdcard/shot.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
			// Both Wechat calls use the same package, so it is removed after each round to start
			// the next one uninstalled.
			shadowOf(app.getPackageManager()).removePackage(share[1]);
		}
	}
}
