/*
 * Exposes the customer-service entry points to the host app as instance methods that forward to
 * static helpers, so every instance shares the same state. Callers run init or initCore first to
 * store the context, pid and ditchid; only initCore also starts the status check. The page and
 * chat-view starters go through decideNext, which shows a toast and does nothing when the check is
 * not ready or the switch is off. enterServer and getMsgNum test only the switch and stay silent,
 * and logout clears message state and resets the user fields.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alvelia.sdk.utils.USListener;
import com.alvelia.sdk.utils.USMakeLog;

import java.util.Map;

public class QDAlveliaSdk {
	private final static String TAG = QDAlveliaSdk.class.getSimpleName();
	public static int IS_OFF = 0;
	public static int IS_ON = 1;
	public static int NOT_READY = 2;

	/**
	 * Returns true only when the status is ready and the switch is on; each failing case shows its
	 * own short toast, so callers need no message of their own.
	 */
	private boolean decideNext(Context context)
	{
		boolean result = false;
		String message = "";
		if(USCheckStatus.getReadyStatus())
		{
			if(USCheckStatus.getSwitchStatus()){
				result = true;
			}
			else{
				message = "功能未开放，请稍后再试~";
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}	
		}
		else{
			message = "功能初始化中，请稍后再试~";
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}	
		return result;
	}
	
	public void enterServer(Context context)
	{
		enterServer(context, null);
	}
	
	public void enterServer(Context context, View root)
	{
		enterServer(context, root, 0);
	}
	
	public void enterServer(Context context, View root, int gravity)
	{
		enterServer(context, root, gravity, 0);
	}
	
	/**
	 * Unlike the page starters, this checks only the switch, not readiness, and shows no toast
	 * when it is off; the shorter overloads pass a null root, gravity 0 and offset 0.
	 */
	public void enterServer(Context context, View root, int gravity, int offset)
	{
		if(USCheckStatus.getSwitchStatus()) 
		{
			USMessage.startChecking(context, root, gravity, offset);
		}
	}
	
	/**
	 * Stays 0 while the switch is off, without asking USMessage.
	 */
	public int getMsgNum()
	{
		int msgNum = 0;
		if(USCheckStatus.getSwitchStatus())
		{
			msgNum = USMessage.getMsgNum();
		}
			
		return msgNum;
	}
	
	public Map<String, String> getParams()
	{
		return USUserInfo.getParams();
	}
	
	// 2 = not ready, 1 = on, 0 = off
	public int getStatus()
	{
		int status = NOT_READY;
		if(USCheckStatus.getReadyStatus())
		{
			if(USCheckStatus.getSwitchStatus()){
				status = IS_ON;
			}
			else{
				status = IS_OFF;
			}	
		}
		return status;
	}
	
	
	/**
	 * Unlike initCore, this does not call USCheckStatus.startChecking, so readiness is left to
	 * whatever else drives USCheckStatus.
	 */
	public void init(Context context, String pid, String ditchid)
	{
		USUserInfo.setContext(context, pid, ditchid);	
		USChatDialog.getServiceNumber(context);
	}
	
	public void initCore(Context context, String pid, String ditchid)
	{
		USUserInfo.setContext(context, pid, ditchid);
		USCheckStatus.startChecking(context);
		USChatDialog.getServiceNumber(context);
	}
	
	public void logout()
	{
		USMessage.onDestroy();
		USUserInfo.resetInfo();
	}
	
	public void onDestory()
	{
		logout();
	}
	
	public void setMessageListener(USListener listener)
	{
		USMessage.setCallFunc(listener);
	}
	
	public void setOn(boolean on)
	{
		USMakeLog.d(TAG, "setOn " + on);
		USCheckStatus.setStatus(on);
	}
	
	public void setParams(Map<String, String> params)
	{
		USUserInfo.setUserInfo(params);
	}
	
	public void setSingleParam(String key, String value)
	{
		USUserInfo.setSingleParam(key, value);
	}
	
	public void setSwitchListener(USListener listener)
	{
		USCheckStatus.setCallFunc(listener);
	}
	
	public void startChatPage(Context context)
	{
		if(decideNext(context)) 
		{
			USWebview.start(context, USUrlEnvSet.genChatPageURL(), "", false, false);
		}
	}
	
	public void startChatView(Context context)
	{
		startChatView(context, true);
	}
	
	public void startChatView(Context context, boolean dial)
	{
		if(decideNext(context))
			USChatDialog.start(context, dial);
	}
	
	public void startQuesPage(Context context)
	{
		startQuesPage(context, "");
	}
	
	public void startQuesPage(Context context, String word)
	{
		// The question page passes the search word and two true flags; the chat and SVIP pages
		// pass an empty word and false flags.
		if(decideNext(context)) 
			USWebview.start(context, USUrlEnvSet.genQuesPageURL(), word, true, true);
	}
		
	public void startSVIPPage(Context context)
	{
		if(decideNext(context)) 
			USWebview.start(context, USUrlEnvSet.genSVIPPageURL(), "", false, false);
	}
}
