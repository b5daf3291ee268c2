/*
 * Drives the game activity's platform calls and the platform SDK's callback. It checks what
 * reaches the game scripts, as recorded by unity(), and the channel and plugin logs, as read
 * through logs(tag). Each test calls forbidExit and then launches a fresh activity, so paths that
 * end the game can be caught as a SecurityException. raise reads the SDK instance held in
 * PlatformHelper's private static mSdk by reflection and feeds result codes and bundles to its
 * callback, as the channel's own events would.
 */
package com.obvifen.platform;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.obvifen.x3dgame.X3DGameActivity;
import com.obvifen.x3dgame.lib.PlatformHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
	private X3DGameActivity game;

	@Before
	public void launchGame() {
		// Called before the activity is launched. Tests that end the game then catch
		// SecurityException.
		forbidExit();
		game = launch().get();
	}

	private String lastUnity() {
		List<String> messages = unity();
		// The newest message is last. If the list is empty, get throws.
		return messages.get(messages.size() - 1);
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
		// %032x pads the positive BigInteger to 32 hex digits, which keeps any leading zeros of
		// the 16-byte digest.
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** Raises an event through the platform SDK's callback, as the channel does. */
	private static void raise(int result, Bundle bundle) throws Exception {
		// mSdk is private and static, so get(null) reads it after setAccessible. Renaming the
		// field breaks this helper.
		Field field = PlatformHelper.class.getDeclaredField("mSdk");
		field.setAccessible(true);
		((PlatformSdk) field.get(null)).callback.commonCallFunc(result, 0, "", bundle);
	}

	@Test
	public void openLoginTellsCustomerServiceThenSendsTheSortedSignedUser() throws Exception {
		game.OpenLogin();
		List<String> messages = unity();
		// The customer-service message comes just before the login result, so it is second to
		// last.
		assertEquals("GameMain.customer_is_open(1)", messages.get(messages.size() - 2));
		String login = lastUnity();
		assertTrue(login.startsWith("GameMain.LoginResult("));
		JSONObject user = new JSONObject(login.substring("GameMain.LoginResult(".length(), login.length() - 1));
		JSONArray keys = user.names();
		// The key order itself is asserted: token, uid, username, then sign.
		assertEquals("[\"token\",\"uid\",\"username\",\"sign\"]", keys.toString());
		assertTrue(user.getString("username").startsWith("guest_"));
		// sign is the MD5 of token, uid and username concatenated in that order.
		assertEquals(md5(user.getString("token") + user.getString("uid") + user.getString("username")),
				user.getString("sign"));
	}

	@Test
	public void logoutLogsThePluginOutThenCallsTheLogoutScript() {
		game.OpenLogin();
		game.Logout("player");
		assertTrue(logs("com.obvifen.plugin.Alvelia.QdPlugin").contains("Alvelia module call on logout"));
		assertEquals("GameMain.logout()", lastUnity());
	}

	@Test
	public void payHandsItsParamsToTheChannelWhichAnswersUnpaid() {
		game.OpenPay(6, 30, 60, 10, 1, 1, "order-1", "item-7", "gems", "60 gems", 6.0f, "http://notify",
				"tok", "hero", "s1", "u1");
		String channel = logs("ChannelSdk");
		// The trailing space keeps code 7 from matching longer codes that start with 7.
		assertTrue(channel.contains("code 7 "));
		assertTrue(channel.contains("price=60"));
		// The description arrives as 3060 gems: the argument 30 directly followed by the passed
		// description 60 gems.
		assertTrue(channel.contains("description=3060 gems"));
		assertTrue(lastUnity().startsWith("GameMain.Eject_PayMsg("));
		// The channel answers unpaid, and the script message carries 未扣费.
		assertTrue(lastUnity().contains("未扣费"));
	}

	@Test
	public void panelsReachTheChannel() {
		game.OpenUserPanel();
		assertTrue(logs("ChannelSdk").contains("code 9 "));
		// The log is cleared so the second check sees only what the CallPlatformFunc route wrote.
		ShadowLog.reset();
		assertEquals("success", game.CallPlatformFunc("OpenUserPanel", "", ""));
		assertTrue(logs("ChannelSdk").contains("code 9 "));
		game.OpenYYBLogin(1);
		game.CallPlatformFunc("StartUserCenter", "{\"type\":55}", "");
		assertTrue(logs("com.obvifen.x3dgame.lib.PlatformHelper").contains("openYYBLogin"));
		// The type 55 from the JSON argument shows up in the SDKSTATIC log.
		assertTrue(logs("SDKSTATIC").contains("55 user center"));
	}

	@Test
	public void userInfoEntersTheServerOncePerLoginAndRoleEventsReachThePlugin() {
		String plugin = "com.obvifen.plugin.Alvelia.QdPlugin";
		game.SendStatistic(1, "1");
		// A level statistic sent before any user info does not create a role.
		assertFalse(logs(plugin).contains("createRole"));
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 1, "");
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 1, "");
		// Splitting with limit -1 and subtracting one counts occurrences. Repeating setUserInfo
		// within one login enters the server only once.
		assertEquals(1, logs(plugin).split("call on enterServer", -1).length - 1);
		assertTrue(logs(plugin).contains("createRole"));
		game.SendStatistic(1, "5");
		assertTrue(logs(plugin).contains("roleLevel is 5"));
		game.Logout("u1");
		game.setUserInfo(1, 2, 3, "u1", "hero", "", "role", 5, "");
		// After Logout, the next setUserInfo enters the server again, making two.
		assertEquals(2, logs(plugin).split("call on enterServer", -1).length - 1);
		// These statistic types are expected to yield channel codes 4001 to 4003.
		for (int type : new int[] { 12, 41, 42, 100, 49 })
			game.SendStatistic(type, "7");
		game.SendStatistic(25, "{\"alveliaAction\":\"none\"}");
		String channel = logs("ChannelSdk");
		assertTrue(channel.contains("code 4002 ") && channel.contains("code 4003 ") && channel.contains("code 4001 "));
		assertTrue(logs(plugin).contains("Alvelia onAlvelia"));
	}

	@Test
	public void sdkEventsReachTheScripts() throws Exception {
		Bundle anti = new Bundle();
		anti.putString("user_type", "adult");
		anti.putString("gift_qualification", "yes");
		raise(5001, anti);
		Bundle servers = new Bundle();
		servers.putString("canselect", "1,2");
		raise(2001, servers);
		Bundle pay = new Bundle();
		pay.putString("type", "2");
		pay.putString("pay_msg", "real name");
		raise(4000, pay);
		Bundle alvelia = new Bundle();
		alvelia.putString("alvelia_num", "3");
		alvelia.putString("alvelia_callback", "customer_state");
		raise(1200, alvelia);
		Bundle log = new Bundle();
		log.putString("ip", "1.2.3.4");
		log.putString("tag", "t");
		log.putString("step", "s");
		log.putString("log", "l");
		raise(6000, log);
		// Code 120 takes a null bundle and ends in the logout script.
		raise(120, null);
		List<String> messages = unity();
		// The seven newest messages must follow the order of the raise calls, one message per
		// event.
		assertEquals(java.util.Arrays.asList("GameMain.Anti(adult)", "GameMain.Anti_gift(yes)",
				"GameMain.selectS_call(1,2)", "GameMain.PayLimit_ToReal(real name)", "GameMain.customer_state(3)",
				"GameMain.LogBySDK((ip:1.2.3.4)(tag:t)(step:s)(log:l))", "GameMain.logout()"),
				messages.subList(messages.size() - 7, messages.size()));
		// These codes are checked only through the GamePlatform log below.
		for (int code : new int[] { 100, 101, 111, 113, 121, 143 })
			raise(code, null);
		String platform = logs("GamePlatform");
		for (String said : new String[] { "init success", "init fail", "login fail", "login cancel", "logout fail",
				"exit cancel" })
			assertTrue(said, platform.contains(said));
		try {
			// Code 142 is expected to finish the activity and send code 11 to the channel before
			// the exit is blocked.
			raise(142, null);
			fail("142 must end the game");
		} catch (SecurityException exit) {
			assertTrue(game.isFinishing());
			assertTrue(logs("ChannelSdk").contains("code 11 "));
		}
	}

	@Test
	public void idsComeFromTheManifest() {
		assertEquals("1001", game.getChannelId());
		assertEquals("10086", game.CallPlatformFunc("GetPlatformId", "", ""));
	}

	@Test
	public void delegatedFunctionsReachTheSdk() {
		for (String name : new String[] { "NicePlayAssociateAccount", "NicePlayLogoutOrBind",
				"NicePlayOfficialAccount", "NicePlayNewPlayerTask", "NicePlayReceiveGold" })
			assertEquals("success", game.CallPlatformFunc(name, "1", ""));
		assertNotNull(game.CallPlatformFunc("NotificationIsOpen", "", ""));
		game.CallPlatformFunc("OpenNotification", "", "");
		game.CallPlatformFunc("OpenGuideWebview", "http://guide", "");
		game.CallPlatformFunc("QQVPlus", "", "");
		assertNull(game.CallPlatformFunc("RegistOverseaCustomServer", "", ""));
		assertEquals("true", game.CallPlatformFunc("IsCheckPushOpen", "", ""));
		// The first IsCheckPushNew answer may be either value, but the next one must be false.
		String first = game.CallPlatformFunc("IsCheckPushNew", "", "");
		assertEquals("false", game.CallPlatformFunc("IsCheckPushNew", "", ""));
		assertNotNull(first);
		String channel = logs("ChannelSdk");
		assertTrue(channel.contains("code 4101 "));
		assertTrue(channel.contains("code 4100 params {url=http://guide}"));
		assertTrue(channel.contains("code 170 "));
		assertTrue(channel.contains("return code 1 "));
	}

	@Test
	public void backKeyEndsInTheConfirmDialogOrTheExitScript() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认退出游戏", shadowOf(dialog).getMessage().toString());
		try {
			// Clicking confirm posts work to the main looper. Idling it runs the quit script and
			// then the blocked exit.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("confirm must end the game");
		} catch (SecurityException exit) {
			assertEquals("GameMain.QuitGame(quit)", lastUnity());
		}
		ShadowLog.reset();
		// With the exit flag set, back skips the dialog and calls the exit script directly. The
		// flag is set back to false at the end.
		game.CallPlatformFunc("SetExitFlag", "{\"flag\":true}", "");
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("GameMain.exit_game()", lastUnity());
		game.CallPlatformFunc("SetExitFlag", "{\"flag\":false}", "");
	}
}
