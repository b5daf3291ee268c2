/*
 * Runs the customer-service SDK end to end inside the game activity: JSON actions go in through
 * SendStatistic code 25, user data through setUserInfo and Logout, and results are read back from
 * the SDK's params, status and unread count, from dialogs, toasts and started intents, and from
 * the script calls the game makes. A local HTTP server on port 18080 supplies the service number,
 * switch, unread counts and pages. The status flags in USCheckStatus are static, so each test
 * resets them before launching the activity.
 */
package com.alvelia.sdk;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvelia.server.CustomServiceServer;
import com.obvifen.x3dgame.X3DGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The customer-service SDK as QdPlugin drives it, behind the common SDK, against the server
 * stand-in at the port of the manifest's QD_US_BASEURL.
 */
@RunWith(RobolectricTestRunner.class)
public class AlveliaTest {
	private CustomServiceServer server;
	private ActivityController<X3DGameActivity> controller;
	private X3DGameActivity game;
	private final QDAlveliaSdk sdk = new QDAlveliaSdk();

	@Before
	public void startServerAndGame() throws Exception {
		// The port is taken from the same base URL the page URLs below must start with, giving
		// 18080.
		server = new CustomServiceServer(URI.create("http://127.0.0.1:18080/").getPort());
		// This number is what the first test waits to see in the chat view's alert.
		server.setServiceNumber("400-800-1234");
		server.setPage("chat", "<html>chat</html>");
		server.start();
		// Each test begins as a fresh process: not ready, switch off.
		for (String name : new String[] { "ready", "on" }) {
			// ready and on are private static fields, reached by reflection and both set to false.
			Field field = USCheckStatus.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, false);
		}
		// controller is kept so a test can drive the activity through pause, stop and destroy.
		controller = launch();
		game = controller.get();
	}

	@After
	public void stopServer() {
		// logout runs after every test so user data set by one test does not reach the next, and
		// the server stop frees the port for the next @Before.
		sdk.logout();
		server.stop();
	}

	private void alvelia(String json) {
		// Code 25 is the statistic that passes these JSON actions to the SDK.
		game.SendStatistic(25, json);
	}

	private static String pageUrl() {
		// Reads the newest dialog on each call, so after every action it returns the URL of the
		// page that action opened.
		Dialog page = ShadowDialog.getLatestDialog();
		WebView web = findView(page.getWindow().getDecorView(), WebView.class);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void initSetsUpTheIdsAndFetchesTheServiceNumber() throws Exception {
		// The three ids are already in params right after launch, before any action is sent.
		Map<String, String> params = sdk.getParams();
		assertEquals("10086", params.get("pid"));
		assertEquals("1001", params.get("ditchid"));
		assertEquals("20001", params.get("gameid"));
		alvelia("{\"alveliaAction\":\"alveliaSwitch\",\"openFlag\":\"1\"}");
		// The service number is fetched from the server, so the check may fail at first; each try
		// reopens the chat view and reads the newest alert's message.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				alvelia("{\"alveliaAction\":\"showChatView\",\"viewFlag\":\"0\"}");
				return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
						.contains("400-800-1234");
			}
		});
	}

	@Test
	public void enterServerKeepsTheRoleAndRoleEventsSetTheLevel() {
		// As the assertions show, the second argument becomes serverid, the third roleid, the
		// fourth uid and the seventh username.
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 1, "");
		Map<String, String> params = sdk.getParams();
		assertEquals("2", params.get("serverid"));
		assertEquals("u1", params.get("uid"));
		assertEquals("role", params.get("username"));
		assertEquals("3", params.get("roleid"));
		// Statistic code 1 carries the role level, and a later call overwrites it, e.g. "1" then
		// "7".
		game.SendStatistic(1, "1");
		assertEquals("1", params.get("level"));
		game.SendStatistic(1, "7");
		assertEquals("7", params.get("level"));
	}

	@Test
	public void pagesOpenWithTheUserParamsOnlyWhenReadyAndOn() {
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 1, "");
		alvelia("{\"alveliaAction\":\"showChatPage\"}");
		// Before any switch action the SDK is not ready and shows this toast instead of a page.
		assertEquals("功能初始化中，请稍后再试~", ShadowToast.getTextOfLatestToast());
		alvelia("{\"alveliaAction\":\"alveliaSwitch\",\"openFlag\":\"0\"}");
		alvelia("{\"alveliaAction\":\"showSVIPPage\",\"vip\":\"3\"}");
		// Switched off, a page request shows a different toast.
		assertEquals("功能未开放，请稍后再试~", ShadowToast.getTextOfLatestToast());
		alvelia("{\"alveliaAction\":\"alveliaSwitch\",\"openFlag\":\"1\"}");
		alvelia("{\"alveliaAction\":\"showChatPage\"}");
		// Once on, each page loads from the server base with the user params in the query; the
		// SVIP page adds vip and the question page adds charge and word.
		assertTrue(pageUrl().startsWith("http://127.0.0.1:18080/chat?"));
		assertTrue(pageUrl().contains("uid=u1"));
		alvelia("{\"alveliaAction\":\"showSVIPPage\",\"vip\":\"3\"}");
		assertTrue(pageUrl().startsWith("http://127.0.0.1:18080/svip?"));
		assertTrue(pageUrl().contains("vip=3"));
		alvelia("{\"alveliaAction\":\"showQuesPage\",\"charge\":\"60\"}");
		assertTrue(pageUrl().startsWith("http://127.0.0.1:18080/ques?"));
		assertTrue(pageUrl().contains("charge=60"));
		assertTrue(pageUrl().contains("word="));
	}

	@Test
	public void chatViewOffersToDialOnlyWithViewFlagOtherThanZero() {
		alvelia("{\"alveliaAction\":\"alveliaSwitch\",\"openFlag\":\"1\"}");
		alvelia("{\"alveliaAction\":\"showChatView\",\"viewFlag\":\"0\"}");
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		// With viewFlag 0 the positive button has this acknowledgement text.
		assertEquals("知道了", info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alvelia("{\"alveliaAction\":\"showChatView\",\"viewFlag\":\"1\"}");
		AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(info, dial);
		dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper, which is drained before the started
		// activity is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent call = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The dial intent must carry a tel: URI; the number itself is not checked.
		assertTrue(call.getData().toString().startsWith("tel:"));
	}

	@Test
	public void switchDrivesTheStatus() {
		// Status is NOT_READY before any switch, then follows each openFlag: "1" gives IS_ON and
		// "0" gives IS_OFF.
		assertEquals(QDAlveliaSdk.NOT_READY, sdk.getStatus());
		alvelia("{\"alveliaAction\":\"alveliaSwitch\",\"openFlag\":\"1\"}");
		assertEquals(QDAlveliaSdk.IS_ON, sdk.getStatus());
		alvelia("{\"alveliaAction\":\"alveliaSwitch\",\"openFlag\":\"0\"}");
		assertEquals(QDAlveliaSdk.IS_OFF, sdk.getStatus());
	}

	@Test
	public void unreadCountOnTheServerReachesTheCustomerStateScript() throws Exception {
		// The server holds 3 unread messages for uid u1, which setUserInfo below makes the current
		// user.
		server.setUnread("u1", 3);
		alvelia("{\"alveliaAction\":\"alveliaSwitch\",\"openFlag\":\"1\"}");
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 1, "");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The recorded script calls must include customer_state with the count as its
				// argument; waitFor covers the fetch delay.
				return unity().contains("GameMain.customer_state(3)");
			}
		});
		assertEquals(3, sdk.getMsgNum());
	}

	@Test
	public void logoutAndDestroyResetTheUserFields() {
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 1, "");
		game.Logout("u1");
		// Game Logout empties serverid and username and falls back to the device IMEI as uid.
		assertEquals("", sdk.getParams().get("serverid"));
		assertEquals("", sdk.getParams().get("username"));
		assertEquals(USUserInfo.getIMEI(), sdk.getParams().get("uid"));
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 1, "");
		assertEquals("2", sdk.getParams().get("serverid"));
		// Destroying the game activity clears serverid as Logout does.
		controller.pause().stop().destroy();
		assertEquals("", sdk.getParams().get("serverid"));
		// A device id the app may not read counts as none.
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860000000000001");
		// With the read-phone-state permission denied, the id set above must not be used, so imei
		// and uid both become "default".
		shadowOf(phone).setReadPhoneStatePermission(false);
		sdk.init(game, "p", "d");
		sdk.logout();
		assertEquals("default", sdk.getParams().get("imei"));
		assertEquals("default", sdk.getParams().get("uid"));
	}

	@Test
	public void otherCallsOfTheSdk() throws Exception {
		// Here the switch comes from the server rather than a JSON action, and the unread count is
		// stored under the IMEI, the uid used while no user is set.
		server.setSwitch(true);
		server.setUnread(USUserInfo.getIMEI(), 4);
		sdk.initCore(game, "p", "d");
		// No count yet, before the fetch completes.
		assertEquals(0, sdk.getMsgNum());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sdk.getStatus() == QDAlveliaSdk.IS_ON;
			}
		});
		// This anchored overload is the one expected to show the count in a view.
		sdk.enterServer(game, game.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 10);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sdk.getMsgNum() == 4;
			}
		});
		boolean badge = false;
		// The badge sits in a window of its own, so every root view the window manager knows is
		// searched for a TextView showing "4".
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			TextView text = findView(windows.getRootView(name), TextView.class);
			badge |= text != null && text.getText().toString().equals("4");
		}
		assertTrue(badge);
		sdk.enterServer(game);
		// These two overloads are only called, not checked; the test passes as long as they do not
		// throw.
		sdk.enterServer(game, null, Gravity.LEFT);
		assertEquals("p", USUserInfo.output("pid"));
		Map<String, String> copy = new java.util.HashMap<String, String>();
		// The three-argument output returns the value of ditchid and also stores it in the map
		// under the key channel.
		assertEquals("d", USUserInfo.output(copy, "ditchid", "channel"));
		assertEquals("d", copy.get("channel"));
		sdk.setOn(false);
		// Switching off makes the unread count read 0 again.
		assertEquals(0, sdk.getMsgNum());
	}
}
