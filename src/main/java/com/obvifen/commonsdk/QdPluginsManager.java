package com.obvifen.commonsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The plugins loaded at init from the comma-separated class names of the manifest setting
 * CommonSDK_Plugins.
 */
public class QdPluginsManager {
	private static final String TAG = QdPluginsManager.class.getName();
	private static QdPluginsManager instance = new QdPluginsManager();
	private List<IPlugin> plugins = new ArrayList<IPlugin>();

	public static QdPluginsManager getInstance() {
		return instance;
	}

	/**
	 * A new init replaces the plugins of the last one. A class that cannot be loaded is logged and
	 * left out.
	 */
	void loadPlugins(Activity activity, BinderLayer binder, Map<String, String> params) {
		plugins.clear();
		String names = QdPlatInfo.getMetaData(activity, "CommonSDK_Plugins");
		if (names == null)
			return;
		for (String name : names.split(",")) {
			if (name.trim().length() == 0)
				continue;
			try {
				IPlugin plugin = (IPlugin) Class.forName(name.trim()).newInstance();
				plugin.onCreate(activity, binder, params);
				plugins.add(plugin);
				QdLogger.i(TAG, "plugin loaded: " + plugin.getDescription());
			} catch (Exception e) {
				QdLogger.i(TAG, "plugin " + name + " not loaded: " + e);
			}
		}
	}

	List<IPlugin> getPlugins() {
		return plugins;
	}

	public boolean hasAlveliaPlugin() {
		for (IPlugin plugin : plugins) {
			if ("Alvelia".equals(plugin.getName()))
				return true;
		}
		return false;
	}
}
