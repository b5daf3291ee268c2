package com.obvifen.commonsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A module the common SDK loads at init, by the class names the manifest setting
 * CommonSDK_Plugins lists, and drives through the game's events.
 */
public abstract class IPlugin {
	public abstract String getDescription();

	public abstract String getName();

	public abstract int getType();

	public abstract String getVersion();

	public abstract void onCreate(Activity activity, BinderLayer binder, Map<String, String> param);

	public abstract void onEnterServer(Map<String, Object> param);

	public abstract void onCreateRole(Map<String, Object> param);

	public abstract void onLevelUp(Map<String, Object> param);

	public abstract void onAlvelia(Map<String, Object> param);

	public abstract void logout();

	public abstract void onDestroy();
}
