/*
 * Keeps one static map of key/value fields shared by the whole SDK: device and app data collected
 * by setContext, and user fields the host fills in later. setContext must run first, since the
 * IMEI and MAC readers use the stored context. It reads the app id, key and base URL from manifest
 * meta-data, keeping defaults and logging when entries are missing, then calls resetInfo to blank
 * the user fields. setUserInfo copies the seven user keys from a caller's map, and output copies
 * stored values into another map, optionally under a new key.
 */
package com.alvelia.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alvelia.sdk.utils.USMakeLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class USUserInfo
{
	/**
	 * Only returned by setContext; all state is static, so this instance carries none of its own.
	 */
	private static USUserInfo instance = new USUserInfo();
	private static String TAG = USUserInfo.class.getSimpleName();
	/**
	 * A plain HashMap with no synchronization; getParams hands out this same map, so callers see
	 * and can change the live values.
	 */
	private static Map<String, String> m_params = new HashMap<String, String>();
	private static Context m_context = null;

	//以下字段，为由平台传入的字段
	public static final String PARAMS_PLATFORMID = 	"pid";
	public static final String PARAMS_DITCHID = 	"ditchid";
	public static final String PARAMS_SERVERID = 	"serverid";
	public static final String PARAMS_ROLEID = 	    "roleid";
	public static final String PARAMS_USER_NAME =	"username";
	public static final String PARAMS_USERID = 	    "uid";
	public static final String PARAMS_CHARGE = 		"charge"; 
	public static final String PARAMS_VIP_LEVEL = 	"vip";
	public static final String PARAMS_ROLE_LEVEL = 	"level";
	
	static final String PARAMS_GAMEID = 	    "gameid";
	static final String PARAMS_GAMENAME = 	"gamename";
	static final String PARAMS_KEY = 		"key";
	//设备类型
	static final String PARAMS_DEVICE = 	"device";
	//系统版本号
	static final String PARAMS_SYSTEMVER = 	"systemver";
	//设备IMEI串号
	static final String PARAMS_IMEI = 		"imei";
	//设备MAC地址
	static final String PARAMS_MAC = 		"mac";
	//SDK版本
	static final String PARAMS_VERSION = 	"sdkver";

	//设备类型
	private static String getDevType()
	{		
		String model = "default";
		// Both a null and an empty model string keep the "default" value.
		if(!(Build.MODEL == null || Build.MODEL.equals("")))
		{
			model = Build.MODEL;
		}
		return model;
	}
	
	//设备IMEI串号
	static String getIMEI()
	{
		String imei = "default";
		TelephonyManager telephonyManager = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any null or empty device id, or one the app may not read, becomes "default".
		try{
			imei = telephonyManager.getDeviceId();
		}catch(SecurityException e)
		{
			imei = null;
		}
		if(imei == null || imei.equals("")) imei ="default";
		return imei;
	}
	
	//MAC地址
	private static String getLocalMacAddress()
	{
		String macAddress = "default";
		WifiManager wifi = (WifiManager) m_context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Falls back to scanning network interfaces when the Wi-Fi manager gives no address;
		// getMACAddress may run twice here, once to test and once to store.
		if(!(info.getMacAddress() == null || info.getMacAddress().equals("")))
		{
			macAddress = info.getMacAddress();		
		}
		else if(!(USUserInfo.getMACAddress() == null || USUserInfo.getMACAddress().equals("")))
		{
			macAddress = USUserInfo.getMACAddress();
		} 
		return macAddress;
	}
	
	/**
	 * Takes the first interface with a non-empty hardware address, since the loop breaks on it,
	 * and formats it as uppercase hex pairs: bytes 0x0A, 0x1B become "0A:1B:" and the last colon
	 * is dropped to give "0A:1B". Interfaces with no address are skipped; an exception is logged
	 * and the last value held is returned, "default" if none was found.
	 */
	private static String getMACAddress()
	{
		 String macAddress = "default";
		 try{
			 List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
             for (NetworkInterface nif : interfaces) {
                 byte[] macBytes = nif.getHardwareAddress();
                 if (macBytes == null) {
                     continue;
                 }
                 
                 StringBuilder sb = new StringBuilder();
                 for (int j=0;j<macBytes.length;j++) {
                     sb.append(String.format("%02X:",macBytes[j]));
                 }

                 if (sb.length()>=0) {
                     sb.deleteCharAt(sb.length() - 1);
                 }
                 macAddress = sb.toString();
                 if( !macAddress.equals("") )
                 {
                     break;
                 }
             }
         } catch (Exception e) {
             USMakeLog.e(TAG,"fatal error: fail acquiring device mac address");
         }
         return macAddress;
	}
	
	public static Map<String, String> getParams()
	{
		return m_params;
	}
	
	// 系统版本号
	private static String getSystemVersion()
	{
		String version = "default";
		String systemVer = Build.VERSION.RELEASE;
		if(systemVer == null || systemVer.equals("")) version = "default";
		else version = systemVer;
		
		return version;
	}
	
	/**
	 * Stores the trimmed value; a missing key or null value throws and is caught, so the old value
	 * stays. A missing charge or vip is accepted silently, while any other missing key logs an
	 * error.
	 */
	private static void input(Map<String, String> params, String key)
	{
		try{
			String result = params.get(key).toString().trim();
			m_params.put(key, result);
		}catch(Exception e)
		{
			if(key.equals(PARAMS_CHARGE) || key.equals(PARAMS_VIP_LEVEL))  return;
			USMakeLog.e(TAG, "Error: QDAlveliaSdk never receive params of " + key + " correctly");
		}
	}
	
	/**
	 * Throws NullPointerException when the key was never stored, since toString is called on the
	 * value directly.
	 */
	public static String output(String key)
	{
		return m_params.get(key).toString();
	}
	
	public static String output(Map<String, String> params, String key)
	{
		return output(params, key, null);
	}
	
	/**
	 * Writes the stored value into the caller's map under key, or under newkey when newkey is
	 * non-empty; e.g. output(p, "uid", "userId") puts the stored uid into p as "userId" and
	 * returns it. It throws like output(key) when key is absent.
	 */
	public static String output(Map<String, String> params, String key, String newkey)
	{
		String result = m_params.get(key).toString();
		if(newkey == null || newkey.equals(""))
		{
			params.put(key, result);
		}
		else //put with "newkey"
		{
			params.put(newkey, result);
		}
		return result;
	}
	
	/**
	 * Empties six user fields; uid instead falls back to the device IMEI or "default". Device and
	 * app fields set by setContext are kept.
	 */
	static void resetInfo()
	{
		m_params.put(PARAMS_SERVERID,    "");
		m_params.put(PARAMS_USERID,		USUserInfo.getIMEI());
		m_params.put(PARAMS_USER_NAME,	"");		
		m_params.put(PARAMS_ROLEID,		"");	
		m_params.put(PARAMS_ROLE_LEVEL,	"");		
		m_params.put(PARAMS_CHARGE,		"");	
		m_params.put(PARAMS_VIP_LEVEL,	"");	
	}
	
	/**
	 * Must run before getIMEI and getLocalMacAddress, which read m_context. The defaults below
	 * stay for any meta-data entry the manifest lacks; an exception stops reading at that point,
	 * so anything not yet read keeps its default.
	 */
	static USUserInfo setContext(Context context, String pid, String ditchid)
	{
		USMakeLog.d(TAG, "set userInfo");
		m_context = context;	

        String thisAppId = "1";	//默认AppID/AppKey
        String thisAppKey = "APP_KEY_PLACEHOLDER";
		String gamename = "test";
        
        try{
        	//从meta-data获取gameid/key，并读取应用名称
        	PackageManager pm = m_context.getApplicationContext().getPackageManager();
        	ApplicationInfo info = null;
        	info = pm.getApplicationInfo(m_context.getPackageName(), PackageManager.GET_META_DATA);
        	gamename = pm.getApplicationLabel(info).toString();
        	if(info.metaData.containsKey("QD_US_APPID"))
        	{
        		// The id is read as an integer and stored as its decimal string; if the manifest
        		// value is not an integer, Bundle.getInt yields 0.
        		thisAppId = String.valueOf(info.metaData.getInt("QD_US_APPID"));
        	}
        	else
        	{
        		USMakeLog.e(TAG, "Error: AppID not found! Have you add meta-data <QD_US_APPID> to AndroidManifest.xml?");
        	}
        	if(info.metaData.containsKey("QD_US_BASEURL"))
        	{
        		// Sets USUrlEnvSet.baseURL only when the entry is present; otherwise the value it
        		// already holds stays.
        		USUrlEnvSet.baseURL = info.metaData.getString("QD_US_BASEURL");
        	}
        	 
        	 
        	if(info.metaData.containsKey("QD_US_APPKEY"))
        	{
        		thisAppKey = String.valueOf(info.metaData.getString("QD_US_APPKEY"));
        	}
        	else
        	{
        		USMakeLog.e(TAG, "Error: Key not found! Have you add meta-data <QD_US_APPKEY> to AndroidManifest.xml?");
        	}       	 
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	USMakeLog.e(TAG, "Error:  meta-data configuration error");
        }
        
		//init params
		m_params.put(PARAMS_GAMEID,		thisAppId);
		m_params.put(PARAMS_KEY,		thisAppKey);
		m_params.put(PARAMS_GAMENAME,	gamename);
		m_params.put(PARAMS_DEVICE,		getDevType());
		m_params.put(PARAMS_SYSTEMVER,	getSystemVersion());
		m_params.put(PARAMS_IMEI,		getIMEI());
		m_params.put(PARAMS_MAC,		getLocalMacAddress());	
		m_params.put(PARAMS_PLATFORMID, pid);
		m_params.put(PARAMS_DITCHID, 	ditchid);
		m_params.put(PARAMS_VERSION,	"300"); // sdk version
		
		// Runs after the device fields are stored, so uid can default to the IMEI; it also wipes
		// user fields left from an earlier session.
		resetInfo();
		
		return instance;
	}
	
	
	/**
	 * Only these seven keys are copied: other entries in the caller's map are ignored, and a key
	 * missing from it keeps its current value.
	 */
	static void setUserInfo(Map<String, String> params)
	{
		input(params, PARAMS_SERVERID);
		input(params, PARAMS_USERID);
		input(params, PARAMS_USER_NAME);		
		input(params, PARAMS_ROLEID);	
		input(params, PARAMS_ROLE_LEVEL);		
		input(params, PARAMS_CHARGE);	
		input(params, PARAMS_VIP_LEVEL);	
	}

	/**
	 * Accepts any key, including ones setUserInfo ignores; a null key or value is logged and
	 * dropped, while empty strings are stored.
	 */
	static void setSingleParam(String key, String value)
	{
		if(key == null || value == null)
		{
			USMakeLog.e(TAG,"Error: can not take in null strings");
			return;
		}
		m_params.put(key, value);
	}
}
