package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.channel.sdk.ChannelSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The process's one common SDK object. It handles init and the plugins' events itself and hands
 * every other code to the channel. Answers go to the newest callback that getSdk was given.
 */
public class CommonSdkFactory implements ICommonCallback {
	private static final String TAG = CommonSdkFactory.class.getName();
	private static CommonSdkFactory sdk = null;
	private Activity mActivity = null;
	private ICommonCallback mCallback = null;

	public static synchronized CommonSdkFactory getSdk(Activity activity, ICommonCallback callback) {
		if (sdk == null)
			sdk = new CommonSdkFactory();
		sdk.mActivity = activity;
		sdk.mCallback = callback;
		return sdk;
	}

	public static CommonSdkFactory getSdkReturn(Activity activity, ICommonCallback callback) {
		return getSdk(activity, callback);
	}

	/**
	 * context is not read: the SDK works on the activity getSdk was given.
	 */
	public void doCallFunc(int code, Context context, Map<String, Object> params, Object extra) {
		QdLogger.i(TAG, "doCallFunc " + code);
		QdPluginsManager plugins = QdPluginsManager.getInstance();
		if (code == 1) {
			QdPlatInfo.getInstance().init(mActivity);
			Map<String, String> pluginParams = new HashMap<String, String>();
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet())
					pluginParams.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
			plugins.loadPlugins(mActivity, new BinderLayer(this), pluginParams);
			commonCallFunc(100, 0, "init success", null);
			return;
		}
		for (IPlugin plugin : plugins.getPlugins()) {
			switch (code) {
			case 2101:
				plugin.onEnterServer(params);
				break;
			case 2001:
				plugin.onCreateRole(params);
				break;
			case 2002:
				plugin.onLevelUp(params);
				break;
			case 1100:
				plugin.onAlvelia(params);
				break;
			case 10:
				plugin.logout();
				break;
			case 1002:
				plugin.onDestroy();
				break;
			}
		}
		if (code == 2101 || code == 2001 || code == 2002 || code == 1100)
			return;
		ChannelSdk.getInstance().doCallFunc(mActivity, code, params, extra, this);
	}

	public String doReturnFunc(int code, Context context, String param) {
		return ChannelSdk.getInstance().doReturnFunc(code, param);
	}

	@Override
	public void commonCallFunc(int result, int msgcode, String msg, Bundle bundle) {
		if (mCallback != null)
			mCallback.commonCallFunc(result, msgcode, msg, bundle);
	}
}
