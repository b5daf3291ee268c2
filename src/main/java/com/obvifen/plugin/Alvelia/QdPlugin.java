/*
 * Connects the host's plugin lifecycle to QDAlveliaSdk. onCreate builds the SDK object, registers
 * a readiness listener and a message listener, initialises it with the app id and channel id, and
 * finds the external log directory. Later hooks for logout, role creation, level up, server entry
 * and destroy pass role fields or teardown to that object, and onAlvelia routes action strings to
 * helpers that open pages or toggle the switch. Data reaches the host only through the message
 * listener, which fills a shared Bundle and fires the binder callback.
 */
package com.obvifen.plugin.Alvelia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.IPlugin;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.alvelia.sdk.QDAlveliaSdk;
import com.alvelia.sdk.utils.USListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plugin bridging the common SDK lifecycle to QDAlveliaSdk. All state is static, so every instance
 * shares one SDK object, activity and binder.
 */
public class QdPlugin extends IPlugin {
	public static String TAG = QdPlugin.class.getName();
	private static Activity mContext = null;
	private static String logPath="";
	private static BinderLayer mBinder=null;
	private static Bundle bundle=null;
	private static QDAlveliaSdk alveliaSDK = null;
	@SuppressWarnings("unused")
	private boolean turnOff = false;
	@Override
	public String getDescription() {
		return "Obvifen Web User Service Module " + this.getVersion();
	}

	@Override
	public String getName() {
		return "Alvelia";
	}

	@Override
	public int getType() {
		return 32;
	}

	@Override
	public String getVersion() {
		return "V3.0.0";
	}

	@Override
	public void logout() {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on logout");
		Log.i(TAG, TAG+" logout");
		// alveliaSDK is set only in onCreate, so this and every other SDK call requires onCreate to
		// have run first.
		alveliaSDK.logout();
	}

	@Override
	public void onCreate(Activity activity, BinderLayer binder, Map<String,String> param) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on create1");
		Log.i(TAG, TAG+" onCreate");
		mContext = activity;
		mBinder=binder;
		
		
			
			// Only logs readiness; nothing is reported to the host.
			USListener switchListener = new USListener() {
				
			@Override
				public void qdServiceCallFunc() {
					ObvifenLoggerHelper.info(TAG, "Alvelia is ready");
	}
		};
		
			
			// On each call it reads the current message count and sends it as a string under
			// "alvelia_num", tagged "customer_state", through the binder callback with code 1200,
			// status 0 and an empty message.
			USListener messageListener = new USListener() {
				
			@Override
				public void qdServiceCallFunc() {
			String num = "" + alveliaSDK.getMsgNum();
			// Created once and then reused, so each callback overwrites the same two keys instead
			// of building a fresh Bundle.
			if(bundle==null)
				bundle = new Bundle();
			bundle.putString("alvelia_num", num);
			bundle.putString("alvelia_callback", "customer_state");
			ObvifenLoggerHelper.info(TAG, "客服消息回复");
			ObvifenLoggerHelper.info(TAG, "bundle is "+bundle.toString());
			// Depends on mBinder assigned in onCreate; a binder with no callback would fail here
			// when a message arrives.
			mBinder.callback.commonCallFunc(1200, 0, "", bundle);
			
			}
		};
			// Each onCreate call replaces the static SDK object, so calling onCreate a second time
			// drops the earlier instance without calling onDestory on it.
			alveliaSDK = new QDAlveliaSdk();
			alveliaSDK.setSwitchListener(switchListener);
			alveliaSDK.setMessageListener(messageListener);
			
			// Trimmed so that surrounding whitespace is not logged or passed to init.
			String channelId = QdPlatInfo.getInstance().getDitchId().trim();
			
			String sdk_appId=QdPlatInfo.getCommAppid(mContext);
			ObvifenLoggerHelper.info(TAG, "app id is "+sdk_appId);
			ObvifenLoggerHelper.info(TAG, "ditchId is "+channelId);
			alveliaSDK.init(mContext, sdk_appId, channelId);
			
			
			File dir;
			String logFileName = "alvelia.log";
			if(logFileName != null && !logFileName.equals("")){
				// getExternalFilesDir returns an app-specific subdirectory with this name, or null
				// when external storage is unavailable.
				dir = mContext.getExternalFilesDir(logFileName);
			}else{
				dir = mContext.getExternalFilesDir("x3dgame.log");
			}
			// When dir is null, logPath keeps its earlier value (empty at first), and that value
			// is later passed to startQuesPage.
			if(dir !=null)
				logPath=dir.toString();
	}

	@Override
	public void onCreateRole(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on createRole");
		Log.i(TAG, TAG+" onCreateRole");
		// String.valueOf turns a missing key into the text "null", so the SDK then receives "null"
		// as the level rather than a null reference.
		String level = String.valueOf(param.get("roleLevel"));
		ObvifenLoggerHelper.info(TAG, "role Level is "+level);
		alveliaSDK.setSingleParam("level", level);
	}

	@Override
	public void onDestroy() {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on destory");
		Log.i(TAG, TAG+" onDestroy");
		alveliaSDK.onDestory();
	}

	@Override
	public void onEnterServer(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on enterServer");
		Log.i(TAG, TAG+" onEnterServer");
		ObvifenLoggerHelper.info(TAG, "项目组的参数 "+param.toString());
		// Host keys are renamed for the SDK: sid→serverid, rid→roleid, platformUserId→uid,
		// roleName→username, roleLevel→level; charge and vip keep their names. Any missing key
		// arrives as "null".
		String serverID = String.valueOf(param.get("sid"));
		String roleID = String.valueOf(param.get("rid"));
		String user_id = String.valueOf(param.get("platformUserId"));
		String level = String.valueOf(param.get("roleLevel"));
		String name = String.valueOf(param.get("roleName"));
		String consume = String.valueOf(param.get("charge"));
		String vip = String.valueOf(param.get("vip"));
		Map<String, String> enterServerMap = new HashMap<String, String>();
		enterServerMap.put("serverid", serverID);	
		enterServerMap.put("uid", user_id);	
		enterServerMap.put("username",name);	
		enterServerMap.put("roleid",roleID);
		enterServerMap.put("level",level);	
		enterServerMap.put("charge",consume);	
		enterServerMap.put("vip",vip);	
		ObvifenLoggerHelper.info(TAG, "调用setParams的参数 "+enterServerMap.toString());
		alveliaSDK.setParams(enterServerMap);
		// Reads the parameters back from the SDK so the log shows what it actually holds before
		// enterServer runs.
		ObvifenLoggerHelper.info(TAG, "客服参数 "+alveliaSDK.getParams().toString());
			alveliaSDK.enterServer(mContext);
			ObvifenLoggerHelper.info(TAG, "end enterserver");
	}

	@Override
	public void onLevelUp(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on levelUp");
		Log.i(TAG, TAG+" onLevelUp");
		String level = String.valueOf(param.get("roleLevel"));
		ObvifenLoggerHelper.info(TAG, "roleLevel is "+level);
		// Same update as onCreateRole; only the level is refreshed.
		alveliaSDK.setSingleParam("level", level);
	}

	@Override
	public void onAlvelia(Map<String,Object> param) {
		ObvifenLoggerHelper.info(TAG, "Alvelia onAlvelia");
		Log.i(TAG, TAG+" Alvelia onAlvelia:"+param.toString());
		ObvifenLoggerHelper.info(TAG, param.toString());
		// Matching is exact and case-sensitive; an unknown or missing action (read as "null")
		// falls through every branch and does nothing.
		String alveliaAction = String.valueOf(param.get("alveliaAction"));
		if (alveliaAction.equals("showQuesPage")) {
			showQuesPage(param);
		} else if (alveliaAction.equals("showSVIPPage")) {
			showSVIPPage(param);
		} else if (alveliaAction.equals("alveliaSwitch")) {
			alveliaSwitch(param);
		} else if (alveliaAction.equals("showChatView")) {
			showChatView(param);
		} else if (alveliaAction.equals("showChatPage")){
			showChatPage(param);
		}
	}
	private void showChatPage(Map<String,Object> param){
		// The param map is ignored; only the stored activity is used.
		alveliaSDK.startChatPage(mContext);
	}

	/**
	 * 显示聊天界面 参数( viewFlag )
	 */
	private void showChatView(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "showChatView");
		String flag = String.valueOf(param.get("viewFlag"));
		// flag is never null, because String.valueOf gives "null" for a missing key. Only "0"
		// after trimming gives false: " 0 " → false, while "1" or a missing flag → true.
		if(flag!=null && flag.trim().equals("0"))
			alveliaSDK.startChatView(mContext, false);
		else
			alveliaSDK.startChatView(mContext, true);
			
	
	}

	private void showQuesPage(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "showQuesPage");
		// Each value is stored under the same key it was read from, except "userlevel", which is
		// stored as "level".
		String charge = String.valueOf(param.get("charge"));
		String vip = String.valueOf(param.get("vip"));
		String username = String.valueOf(param.get("username"));
		String level = String.valueOf(param.get("userlevel"));

		alveliaSDK.setSingleParam("charge", charge);
		alveliaSDK.setSingleParam("vip", vip);
		alveliaSDK.setSingleParam("username", username);
		alveliaSDK.setSingleParam("level", level);
		// logPath comes from onCreate and is empty if no external directory was found.
		alveliaSDK.startQuesPage(mContext,logPath);

	}

	private void showSVIPPage(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "showSVIPPage");
		// Unlike showQuesPage, no level is read or set here.
		String charge = String.valueOf(param.get("charge"));
		String vip = String.valueOf(param.get("vip"));
		String username = String.valueOf(param.get("username"));
		
		alveliaSDK.setSingleParam("charge", charge);
		alveliaSDK.setSingleParam("vip", vip);
		alveliaSDK.setSingleParam("username", username);
		alveliaSDK.startSVIPPage(mContext);

	}

	/*
	 * 客服开关动作 openFlag ：0 or 1 （0：关闭开关；1:打开开关）
	 */
	private void alveliaSwitch(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "alveliaSwitch");
		String openFlag = String.valueOf(param.get("openFlag"));
		// This check always passes, since a missing key reads as "null". Any value other than
		// exactly "1" (for example "true" or " 1") turns the switch off.
		if (openFlag != null) {
			if (openFlag.equals("1")) {
				alveliaSDK.setOn(true);
			} else {
				alveliaSDK.setOn(false);
			}

		}
	}


}
