/*
 * Exercises the asset-config and device-info helpers under Robolectric. One test reads config
 * files from assets through ObSDKHelper and PhoneInfoUtil. One checks device facts taken from
 * shadowed system services, secure settings and shared preferences. The third routes the
 * public-address lookups through a local HTTP proxy. The first test sets the SDK context before
 * any helper call, then checks the static map that init fills and that destroy clears. The proxy
 * test sets JVM-wide proxy properties and clears them in finally.
 */
package com.evvavio.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evvavio.sdk.facilitators.ObSDKHelper;
import com.evvavio.sdk.utils.phone.PhoneInfoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class EvvavioHelpersTest {
	@Test
	public void assetConfigsAreRead() {
		Application app = RuntimeEnvironment.getApplication();
		// Set first, so every helper call below runs only after the SDK singleton holds the
		// application.
		YHSDK.getInstance().setContext(app);
		ObSDKHelper helper = new ObSDKHelper();
		helper.init();
		// The no-argument init fills the static _reYunMap, which is read here directly rather than
		// through the helper.
		assertEquals("10086", ObSDKHelper._reYunMap.get("YHAPPID"));
		// Reading a named asset file returns a map, and this file is expected to hold two entries.
		assertEquals(2, helper.init("YReYunConfig.ini").size());
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Map config = helper.init(activity, "284f0b50fa410704");
		assertEquals("5f2b8c3e9a7d4e61", config.get("YHKEY"));
		// An asset that does not exist gives an empty map, not null and not an exception.
		assertTrue(helper.init((Context) app, "missing.ini").isEmpty());
		assertEquals("10086", helper.getAssetsConfigByID(app));
		assertEquals("5f2b8c3e9a7d4e61", helper.getAssetsConfigByKey(app));
		// show is only called on the lookup's result, and nothing about it is asserted.
		ObSDKHelper.show(helper.getAssetsConfigByGDT(app));
		helper.destroy();
		// destroy sets the static map to null, so any later reader of _reYunMap must call init
		// again.
		assertNull(ObSDKHelper._reYunMap);
		assertEquals("1001", PhoneInfoUtil.getFromAssets("YReYunConfig.ini"));
		// A missing asset gives the empty string here, unlike the map-returning init, which gives
		// an empty map.
		assertEquals("", PhoneInfoUtil.getFromAssets("missing.ini"));
	}

	@Test
	public void deviceFactsComeFromTheSystem() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("紫青双剑", PhoneInfoUtil.getAppName(app));
		// A null context gives an empty name instead of throwing.
		assertEquals("", PhoneInfoUtil.getAppName(null));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertEquals("860000000000001", PhoneInfoUtil.getIMEI(app));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("AA:BB:CC:DD:EE:01");
		WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager).setConnectionInfo(wifi);
		assertEquals("AA:BB:CC:DD:EE:01", PhoneInfoUtil.getMAC(app));
		// After the Wi-Fi address is changed to this value, getMAC is expected to equal
		// getLocalMacAddressFromIp, which must be six upper-case hex pairs joined by colons.
		shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
		assertTrue(PhoneInfoUtil.getLocalMacAddressFromIp().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
		assertEquals(PhoneInfoUtil.getLocalMacAddressFromIp(), PhoneInfoUtil.getMAC(app));
		assertEquals("1.0", PhoneInfoUtil.getVersionName(app));
		assertEquals("1.0", PhoneInfoUtil.getPhoneGameVersion(app));
		assertEquals(android.os.Build.MODEL, PhoneInfoUtil.getPhoneModel());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a6b7c8d");
		String udid = PhoneInfoUtil.getUDID(app);
		// Two calls agree, and the value is also stored in shared preferences under
		// gank_device_id, so the ID stays the same from call to call.
		assertEquals(udid, PhoneInfoUtil.getUDID(app));
		assertEquals(udid, app.getSharedPreferences("gank_device_id.xml", Context.MODE_PRIVATE)
				.getString("gank_device_id", null));
		// A null context yields the literal "uuid".
		assertEquals("uuid", PhoneInfoUtil.getUDID(null));
	}

	@Test
	public void publicAddressIsAskedThroughTheProxy() throws Exception {
		// Port 0 lets the system pick a free loopback port, and this single handler answers for
		// every remote host the helpers ask.
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The body is held in a one-element array so the anonymous handler can read it and the
		// test can swap it later.
		final String[] sohu = { "var returnCitySN = {\"cip\": \"203.0.113.7\", \"cname\": \"北京市\"};" };
		proxy.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Through a proxy the request line carries the absolute URL, so the URI holds the
				// target host, and that host picks which body is returned.
				String host = exchange.getRequestURI().getHost();
				String body = host.equals("pv.sohu.com") ? sohu[0]
						: "{\"code\":\"0\",\"data\":{\"ip\":\"203.0.113.7\",\"country\":\"中国\",\"area\":\"华北\","
								+ "\"region\":\"北京\",\"city\":\"北京\",\"isp\":\"电信\"}}";
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		proxy.start();
		// These properties send Java's URL connections through the local server. They are
		// JVM-wide, which is why finally clears them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		try {
			assertEquals("203.0.113.7", PhoneInfoUtil.getNetIp());
			assertEquals("203.0.113.7(中国华北区北京北京电信)", PhoneInfoUtil.getNetIp2());
			// Once the first host's body holds no JSON, getNetIp is expected to fall back to the
			// second lookup's formatted answer.
			sohu[0] = "no json";
			assertEquals("203.0.113.7(中国华北区北京北京电信)", PhoneInfoUtil.getNetIp());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxy.stop(0);
		}
	}
}
