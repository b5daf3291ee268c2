/*
 * Stand-in for the channel's sign-in, billing and user-centre service, to which the common SDK
 * hands every code it does not handle itself. It answers through the same callback as the real
 * service: login (2) and open login (18) sign in at once, open login as this device's guest
 * account; logout (10) and quit (17) are confirmed; pay (7) never charges and answers unpaid;
 * every other code is only logged.
 */
package com.channel.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.obvifen.commonsdk.ICommonCallback;

import java.util.Map;
import java.util.UUID;

public class ChannelSdk {
	private static final String TAG = "ChannelSdk";
	private static ChannelSdk instance = new ChannelSdk();
	private boolean pushChecked = false;

	public static ChannelSdk getInstance() {
		return instance;
	}

	public void doCallFunc(Activity activity, int code, Map<String, Object> params, Object extra,
			ICommonCallback callback) {
		Log.i(TAG, "code " + code + " params " + params);
		switch (code) {
		case 2:
			signIn(String.valueOf(params.get("username")), callback);
			break;
		case 18:
			String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			signIn("guest_" + UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString().substring(0, 8),
					callback);
			break;
		case 10:
			callback.commonCallFunc(120, 0, "logout success", null);
			break;
		case 17:
			callback.commonCallFunc(144, 0, "exit confirm", null);
			break;
		case 7:
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			bundle.putString("pay_msg", "当前渠道未开通支付，本次未扣费");
			callback.commonCallFunc(4000, 0, "unpaid", bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Code 1 asks whether the push check is new: true only the first time it is asked.
	 */
	public String doReturnFunc(int code, String param) {
		Log.i(TAG, "return code " + code + " param " + param);
		if (code == 1) {
			String isNew = String.valueOf(!pushChecked);
			pushChecked = true;
			return isNew;
		}
		return null;
	}

	private void signIn(String username, ICommonCallback callback) {
		Bundle user = new Bundle();
		user.putString("uid", UUID.nameUUIDFromBytes(username.getBytes()).toString());
		user.putString("username", username);
		user.putString("token", UUID.randomUUID().toString());
		callback.commonCallFunc(110, 10, "login success", user);
	}
}
