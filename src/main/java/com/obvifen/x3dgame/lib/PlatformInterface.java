package com.obvifen.x3dgame.lib;

/**
 * A function the game scripts call by name through PlatformInterfaceManager.
 */
public interface PlatformInterface {
	/**
	 * Both arguments and the answer pass between the scripts and Java as strings.
	 */
	String PlatformFunc(String arg0, String arg1);
}
