package com.obvifen.commonsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel's ids, read from the manifest's meta-data: CommonSDK_ChannelID and CommonSDK_AppID.
 */
public class QdPlatInfo {
	private static QdPlatInfo instance = new QdPlatInfo();
	private String ditchId = null;

	public static QdPlatInfo getInstance() {
		return instance;
	}

	void init(Context context) {
		ditchId = getMetaData(context, "CommonSDK_ChannelID");
	}

	public String getDitchId() {
		return ditchId;
	}

	/**
	 * CommonSDK_AppID without its first 8 characters, as PlatformSdk reads it too.
	 */
	public static String getCommAppid(Context context) {
		return getMetaData(context, "CommonSDK_AppID").substring(8);
	}

	/**
	 * aapt stores a number-only value as an integer, so the value is read as an object.
	 */
	static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(key) != null)
				return String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
