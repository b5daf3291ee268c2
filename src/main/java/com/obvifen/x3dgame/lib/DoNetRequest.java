package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fire-and-forget GET requests for the game, sent off the main thread.
 */
public class DoNetRequest {
	private static final String TAG = "DoNetRequest";

	/**
	 * Nothing to prepare: a request needs no context.
	 */
	public static void init(Context context) {
	}

	public static void DoGetRequest(final String url) {
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					if (in != null) {
						while (in.read() != -1) {
						}
						in.close();
					}
					Log.d(TAG, "GET " + url + " answered " + code);
				} catch (Exception e) {
					Log.e(TAG, "GET " + url + " failed: " + e);
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		}).start();
	}
}
