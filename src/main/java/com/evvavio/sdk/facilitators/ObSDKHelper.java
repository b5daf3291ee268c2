/*
 * Loads key=value settings from asset files into a map through the inherited asset readers, and
 * keeps the latest result in the static _reYunMap, which every instance shares. Constructing an
 * instance resets that map to empty, each init overload replaces it, and destroy sets it to null,
 * so any reader of _reYunMap sees whichever of these calls ran last.
 */
package com.evvavio.sdk.facilitators;

import android.app.Activity;
import android.content.Context;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.utils.phone.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class ObSDKHelper extends PhoneInfoUtil {
	public static Map _reYunMap = null;

	/**
	 * Logs each entry with its value cast to String, so a non-String value throws
	 * ClassCastException; a null map logs an error instead.
	 */
	public static void show(Map map) {
		if (map != null) {
			for (Object key : map.keySet()) {
				String value = (String) map.get(key);
				YHLogger.getInstance().i("show XxXxXx.ini: key is ->" + key + " - value is -> " + value);
			}
		} else {
			YHLogger.getInstance().e("not found XxXxXx.ini ");
		}
	}

	public ObSDKHelper() {
		_reYunMap = new HashMap();
	}

	public Map getAssetsConfig(String file) {
		return getFromAsset(file);
	}

	public Map getAssetsConfigContext(Context context, String file) {
		return getFromAsset(context, file);
	}

	public Map getAssetsConfigByGDT(Context context) {
		// Parses the asset once for logging, and the return statement parses it again to get the
		// map it hands back.
		Map map = getFromAsset(context, "284f0b50fa410704");
		ObSDKHelper.show(map);
		return getFromAsset(context, "284f0b50fa410704");
	}

	public String getAssetsConfigByID(Context context) {
		Map map = getAssetsConfigByGDT(context);
		// The ID is returned only when the map has at least two entries, so a file with a single
		// Y-line yields "" even if that line is YHID.
		if (map.size() > 1) {
			return (String) map.get("YHID");
		}
		return "";
	}

	public String getAssetsConfigByKey(Context context) {
		Map map = getAssetsConfigByGDT(context);
		// Same two-entry threshold as getAssetsConfigByID; with fewer entries the result is "".
		if (map.size() > 1) {
			return (String) map.get("YHKEY");
		}
		return "";
	}

	public Map init(String file) {
		_reYunMap = getAssetsConfig(file);
		return _reYunMap;
	}

	public Map init(Context context, String file) {
		_reYunMap = getAssetsConfigContext(context, file);
		return _reYunMap;
	}

	public Map init(Activity activity, String file) {
		_reYunMap = getAssetsConfigContext(activity, file);
		return _reYunMap;
	}

	public void init() {
		_reYunMap = getAssetsConfig("YReYunConfig.ini");
	}

	public void destroy() {
		_reYunMap = null;
	}

}
