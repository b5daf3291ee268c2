/*
 * Answers the game's questions about the device, such as network kind, storage, CPU, memory,
 * screen size and addresses, and copies bundled assets out to app storage, all through the one
 * activity stored by init. Any method that reads mActivity throws NullPointerException until init
 * has run. The export methods build on each other: exportResourceDirectory walks the asset tree
 * and calls exportResourceFile for each file, which puts the asset path under getSdcardRootPath
 * and hands off to exportResourceFile2OtherPath, which streams through copy. The two progress
 * methods share mProgress and change it only on the UI thread.
 */
package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts, asset export and simple dialogs for the game activity given to init.
 */
public class Unity3DHelper {
	private static final String TAG = "Unity3DHelper";
	private static Activity mActivity = null;
	/**
	 * The open progress dialog or null; it is read and written only inside Runnables posted to the
	 * UI thread, so showProgress and closeProgress cannot interleave on it.
	 */
	private static ProgressDialog mProgress = null;
	/** Battery level in percent, kept by BatteryReceiver. */
	static int level = 0;

	public static void init(Activity activity) {
		mActivity = activity;
	}

	public static int getLevel() {
		return level;
	}

	/**
	 * An id made on first use and kept in the app's preferences, so it stays for the install.
	 */
	public static String GetSingalDeviceid() {
		// The id lives in the private preferences file x3dgame_device; clearing app data removes
		// it, so the next call makes a fresh UUID.
		SharedPreferences prefs = mActivity.getSharedPreferences("x3dgame_device", Context.MODE_PRIVATE);
		String id = prefs.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned and a later
			// call reads the same value.
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}

	public static String getDeviceId() {
		// ANDROID_ID comes from the system's secure settings, not from this app's storage, so it
		// is a different value from the one GetSingalDeviceid keeps.
		return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * "wifi", "2g", "3g", "4g" or "none"; a mobile network newer than LTE counts as "4g".
	 */
	public static String GetNetWorkType() {
		ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as "none".
		if (info == null || !info.isConnected())
			return "none";
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		// Any other connected type, such as Ethernet or Bluetooth, also gives "none", so
		// isInternetConnected reports false for it.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE)
			return "none";
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3g";
		// NETWORK_TYPE_LTE and NETWORK_TYPE_UNKNOWN are not listed above, so both land here; a
		// mobile connection whose subtype the system cannot name is reported as "4g".
		default:
			return "4g";
		}
	}

	/**
	 * Each of these checks runs GetNetWorkType anew, so two calls in a row can disagree if the
	 * connection changes between them.
	 */
	public static boolean is2GConnected() {
		return GetNetWorkType().equals("2g");
	}

	public static boolean is3GConnected() {
		return GetNetWorkType().equals("3g");
	}

	public static boolean is4GConnected() {
		return GetNetWorkType().equals("4g");
	}

	public static boolean isWifiConnected() {
		return GetNetWorkType().equals("wifi");
	}

	public static boolean isInternetConnected() {
		return !GetNetWorkType().equals("none");
	}

	public static boolean checkSDCardUsable() {
		// A card mounted read-only reports MEDIA_MOUNTED_READ_ONLY, which does not match, so it
		// counts as unusable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getSDCardAvailaleSize() {
		if (!checkSDCardUsable())
			return 0;
		// Bytes free to apps on the external storage volume.
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	/**
	 * The folder the exports write into, with a trailing '/'.
	 */
	public static String getSdcardRootPath() {
		File dir = mActivity.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable; the internal files
		// folder is used then, so a path always comes back.
		if (dir == null)
			dir = mActivity.getFilesDir();
		return dir.getAbsolutePath() + "/";
	}

	public static boolean exportResourceFile(String src, boolean cover) {
		// The asset path is kept below the root, e.g. src "conf/a.txt" is written to
		// getSdcardRootPath() + "conf/a.txt".
		return exportResourceFile2OtherPath(src, getSdcardRootPath() + src, cover);
	}

	/**
	 * Copies the asset src to destination. Without cover an existing destination is kept, and that
	 * counts as done.
	 */
	public static boolean exportResourceFile2OtherPath(String src, String destination, boolean cover) {
		File dest = new File(destination);
		// In this case the asset is not opened at all, so true comes back whether or not src
		// exists.
		if (dest.exists() && !cover)
			return true;
		// FileOutputStream does not create folders, so the parent chain is made first; the result
		// of mkdirs is not checked, and a failure shows up as an IOException from the stream
		// below.
		dest.getParentFile().mkdirs();
		try {
			InputStream in = mActivity.getAssets().open(src);
			OutputStream out = new FileOutputStream(dest);
			// copy closes the asset stream but leaves out open, so the file stream is closed here.
			copy(in, out);
			out.close();
			return true;
		} catch (IOException e) {
			Log.e(TAG, "export " + src + " failed: " + e);
			return false;
		}
	}

	/**
	 * Exports every file under the asset folder src, keeping its layout; false when src holds
	 * nothing or a file fails.
	 */
	public static boolean exportResourceDirectory(String src, boolean cover) {
		AssetManager am = mActivity.getAssets();
		try {
			// AssetManager.list returns an empty array for a path that is a file or does not
			// exist, so an empty result means src is not a folder with content.
			String[] names = am.list(src);
			if (names == null || names.length == 0)
				return false;
			// &= evaluates its right side every time, so one failed entry does not stop the rest
			// of the tree from being exported; the result is false if any entry failed.
			boolean done = true;
			for (String name : names) {
				String path = src + "/" + name;
				// A name with children is treated as a folder and recursed into; a name with none
				// is exported as a file.
				String[] children = am.list(path);
				if (children != null && children.length > 0)
					done &= exportResourceDirectory(path, cover);
				else
					done &= exportResourceFile(path, cover);
			}
			return done;
		} catch (IOException e) {
			Log.e(TAG, "export " + src + " failed: " + e);
			return false;
		}
	}

	public static byte[] readBytesFromAssets(String fileName) {
		try {
			// The whole asset is held in memory; any read failure, including a missing asset,
			// gives null.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(mActivity.getAssets().open(fileName), out);
			return out.toByteArray();
		} catch (IOException e) {
			Log.e(TAG, "read " + fileName + " failed: " + e);
			return null;
		}
	}

	/**
	 * Copies in to out and closes in.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		// Reads in 8 KiB blocks until read returns -1 at the end of the stream.
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
		in.close();
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * The highest cpuinfo_max_freq of all cores, or -1 when the system does not tell.
	 */
	public static int getCPUMaxFreqKHz() {
		// Starts at -1 so that, when no core's file can be read, -1 is what returns.
		int max = -1;
		// Cores are numbered from 0 to availableProcessors - 1, and that count is read again on
		// each loop test.
		for (int i = 0; i < getNumberOfCPUCores(); i++) {
			// The file holds kHz; e.g. cores reporting 1800000 and 2400000 give 2400000.
			File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
			try {
				// Scanner(File) throws FileNotFoundException, an IOException, when a core has no
				// such file, and content that is not an int fails hasNextInt; either way that core
				// is skipped.
				java.util.Scanner scanner = new java.util.Scanner(file);
				if (scanner.hasNextInt())
					max = Math.max(max, scanner.nextInt());
				scanner.close();
			} catch (IOException e) {
				// this core does not tell its frequency
			}
		}
		return max;
	}

	public static int getNumberOfCPUCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static int getDPI() {
		// densityDpi is the density bucket the system assigns, e.g. 480, not the measured xdpi or
		// ydpi that getScreenInches uses.
		return mActivity.getResources().getDisplayMetrics().densityDpi;
	}

	public static String getDeviceModelWithManu() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/**
	 * The Wi-Fi address, else the first IPv4 address of a network interface that is not loopback.
	 */
	public static String getLocalIpAddress() {
		WifiManager wifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// WifiInfo gives the IPv4 address as an int with the first octet in the lowest byte, and 0
		// when there is no Wi-Fi address.
		int ip = wifi.getConnectionInfo().getIpAddress();
		if (ip != 0)
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		try {
			// Interfaces and their addresses are walked in the order the system lists them, and
			// the first IPv4 address that is not loopback wins; "" comes back when there is none
			// or the listing throws.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getLocalIpAddress failed: " + e);
		}
		return "";
	}

	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static long getNativeHeapSize() {
		// These Debug figures are in bytes and cover only this process's native heap.
		return Debug.getNativeHeapSize();
	}

	public static long getNativeHeapAllocateSize() {
		return Debug.getNativeHeapAllocatedSize();
	}

	public static long getNativeHeapFreeSize() {
		return Debug.getNativeHeapFreeSize();
	}

	public static long getVailMemory() {
		ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// availMem is in bytes and is the memory free to the whole system, not to this process.
		return info.availMem;
	}

	private static Point getRealSize() {
		Point size = new Point();
		// getRealSize includes the areas taken by system bars, so getScreenWidth and
		// getScreenHeight can be larger than the Metrics variants, which read the resources'
		// DisplayMetrics.
		mActivity.getWindowManager().getDefaultDisplay().getRealSize(size);
		return size;
	}

	public static float getScreenWidth() {
		return getRealSize().x;
	}

	public static float getScreenHeight() {
		return getRealSize().y;
	}

	public static float getScreenMetricsWidth() {
		return mActivity.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getScreenMetricsHeight() {
		return mActivity.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getScreenInches() {
		Point size = getRealSize();
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		// The diagonal in inches from pixels over physical dpi on each axis; e.g. 1080 x 1920 at
		// 480 dpi both ways gives sqrt(2.25² + 4²) ≈ 4.59. Dividing the int by the float dpi keeps
		// the fraction.
		return (float) Math.sqrt(Math.pow(size.x / dm.xdpi, 2) + Math.pow(size.y / dm.ydpi, 2));
	}

	public static void showProgress(final String msg) {
		// Posted to the UI thread so the game can call it from any thread.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// A dialog already showing only gets the new message, so repeated calls update one
				// dialog instead of stacking new ones; otherwise a new one is made, indeterminate
				// and not cancelable by the user.
				if (mProgress != null && mProgress.isShowing())
					mProgress.setMessage(msg);
				else
					mProgress = ProgressDialog.show(mActivity, null, msg, true, false);
			}
		});
	}

	public static void closeProgress() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Does nothing when no dialog is open; clearing mProgress makes the next
				// showProgress create a new dialog.
				if (mProgress != null) {
					mProgress.dismiss();
					mProgress = null;
				}
			}
		});
	}

	/**
	 * Must run on the UI thread. OK opens url, cancel only closes.
	 */
	public static void popUpdateAlertView(String title, String message, String okStr, String cancelStr,
			final String url) {
		// The dialog is built and shown directly, with no posting, which is why the caller must
		// already be on the UI thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openLink(url);
			}
		});
		builder.setNegativeButton(cancelStr, null);
		builder.create().show();
	}

	public static void openLink(String address) {
		// The string is parsed without checks; startActivity throws ActivityNotFoundException when
		// no installed app can view the URI, and nothing here catches it.
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}
}
