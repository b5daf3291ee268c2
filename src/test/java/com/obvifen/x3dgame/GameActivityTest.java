/*
 * Checks what launching and cycling the game activity sets up and tears down, the name-based
 * dispatch of CallPlatformFunc, and script calls made from the static platform helpers. After
 * launch, the start and resume scripts have run, the channel has received code 1005, a push
 * service is started and bound, and a battery receiver is registered. Destroying the activity must
 * unregister that receiver, unbind the service and send code 11 to the channel.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvifen.x3dgame.lib.BatteryReceiver;
import com.obvifen.x3dgame.lib.PlatformHelper;
import com.obvifen.x3dgame.lib.PlatformInterfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void startAndLifecycleReachUnityThePlatformAndTheServices() {
		ActivityController<X3DGameActivity> game = launch();
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadowApp = shadowOf(app);
		assertTrue(unity().containsAll(java.util.Arrays.asList("GameMain.OnStart()", "GameMain.OnResume()")));
		assertTrue(logs("ChannelSdk").contains("code 1005"));
		assertEquals("10086", PlatformHelper.getPlatformAppId());
		Intent started = shadowApp.getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		assertEquals(1, shadowApp.getBoundServiceConnections().size());
		assertTrue(shadowApp.hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
		assertNotNull(game.get().CallPlatformFunc("GetNetWorkType", "", ""));

		// A full pause-to-resume cycle must reach the pause, stop and restart scripts.
		game.pause().stop().restart().start().resume();
		assertTrue(unity().containsAll(java.util.Arrays.asList("GameMain.OnPause()", "GameMain.OnStop()",
				"GameMain.OnRestart()")));
		// Destroying the activity undoes what launch registered.
		game.pause().stop().destroy();
		assertFalse(shadowApp.hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
		assertEquals(0, shadowApp.getBoundServiceConnections().size());
		assertTrue(logs("ChannelSdk").contains("code 11 "));
	}

	@Test
	public void platformFunctionsAnswerByNameAndUnknownNamesAnswerNull() {
		X3DGameActivity game = launch().get();
		// Each pair is a function name and its expected answer for empty arguments. An unknown
		// name answers null.
		String[][] answers = { { "GetVersion", "1.0" }, { "PushServiceIsWork", "false" },
				{ "GetPlatformId", "10086" }, { "GetDitchId", "1001" }, { "GetChanelId", "1001" },
				{ "select_bind", "true" }, { "is_alvelia", "true" }, { "have_staticdeviceid", "true" },
				{ "is_Anti", "true" }, { "SetInputMethod", "yes" }, { "NicePlayDefineVisitor", "true" },
				{ "NicePlayUserRating", "success" }, { "OpenNotification", "success" }, { "QQVPlus", "success" },
				{ "NoSuchFunction", null } };
		for (String[] answer : answers)
			assertEquals(answer[0], answer[1], game.CallPlatformFunc(answer[0], "", ""));
		// get_staticdeviceid answers the same ID that GetSignalId gives.
		assertEquals(game.GetSignalId(), game.CallPlatformFunc("get_staticdeviceid", "", ""));
	}

	@Test
	public void scriptCallsReachGameMain() {
		launch();
		// Each call becomes one GameMain message in call order, which is checked against the three
		// newest messages.
		PlatformHelper.showExitDialog("confirm");
		PlatformHelper.logoutCallback();
		PlatformInterfaceManager.Instance().CallScriptFunc("LogBySDK", "x");
		assertEquals(java.util.Arrays.asList("GameMain.showExitDialog(confirm)", "GameMain.logout()",
				"GameMain.LogBySDK(x)"), unity().subList(unity().size() - 3, unity().size()));
	}
}
