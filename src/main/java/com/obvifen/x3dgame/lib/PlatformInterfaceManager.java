package com.obvifen.x3dgame.lib;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the platform functions by name, and sends script calls to the game's GameMain object.
 */
public class PlatformInterfaceManager {
	private static PlatformInterfaceManager instance = new PlatformInterfaceManager();
	private Map<String, PlatformInterface> funcs = new HashMap<String, PlatformInterface>();

	public static PlatformInterfaceManager Instance() {
		return instance;
	}

	/**
	 * A second registration under the same name replaces the first.
	 */
	public synchronized void RegistPlatformFunc(String name, PlatformInterface func) {
		funcs.put(name, func);
	}

	/**
	 * Answers what the registered function answers, or null for a name nobody registered.
	 */
	public String CallPlatformFunc(String name, String arg0, String arg1) {
		PlatformInterface func;
		// Only the lookup holds the lock, so a function runs unlocked and may register others.
		synchronized (this) {
			func = funcs.get(name);
		}
		if (func == null)
			return null;
		return func.PlatformFunc(arg0, arg1);
	}

	public void CallScriptFunc(String name, String param) {
		// Unity delivers the string to the method of that name on the scene object named GameMain.
		UnityPlayer.UnitySendMessage("GameMain", name, param == null ? "" : param);
	}
}
