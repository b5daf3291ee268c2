/*
 * Stand-in for the Unity engine's UnityPlayer: the real one delivers a message to a script of a
 * game object. This one logs the call as one line, tag "Unity", text "object.method(message)".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + "(" + message + ")");
	}
}
