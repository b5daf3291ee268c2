/*
 * Stand-in for the JShare sharing SDK's entry point. isClientValid asks the package manager
 * whether the platform's client app is installed; share sends that app an ACTION_SEND with the
 * image, instead of going through the platform's own SDK.
 */
package cn.jiguang.share.android.api;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class JShareInterface {
	private static final String TAG = "JShare";
	private static boolean debugMode = false;
	private static Application application = null;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Application app) {
		application = app;
		if (debugMode)
			Log.d(TAG, "init " + app.getPackageName());
	}

	public static boolean isClientValid(String platform) {
		try {
			application.getPackageManager().getPackageInfo(clientPackage(platform), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * listener is not called: the client app reports nothing back to this stand-in.
	 */
	public static void share(String platform, ShareParams params, Object listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setPackage(clientPackage(platform));
		send.setType("image/*");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
		send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(send);
		if (debugMode)
			Log.d(TAG, "share " + platform + " " + params.getImagePath());
	}

	private static String clientPackage(String platform) {
		if (platform.startsWith("Wechat"))
			return "com.tencent.mm";
		if (platform.equals("SinaWeibo"))
			return "com.sina.weibo";
		return "com.tencent.mobileqq";
	}
}
