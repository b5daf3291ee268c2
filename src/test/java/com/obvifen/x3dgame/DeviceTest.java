/*
 * Covers the activity's device-facing helpers under Robolectric: screen brightness, detection of
 * listed running apps, the clipboard, hardware and system facts, network type, asset export,
 * dialogs and pages, an HTTP GET, and reboot. Each test starts with forbidExit and a freshly
 * launched activity. Values are first set on the shadows of system services, settings, storage and
 * broadcasts, and the activity's answers are then compared with them. Paths that end the game are
 * expected as SecurityException, and work posted to the main thread runs only once the main looper
 * is idled.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.obvifen.x3dgame.lib.WebViewHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private X3DGameActivity game;

	@Before
	public void launchGame() {
		forbidExit();
		game = launch().get();
	}

	private float windowBrightness() {
		// screenBrightness is a 0 to 1 fraction, so the levels below are written as n / 255f.
		return game.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void brightnessDimsToAFifthAndResetRaisesDarkLevels() {
		// Two rounds show that dimming and restoring under default settings give the same values
		// each time.
		for (int cycle = 0; cycle < 2; cycle++) {
			game.CallPlatformFunc("SetLight", "", "");
			// With no stored level, SetLight dims to a fifth of 200, which is 40, and ResetLight
			// goes back to 200.
			assertEquals(40 / 255f, windowBrightness(), 1e-6);
			game.CallPlatformFunc("ResetLight", "", "");
			assertEquals(200 / 255f, windowBrightness(), 1e-6);
		}
		// A stored level of 150 changes both steps. SetLight gives 150 / 5 = 30, and a second
		// SetLight stays at 30 rather than dividing again.
		game.getSharedPreferences(game.getPackageName(), Context.MODE_PRIVATE).edit()
				.putString("screenbrightness", "150").commit();
		game.CallPlatformFunc("SetLight", "", "");
		assertEquals(30 / 255f, windowBrightness(), 1e-6);
		game.CallPlatformFunc("SetLight", "", "");
		assertEquals(30 / 255f, windowBrightness(), 1e-6);
		game.CallPlatformFunc("ResetLight", "", "");
		assertEquals(150 / 255f, windowBrightness(), 1e-6);
		// After SetDefaultLigt with defaultl 100 answers yes, ResetLight goes to 100 rather than
		// the stored 150.
		assertEquals("yes", game.CallPlatformFunc("SetDefaultLigt", "{\"lowl\":200,\"defaultl\":100}", ""));
		game.CallPlatformFunc("ResetLight", "", "");
		assertEquals(100 / 255f, windowBrightness(), 1e-6);
	}

	@Test
	public void illegalAppIsReportedAndBlocksTheGame() {
		ActivityManager.RunningAppProcessInfo cheat = new ActivityManager.RunningAppProcessInfo();
		cheat.processName = "com.cheat.speedhack";
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		// The only running process is com.cheat.speedhack. It is checked against the #-separated
		// list passed as the first argument.
		shadowOf(am).setProcesses(Arrays.asList(cheat));
		// gamekiller#flyhack names nothing that is running, so there is no answer and no report.
		assertNull(game.CallPlatformFunc("CheckIllegalApp", "gamekiller#flyhack", ""));
		assertFalse(game.isRunningIllegalApp(""));
		// The empty entry between the two # signs does not match the process, so there is no
		// dialog and no script message.
		game.CallPlatformFunc("CheckIllegalApp", "x##z", "");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(unity().toString().contains("CatchIllegalApp"));
		game.CallPlatformFunc("CheckIllegalApp", "gamekiller#speedhack", "");
		// speedhack matches part of the process name, and the script receives the matched list
		// entry rather than the full process name.
		assertTrue(unity().contains("GameMain.CatchIllegalApp(speedhack)"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is not cancelable, and its positive button ends the game.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(game.getString(R.string.x3dgameactivity_checkcheat), shadowOf(dialog).getMessage().toString());
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("the button must end the game");
		} catch (SecurityException exit) {
		}
	}

	@Test
	public void clipboardGivesTheTextBackAndToastsWhenEmpty() throws Exception {
		// The scripts call from the game's own thread, which has no looper.
		final AtomicReference<String> fromScript = new AtomicReference<String>("unanswered");
		// On a thread with no looper, the read returns null and the toast is posted to the main
		// thread instead.
		Thread script = new Thread(new Runnable() {
			public void run() {
				fromScript.set(game.getTextFormClipBoard());
			}
		});
		script.start();
		script.join();
		assertNull(fromScript.get());
		// Idling the main looper shows the toast that the empty-clipboard read posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(game.getString(R.string.x3dgameactivity_clipboard), ShadowToast.getTextOfLatestToast());
		game.copyToClipBoard("invite 42");
		// From the test thread, the copied text comes back directly.
		assertEquals("invite 42", game.getTextFormClipBoard());
	}

	/**
	 * The qualifiers give 360 by 640 dp at xhdpi, which is 720 by 1280 pixels at 320 dpi, and the
	 * screen assertions below rely on that.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void deviceFactsComeFromTheSystem() throws Exception {
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("X1");
		// The device model is the manufacturer and the model joined by a space.
		assertEquals("Acme X1", game.getDeviceModel());
		assertEquals("Acme", game.getManufacturer());
		assertEquals("35", game.getSdkVersion());
		assertEquals(android.os.Build.VERSION.RELEASE, game.getAndroidVersion());
		assertEquals(Runtime.getRuntime().availableProcessors(), game.getNumberOfCPUCores());
		// Either -1 or a positive frequency passes.
		assertTrue(game.getCPUMaxFreqKHz() == -1 || game.getCPUMaxFreqKHz() > 0);
		assertEquals(320, game.getDPI());
		assertEquals(720f, game.getScreenMetricsWidth(), 0);
		assertEquals(1280f, game.getScreenMetricsHeight(), 0);
		assertEquals(720f, game.getScreenWidth(), 0);
		// The diagonal is hypot(720 / 320, 1280 / 320) = hypot(2.25, 4), about 4.59 inches.
		assertEquals(Math.hypot(720 / 320.0, 1280 / 320.0), game.getScreenInches(), 0.01);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 123456789L;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(123456789L, game.getVailMemory());
		// The native heap checks only require that the free size does not exceed the total and
		// that the allocated size is not negative.
		assertTrue(game.getNativeHeapSize() >= game.getNativeHeapFreeSize() && game.getNativeHeapAllocateSize() >= 0);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The stats are 100 total, 20 free and 10 available blocks, so the available size is 10
		// times the shadow's block size.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 10);
		assertTrue(game.checkSDCardUsable());
		assertEquals(10L * ShadowStatFs.BLOCK_SIZE, game.getSDCardAvailaleSize());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage marked as removed, the card is reported as unusable.
		assertFalse(game.checkSDCardUsable());

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("AA:BB:CC:DD:EE:FF");
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(wifi);
		assertEquals("AA:BB:CC:DD:EE:FF", game.getMacAddress());
		assertEquals("192.168.1.23", game.getLocalIpAddress());

		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// getOsType answers with the ANDROID_ID just stored.
		assertEquals("a1b2c3", game.getOsType());
		String signal = game.GetSignalId();
		// The signal ID is 36 characters, the length of a UUID string, and it stays the same
		// between calls.
		assertEquals(36, signal.length());
		assertEquals(signal, game.GetSignalId());

		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra("level", 21);
		battery.putExtra("scale", 50);
		game.sendBroadcast(battery);
		// The broadcast reaches the registered receiver only after the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// Level 21 out of scale 50 gives 21 * 100 / 50 = 42 percent.
		assertEquals(42, game.GetBatteryLevel());

		assertEquals("1.0", game.getPackageVersion());
		assertEquals("com.obvifen.x3dgame", game.getPkgName());
		assertFalse(game.isApkDebugable(game));
		// The files directory exists, so a directory path counts as an existing file.
		assertTrue(game.IsFileExist(game.getFilesDir().getPath()));
		assertFalse(game.IsFileExist("/no/such/file"));
	}

	@Test
	public void networkTypeFollowsTheActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each row holds the connection type, the mobile subtype (0 for Wi-Fi) and the expected
		// name.
		Object[][] networks = { { ConnectivityManager.TYPE_WIFI, 0, "wifi" },
				{ ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "2g" },
				{ ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, "3g" },
				{ ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "4g" } };
		for (Object[] network : networks) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					(Integer) network[0], (Integer) network[1], true, NetworkInfo.State.CONNECTED));
			assertEquals(network[2], game.CallPlatformFunc("GetNetWorkType", "", ""));
			// For each network, exactly one of the four type checks is true.
			assertEquals(network[2].equals("wifi"), game.isWifiConnected());
			assertEquals(network[2].equals("2g"), game.is2GConnected());
			assertEquals(network[2].equals("3g"), game.is3GConnected());
			assertEquals(network[2].equals("4g"), game.is4GConnected());
			assertTrue(game.isInternetConnected());
		}
		// With no active network, the type is none and there is no internet.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("none", game.CallPlatformFunc("GetNetWorkType", "", ""));
		assertFalse(game.isInternetConnected());
	}

	@Test
	public void assetsAreExportedAndListed() throws Exception {
		String root = game.getSdcardRootPath();
		// With overwrite set to true, the asset is written under getSdcardRootPath at its own
		// relative path.
		assertTrue(game.exportResourceFile("res/version.txt", true));
		File version = new File(root + "res/version.txt");
		assertEquals("1.0\n", new String(Files.readAllBytes(version.toPath()), "UTF-8"));
		FileWriter edited = new FileWriter(version);
		edited.write("edited");
		edited.close();
		// With false, an existing file is kept, so the edit survives.
		assertTrue(game.exportResourceFile("res/version.txt", false));
		assertEquals("edited", new String(Files.readAllBytes(version.toPath()), "UTF-8"));
		File copy = new File(game.getCacheDir(), "v.txt");
		assertTrue(game.exportResourceFile2OtherPath("res/version.txt", copy.getPath(), true));
		assertTrue(copy.exists());
		// Repeating a failed export still fails and leaves no file behind.
		for (int attempt = 0; attempt < 2; attempt++)
			assertFalse(game.exportResourceFile("res/missing.txt", false));
		assertFalse(new File(root + "res/missing.txt").exists());

		// Exporting the whole directory with overwrite restores version.txt and copies sub-folders
		// such as lang.
		assertTrue(game.exportResourceDirectory("res", true));
		assertEquals("1.0\n", new String(Files.readAllBytes(version.toPath()), "UTF-8"));
		assertTrue(new File(root + "res/lang/zh_CN.txt").exists());
		assertFalse(game.exportResourceDirectory("nothing", true));

		String[] paks = game.getPakFiles(root + "res/");
		// The exported res/ directory is expected to list two entries, one of them version.txt.
		assertEquals(2, paks.length);
		assertTrue(Arrays.asList(paks).contains("version.txt"));
		// A file path, rather than a directory, gives null.
		assertNull(game.getPakFiles(root + "res/version.txt"));
		assertEquals("title=紫青双剑\n", new String(game.readBytesFromAssets("res/lang/zh_CN.txt"), "UTF-8"));
		assertNull(game.readBytesFromAssets("res/missing.txt"));
	}

	@Test
	public void dialogsAndPagesOpen() {
		game.showProgress("loading");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		game.closeProgress();
		// closeProgress dismisses the same dialog that showProgress opened.
		assertFalse(progress.isShowing());

		game.popUpdateAlertView("update", "new version", "OK", "Later", "http://update.example/app");
		// Once the looper runs, the positive button opens the given URL in an ACTION_VIEW intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://update.example/app", view.getDataString());
		game.openLink("http://link.example/");
		assertEquals("http://link.example/", shadowOf(game).getNextStartedActivity().getDataString());

		game.OpenBowser("http://page.example/news");
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(WebViewHelper.class.getName(), page.getComponent().getClassName());
		// The helper activity is built from the started intent to check that it loads the URL and
		// that its close button finishes it.
		WebViewHelper helper = Robolectric.buildActivity(WebViewHelper.class, page).setup().get();
		WebView web = (WebView) helper.findViewById(R.id.webView);
		assertEquals("http://page.example/news", shadowOf(web).getLastLoadedUrl());
		helper.findViewById(R.id.close).performClick();
		assertTrue(helper.isFinishing());
	}

	@Test
	public void getRequestReachesTheServer() throws Exception {
		final AtomicReference<String> got = new AtomicReference<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				got.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
				// A 204 response with length -1 sends no body.
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			// The request completes off the test thread, so waitFor polls until the handler has
			// recorded it.
			game.DoGetRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/stat?e=login");
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return got.get() != null;
				}
			});
			assertEquals("GET /stat?e=login", got.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void rebootStartsTheLaunchActivityAgain() {
		try {
			// Reboot records the relaunch of the launch activity before the exit is blocked, so
			// the intent is already there when the exception arrives.
			game.RebootApplication();
			fail("reboot must end this process");
		} catch (SecurityException exit) {
			Intent relaunch = shadowOf(game).getNextStartedActivity();
			assertEquals(X3DGameActivity.class.getName(), relaunch.getComponent().getClassName());
		}
	}
}
