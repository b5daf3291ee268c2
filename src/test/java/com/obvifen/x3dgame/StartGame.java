package com.obvifen.x3dgame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: launches the game as Android does, then plays the scripts' part for a few
 * calls and prints what the game and Unity got. Run it with mvn -B test -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		// Nothing is asserted; the output only shows what these calls return and what reached
		// Unity.
		X3DGameActivity game = GameTestSupport.launch().get();
		System.out.println("GetVersion -> " + game.CallPlatformFunc("GetVersion", "", ""));
		System.out.println("GetChanelId -> " + game.CallPlatformFunc("GetChanelId", "", ""));
		game.OpenLogin();
		System.out.println("getDeviceModel -> " + game.getDeviceModel());
		System.out.println("Unity got:");
		for (String message : GameTestSupport.unity())
			System.out.println("  " + message);
	}
}
