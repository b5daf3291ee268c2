/*
 * Stand-in for the Unity engine's player activity: the real one hosts the engine's view. This one
 * is a plain Activity so that X3DGameActivity can run without the engine.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's activity, this one has no mUnityPlayer field and creates no engine view.
 */
public class UnityPlayerActivity extends Activity {
}
