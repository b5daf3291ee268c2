/*
 * Connects the game's script and engine layer to a common SDK from CommonSdkFactory: each
 * game-facing override packs its arguments into a map and calls doCallFunc with a numeric code,
 * many of them posted to the UI thread of the stored Activity. Replies from the SDK all arrive in
 * one ICommonCallback, which updates the login state and passes data on to scripts through
 * PlatformInterfaceManager.CallScriptFunc, to PlatformHelper or to Unity. Role data builds up in
 * userInfoMap across _QdSendStatistic and _QdsetUserInfo, and doStatistic sends copies of it. The
 * flags canenterserver, haveMessage and invokeCreateRoleFail decide the order of the enter-server
 * and create-role reports. _Qdinit must run before anything else, as the constructor ensures,
 * because every other method uses mContext.
 */
package com.obvifen.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.obvifen.commonsdk.CommonSdkFactory;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.QdPluginsManager;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.obvifen.x3dgame.lib.IQdSDKAbstract;
import com.obvifen.x3dgame.lib.PlatformHelper;
import com.obvifen.x3dgame.lib.PlatformInterfaceDelegation;
import com.obvifen.x3dgame.lib.PlatformInterfaceManager;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSdk extends IQdSDKAbstract {
	private static final String	TAG							= PlatformSdk.class.getName();
	public static boolean isSdkExit = false;
	private static boolean isChangeAccount = false;
	private static String logPath = null;
	private Activity			mContext					= null;
	/**
	 * Set to success by callback result 110 or 115, and reset by _Qdlogout and by callback result
	 * 120; its value is the state handed to PlatformHelper.loginResult.
	 */
	private int					mLoginState					= LOGIN_STATE_NOT_LOGIN;
	/**
	 * Role fields collected from the game; null until the first setter creates it, and cleared
	 * again by callback result 120.
	 */
	private Map<String, Object> userInfoMap = null;

	private boolean mEnterServerSendStatic = false;
	private boolean mCreateRoleSendStatic = false;
	private boolean mLevelChangeSendStatic = false;
	private boolean hasCTimeDirty = false;
	private String userCTime = "";
	private String CommonSDK_AppID = null;
	private String CommonSDK_AppKey = null;

	/**
	 * While true, the next _QdsetUserInfo sends the enterServer statistic; after that it stays
	 * false until a logout resets it, so the report goes out once per login.
	 */
	private boolean canenterserver = true;
	/**
	 * Becomes true once _QdsetUserInfo has stored role data; until then a createRole statistic is
	 * held back instead of sent.
	 */
	private boolean haveMessage = false;
	/**
	 * Marks a createRole report that was held back because haveMessage was false; _QdsetUserInfo
	 * replays it and clears the flag.
	 */
	private boolean invokeCreateRoleFail = false;

	/**
	 * Running _Qdinit here stores the activity at construction, so mContext is set before any
	 * other method can use it.
	 */
	public PlatformSdk(Activity context) {
		_Qdinit(context);
		Log.e("x3dgame", "onCreate==============12");
	}

	/**
	 * Tells the game layer that the account has logged out; it is called only from callback result
	 * 120, after the local state has been reset.
	 */
	private void Logout() {
		PlatformHelper.logoutCallback();
	}

	// 返回小写十六进制MD5，算法不可用时返回空串
	private static String Md5(String s)
	{
		// Stays empty when MD5 is unavailable, so a caller cannot tell a failed hash from the hash
		// of nothing.
		String ret = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(s.getBytes());
			byte[] b = messageDigest.digest();
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				int i = b[offset];
				if (i < 0)
					i += 256;
				// Pads each byte to two hex digits so the 16-byte digest always becomes 32
				// characters, for example byte 0x0a becomes "0a" rather than "a", and byte -1
				// becomes "ff".
				if (Integer.toHexString(i & 0xff).length() == 1) {
					buf.append("0").append(Integer.toHexString(i & 0xff));
				} else {
					buf.append(Integer.toHexString(i & 0xff));
				}
			}
			ret = buf + "";
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Receives every reply from the SDK; result selects the branch, msgcode is checked only by the
	 * login branch, and bundle carries the reply's data.
	 */
	ICommonCallback	callback	= new ICommonCallback() {

									@Override
									public void commonCallFunc(int result,
											int msgcode, String msg,
											Bundle bundle) {
										print("common Call Func");
										switch (result) {

										case 110:
										case 115:
											// Results 110 and 115 share this branch; the login
											// data is forwarded as a flat array of key/value
											// pairs.
											mLoginState = LOGIN_STATE_SUCCESS;
											ArrayList<String> arraykey = new ArrayList<String>();
											ArrayList<String> arrayret = new ArrayList<String>();
											String sign = "";
											// Every value in the bundle is cast to String, so a
											// non-String value makes the cast throw.
											for (String key : bundle.keySet()) {
												arraykey.add(key);
											}
											// Sorting the keys fixes the order of both the output
											// pairs and the concatenated sign string, so the hash
											// is the same whatever the bundle's iteration order.
											Collections.sort(arraykey);
											for (int i = 0; i < arraykey.size(); i++) {
												String key = arraykey.get(i);
												String value = (String) bundle
														.get(key);
												print(key + " : " + value);
												sign += value;
												arrayret.add(key);
												arrayret.add(value);
											}
											print(sign);
											// Only when msgcode is 10 is a "sign" entry added: the
											// MD5 of the values joined in key order, for example
											// keys uid="7" and token="ab" give sign input "ab7"
											// and ret ["token","ab","uid","7","sign",md5("ab7")].
											if (msgcode == 10) {
												arrayret.add("sign");
												arrayret.add(PlatformSdk
														.Md5(sign));
											}
											String[] ret = new String[arrayret
													.size()];
											arrayret.toArray(ret);
											// Stepping by two is safe because arrayret is only
											// ever filled in key/value pairs, so its length is
											// always even.
											for (int i = 0; i < ret.length; i += 2) {
												print(ret[i] + " :  "
														+ ret[i + 1]);
											}
											PlatformHelper.loginResult(
													mLoginState, "", "", "", ret);
											break;

										case 111:
											print("sdk do login fail");
											break;

										case 113:
											print("sdk do login cancel");
											break;

										case 120:
											print("sdk do logout success");
											// Clears all per-login state so that the next
											// _QdsetUserInfo sends enterServer again and a
											// createRole report is held back until fresh role data
											// arrives.
											mLoginState = LOGIN_STATE_NOT_LOGIN;
											userInfoMap = null;
											canenterserver = true;
											haveMessage = false;
											PlatformSdk.this.Logout();
											break;

										case 121:
											print("sdk do logout fail");
											break;

										case 142:
											print("sdk do game exit");
											// Sends exit code 11 to the SDK first, then ends the
											// activity and the process.
											_Qdexit();
											exit();
											break;

										case 143:
											print("sdk do game exit cancel");
											break;

										case 144:
											print("sdk do game exit confirm");
											// The dialog must be built on the UI thread. When
											// PlatformInterfaceDelegation.exit_flag is set, the
											// script handles the exit prompt and no native dialog
											// is shown.
											mContext.runOnUiThread(new Runnable() {
												public void run() {
													if (PlatformInterfaceDelegation.exit_flag) {
														PlatformInterfaceManager.Instance().CallScriptFunc("exit_game", "");
													} else {
														// 创建退出对话框
														AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
														builder.setMessage("是否确认退出游戏");
														builder.setTitle("提示");
														builder.setPositiveButton("确认",
																new android.content.DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																		Log.e("x3dgame", "GameMain -- > QuitGame");
																		// Gives the Unity GameMain object a chance to quit
																		// before the SDK exit call and the process exit; the
																		// activity is not finished on this path.
																		UnityPlayer.UnitySendMessage("GameMain", "QuitGame", "quit");
																		_Qdexit();
																		System.exit(0);
																	}
																});
														builder.setNegativeButton("取消",
																new android.content.DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																});
														builder.create().show();
													}
												}
											});

											break;

										case 5001:
											// 防沉迷用户类型与礼包资格，转交给脚本
											if(bundle != null){
												Log.e("SELECTS", "game call Do_Retuen_Anti_Sign:"+(bundle.toString()));
												// The two keys are handled independently, so a reply
												// may trigger both script calls, either one, or
												// neither.
												if(bundle.containsKey("user_type")){
													String type = bundle.getString("user_type");
													PlatformInterfaceManager.Instance().CallScriptFunc("Anti", type);
												}
												if(bundle.containsKey("gift_qualification")){
													String giftqua = bundle.getString("gift_qualification");
													PlatformInterfaceManager.Instance().CallScriptFunc("Anti_gift", giftqua);
												}

											}
											break;

										case 2001:
											// 当前可选服务器，转交给脚本
											if(bundle == null){
												Log.e("SELECTS", "game call Do_Can_Select_Server is null");
												// This break leaves the whole switch, so nothing is
												// forwarded for a null bundle; a bundle without
												// "canselect" still calls the script, with null.
												break;
											}
											Log.e("SELECTS", "game call Do_Can_Select_Server:"+(bundle.toString()));
											String canselect = bundle.getString("canselect");
											PlatformInterfaceManager.Instance().CallScriptFunc("selectS_call", canselect);
											break;

										case 4000:
											// 支付自定义弹窗接收关键字，弹窗类型2 是实名认证弹窗。
											if(bundle != null){
												if(bundle.containsKey("pay_msg") ){
													String type = bundle.getString("type");
													String payMsg = bundle.getString("pay_msg");
													// Only types "1" and "2" reach a script; any other
													// type, or a reply without "pay_msg", is dropped.
													if(type != null &&type.equals("1")){
														PlatformInterfaceManager.Instance().CallScriptFunc("Eject_PayMsg", payMsg);
													}else if(type != null &&type.equals("2")){
														PlatformInterfaceManager.Instance().CallScriptFunc("PayLimit_ToReal", payMsg);
													}
												}
											}

											break;

										case 1200:
											print( "Do_Send_Alvelia_Data");
                                            // The script function to call is taken from the bundle
                                            // itself; a missing key turns into the literal string
                                            // "null" through String.valueOf.
                                            String num = String.valueOf( bundle.get( "alvelia_num" ) );
											String callback = String.valueOf(bundle.get("alvelia_callback"));
											Log.d( TAG, "CallScriptFunc " + callback + " data " + num );
											PlatformInterfaceManager.Instance().CallScriptFunc(callback, num);

											break;

										case 6000:
											// SDK日志拼接后转交给脚本
											try {
												String req = "";
												if(bundle != null){
													String ip = (String)bundle.get("ip");
													String Tag = (String)bundle.get("tag");
													String StepTag = (String )bundle.get("step");
													String log = (String)bundle.get("log");
													// Missing keys show up as "null" in the text, for
													// example tag "net", step "3", log "ok" and no ip
													// give "(ip:null)(tag:net)(step:3)(log:ok)"; with a
													// null bundle an empty string is still sent.
													req += "" + "(ip:"+ip+")(tag:"+Tag+")(step:"+StepTag+")(log:"+log+")";
												}
												PlatformInterfaceManager.Instance().CallScriptFunc("LogBySDK", req);

											} catch (Exception e) {
												e.printStackTrace();
											}
											break;

										case 100:
											print("sdk do init success");
											break;

										case 101:
											print("sdk do init fail");
											break;
										default:
											break;
										}
									}
								};

	private void exit() {
		// Finishes the activity before killing the process.
		mContext.finish();
		System.exit(0);
	}

	private void print(String msg) {
		Log.e("GamePlatform", "" + msg);
	}

	/**
	 * Synchronized so the statistic decision and the invokeCreateRoleFail flag are read and
	 * written under one lock. Nothing is sent while userInfoMap is null; the UI thread gets a copy
	 * taken now, which later updates or a logout leave alone.
	 */
	private synchronized void doStatistic(String actionTag) {
		// An actionTag that matches none of the three names, or a null one, sends nothing.
		if(userInfoMap != null){
			final Map<String, Object> info = new HashMap<String, Object>(userInfoMap);

			if ( actionTag != null && actionTag.equals("createRole")) {
				if(haveMessage) {
					print("createRole-doStatistic");
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2001, null, info, null);
						}
					});
				}else {
					// With no role data stored yet, the report is postponed; _QdsetUserInfo checks
					// this flag and sends code 2001 once role data arrives.
					invokeCreateRoleFail = true;
				}
			}else  if (actionTag  != null && actionTag.equals("levelChange"))
			{
				print("levelChange-doStatistic");
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2002, null, info, null);
					}
				});
			}else if (actionTag  != null && actionTag.equals("enterServer"))
			{
				print("enterServer-doStatistic");
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2101, null, info, null);
					}
				});
			}
		}
	}


	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public String _QdCheckNotification(){
		Log.e(TAG,"lua call CheckNotification");

		// Three paths: before KitKat it returns "true" without checking; above API 24 it asks the
		// notification service through reflection; from KitKat up to API 24 it checks the
		// post-notification app op.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppOpsManager mAppOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = mContext.getApplicationInfo();
			String pkg = mContext.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			try {
				// On API 25 and later, any reflection failure is logged and ends in "true", not
				// "false".
				if(Build.VERSION.SDK_INT>24){
					try {
						NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
						Method sService = notificationManager.getClass().getDeclaredMethod("getService");
						sService.setAccessible(true);
						Object sServiceObject = sService.invoke(notificationManager);
						Method  method = sServiceObject.getClass().getDeclaredMethod("areNotificationsEnabledForPackage",String.class,int.class);
						method.setAccessible(true);
						boolean areNotificationsEnabledForPackage = (boolean) method.invoke(sServiceObject,pkg,uid);
						
						ObvifenLoggerHelper.debug(TAG,"(Boolean) method.invoke(sService, pkg, uid)"+ areNotificationsEnabledForPackage );
						return areNotificationsEnabledForPackage?"true":"false";

					} catch (Exception e) {
						ObvifenLoggerHelper.debug(TAG,"Build.VERSION.SDK_INT >= 24 Exception e "+ e.toString());
					}
					return "true";
				}
				// The op constant is read by reflection and compared with MODE_ALLOWED; any
				// exception on this path falls through to the final "false".
				Class appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",Integer.TYPE, Integer.TYPE, String.class);
				Field opPostNotificationValue  = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
				int value = (Integer) opPostNotificationValue.get(Integer.class);
				ObvifenLoggerHelper.debug(TAG,"value = "+value);
				ObvifenLoggerHelper.debug(TAG,"checkOpNoThrowMethod.invoke(mAppOps, value,uid,pkg) = " + checkOpNoThrowMethod.invoke(mAppOps, value,uid,pkg)+", AppOpsManager.MODE_ALLOWED = " + AppOpsManager.MODE_ALLOWED);
				return ((Integer)checkOpNoThrowMethod.invoke(mAppOps, value,uid,pkg) == AppOpsManager.MODE_ALLOWED )?"true":"false";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				return "true";
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return "false";
	}

	@Override
	public String _QdIsCheckPushNew(){
		Log.e(TAG,"lua call IsCheckPushNew");
		// Passes through the SDK's answer to return code 1 unchanged, so the script receives
		// whatever string the SDK produces.
		String result = CommonSdkFactory.getSdkReturn(mContext, callback).doReturnFunc(1, null, "");
		Log.e(TAG,"lua call IsCheckPushNew result="+result);
		return result;
	}

	@Override
    public void _QdOpenGuideWebview(String url) {
        Log.e(TAG,"lua call OpenGuideWebview url="+url);
		Map<String, Object> params = new HashMap<>();
		params.put("url",url);
        // The URL is passed under the "url" key, and the call runs on the calling thread rather
        // than being posted to the UI thread.
        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4100, null, params, null);
    }

	@Override
	public void _QdOpenNotification() {
        Log.e(TAG,"lua call OpenNotification");
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4101, null, null, null);
	}

	@Override
    public void _QdQQVPlus() {
        Log.d(TAG,"_QdQQVPlus");
        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(170, null, null, null);
    }

	@Override
	public void _QdSendStatistic(int type, final String msg) {
		print("game call SendStatistic");
		switch (type) {
			case 12:
                // Type 12 only stores the creation time; it goes out with the next statistic,
                // because doStatistic copies the whole map.
                if (userInfoMap != null) {
                    userInfoMap.put("roleCTime",msg);
                }else{
                    userInfoMap = new HashMap<>();
                    userInfoMap.put("roleCTime",msg);
                }
				break;

			case 1:
				// A level of "1" is reported as role creation and any other level as a level
				// change; a null msg does nothing at all.
				if (msg != null && msg.equals("1")) {
					print("game call createrole");
					if (userInfoMap != null) {
						userInfoMap.put("roleLevel",msg);
					}else{
						userInfoMap = new HashMap<>();
						userInfoMap.put("roleLevel",msg);
					}
					doStatistic("createRole");
				}else if (msg != null && !msg.equals("1")) {
					print("game call leveup");
					if (userInfoMap != null) {
						userInfoMap.put("roleLevel",msg);
					}else{
						userInfoMap = new HashMap<>();
						userInfoMap.put("roleLevel",msg);
					}
					doStatistic("levelChange");
				}
				break;
			case 41:
				// 检查适龄弹窗-CHECK告知弹窗
				Log.e("SKDSTATIC","41 Action_Check_Anti");
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4002, null, null, null);
				break;
			case 42:
				//42.  点击用户数量跳转实名认证界面-（大弹窗）
				Log.e("SKDSTATIC","42 Action_Open_Real_View");
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4003, null, null, null);
				break;

			case 55:
				Log.e("SDKSTATIC", "55 user center");
				break;

			case 100:
				Log.e("SDKSTATIC", "100 combatValue");
				// The combat value is only stored, not sent; it travels with the next statistic
				// report.
				if (msg != null) {
					print("game call 100 combatValue");
					if (userInfoMap != null) {
						userInfoMap.put("combatValue",msg);
					}else{
						userInfoMap = new HashMap<>();
						userInfoMap.put("combatValue",msg);
					}
				}
				break;

			case 25:
				Log.d(TAG, "PlatformSdk commonCallFunc,  type is : " + String.valueOf( type ) + " msg is : " + msg );
				Log.d("SKDSTATIC", "25 Action_Qd_On_Alvelia");
                // msg must be a JSON object; its top-level keys become the map sent with code
                // 1100, and nested values stay JSON objects or arrays. If parsing fails, the error
                // is logged and nothing is sent.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //添加webus埋点
                        //型如:"{"name":"打开游戏", "time":"x"}"; 型如:"{"name":"进入点卡1服玩点卡1角色", "time":"x"}";
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            Map<String, Object> hashMap = new HashMap<>();
                            Iterator<String> iterator = jsonObject.keys();
                            while(iterator.hasNext()){
                                String key = iterator.next();
                                hashMap.put(key,jsonObject.get(key));
                            }
                            Log.d(TAG, "info is "+hashMap.toString());
                            CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1100, null, hashMap, null);
                        } catch (JSONException e) {
                           Log.e(TAG, "sendSDKStatistic fatal error: msg of case 20 is no json string");
                        }
                    }
                });

                break;
			case 49:
                //获取进入游戏状态
                Log.e("SKDSTATIC","49 com in.gogo");
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4001, null, null, null);
                break;
			default:
				break;
		}
	}

	@Override
	public void _Qdexit() {
		print("game call sdk exit");
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(11, null, null, null);
	}

	@Override
	public String _QdgetChannelId() {
		String channelId = QdPlatInfo.getInstance().getDitchId();
		// The channel id is trimmed before it is returned.
		return channelId.trim();
	}

	@Override
	public String _QdgetError(String errorcode) {
		return null;
	}

	@Override
	public int _QdgetLoginState(final String msg) {
		print("game call sdk login state");
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", msg);
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(12, null, params, null);
			}
		});
		// Always returns 0 straight away; the request is only posted to the UI thread, so the
		// return value does not reflect the SDK's answer.
		return 0;
	}

	@Override
	public String _QdgetPlatformAppId() {
		String appId = "error";
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			appId = appInfo.metaData.getString("CommonSDK_AppID");
			// Drops the first 8 characters of the meta-data value, so the stored value must have
			// at least 8, for example a 10-character value yields its last 2; "error" is returned
			// only when the package lookup fails.
			appId = appId.substring(8);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}

	@Override
	public void _Qdinit(Activity activity) {
		// Stored synchronously, before posting, because the posted task and every later call read
		// mContext.
		mContext = activity;

		Log.i(TAG, "qd init call.");
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				try {
					ApplicationInfo appInfo = mContext
							.getPackageManager()
							.getApplicationInfo(mContext.getPackageName(),
									PackageManager.GET_META_DATA);
					CommonSDK_AppID = appInfo.metaData
							.getString("CommonSDK_AppID");
					// Both the id and the key lose their first 8 characters, as in
					// _QdgetPlatformAppId. If the package lookup fails, both stay null and are
					// still sent in the init call.
					CommonSDK_AppID = CommonSDK_AppID.substring(8);
					CommonSDK_AppKey = appInfo.metaData
							.getString("CommonSDK_AppKey");
					CommonSDK_AppKey = CommonSDK_AppKey.substring(8);
					Log.e("x3dgame","CommonSDK_AppID : "+CommonSDK_AppID);
				} catch (PackageManager.NameNotFoundException e) {
					Log.e(TAG, "Can't Read the appid and token from mainfest");
					e.printStackTrace();
				}
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appid", CommonSDK_AppID);
				params.put("appkey", CommonSDK_AppKey);
				// Init code 1 is sent before code 4004, and both run in the same UI task, so that
				// order holds.
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1, null, params, null);
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4004, null, null, null);
			}
		});
	}

	@Override
	public boolean _QdisSdkQuit() {
		return true;
	}

	@Override
	public void _Qdlogin(final String username, final String passwd,
			final String strparam, final Object objparam) {
		print("game call sdk login");
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		params.put("passwd", passwd);
		params.put("strparam", strparam);
		// The parameters are collected on the calling thread and then handed unchanged to code 2
		// on the UI thread.
		params.put("objparam", objparam);
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2, null, params, null);
			}
		});
	}

	@Override
	public void _Qdlogout(final String username) {
		// Resets the local login state and the enter-server flag at once, without waiting for the
		// SDK; userInfoMap and haveMessage are cleared only when result 120 comes back.
		mLoginState = LOGIN_STATE_NOT_LOGIN;

		canenterserver = true;
		print("game call sdk logout");
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(10, null, params, null);
			}
		});
	}

	@Override
	public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
		super._QdonActivityResult(requestCode, resultCode, data);
		print("game call sdk on activity result");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("requestCode", requestCode);
		params.put("resultCode", resultCode);
		// Forwards the full activity result to code 1003 after the base class has handled it.
		params.put("data", data);
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1003, null, params, null);
	}

	@Override
	public void _QdonDestory() {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// Posts code 1002 to the UI thread without calling the base class hook.
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1002, null, null, null);
			}
		});
	}

	@Override
	public void _QdonNewIntent(Intent intent) {
		print("game call sdk onNewIntent");
		super._QdonRestart();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("intent", intent);
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1008, null, params, null);
	}

	@Override
	public void _QdonPause() {
		print("game call sdk onPause");
		// Each lifecycle hook runs the base class first, then forwards its own code: pause 1001,
		// restart 1007, resume 1000, start 1005, stop 1006.
		super._QdonPause();
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1001, null, null, null);
	}

	@Override
	public void _QdonRestart() {
		print("game call sdk onRestart");
		super._QdonRestart();
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1007, null, null, null);
	}

	@Override
	public void _QdonResume() {
		print("game call sdk onResume");
		super._QdonResume();
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1000, null, null, null);
		Log.i(TAG, "_QdonResume end");
	}

	@Override
	public void _QdonStart() {
		print("game call sdk onStart");
		super._QdonStart();
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1005, null, null, null);
	}

	@Override
	public void _QdonStop() {
		print("game call sdk onStop");
		super._QdonStop();
		CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1006, null, null, null);
	}

	@Override
	public void _QddoSdkQuit(final Runnable run) {
		print("game call sdk quit");
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// The caller's Runnable is handed to the SDK as the last argument of code 17.
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(17, null, null, run);
			}
		});
	}

	@Override
	public void _QdopenLogin() {

		print("game call sdk openlogin");
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// The script learns whether the plugin is present ("1" or "0") before the login
				// call with code 18 goes out, and both happen in the same UI task.
				if(QdPluginsManager.getInstance().hasAlveliaPlugin()){
					PlatformInterfaceManager.Instance().CallScriptFunc("customer_is_open", "1");
				}else{
					PlatformInterfaceManager.Instance().CallScriptFunc("customer_is_open", "0");
				}
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc( 18, null, null, null);
			}
		});
	}

	@Override
	public void _QdopenPay(final int chargeId, final int amount, final int price,
			final int pid, final int sid, final int rid,
			final String platformUserId, final String platformUserName,
			final String serverName, final String moneyName,
			final float exchange, final String roleName, final String extra,
			final String ext1, final String ext2, final String ext3 ) {

		print("game call sdk open pay");

		final Map<String, Object> params = new HashMap<String, Object>();
		// Numbers are turned into strings before they go into the map; the string arguments are
		// stored as given, including nulls.
		params.put("pid", String.valueOf(pid));
		Log.i("testPay==" , " pid is: " +pid);
		params.put("chargeId", String.valueOf(chargeId));
		Log.i("testPay==" , " chargeId is: " +chargeId);
		params.put("price", String.valueOf(price));
		Log.i("testPay==" , " price is: " +price);
		params.put("amount", String.valueOf(amount));
		Log.i("testPay==" , " amount is: " +amount);
		params.put("rid", String.valueOf(rid));
		Log.i("testPay==" , " rid is: " +rid);
		params.put("platformUserId", platformUserId);
		Log.i("testPay==" , " platformUserId is: " +platformUserId);
		params.put("platformUserName", platformUserName);
		Log.i("testPay==" , " platformUserName is: " +platformUserName);
		params.put("sid", String.valueOf(sid));
		Log.i("testPay==" , " sid is: " +sid);
		params.put("serverName", serverName);
		Log.i("testPay==" , " serverName is: " +serverName);
		params.put("moneyName", moneyName);
		Log.i("testPay==" , " moneyName is: " +moneyName);
		params.put("exchange", String.valueOf(exchange));
		Log.i("testPay==" , " exchange is: " +exchange);
		params.put("roleName", roleName);
		Log.i("testPay==" , " roleName is: " +roleName);
		// The description is amount followed directly by moneyName, for example 60 and "gold" give
		// "60gold".
		params.put("description", "" + amount + moneyName);
		params.put("extra", extra);
		Log.i("testPay==" , " extra is: " +extra);
		params.put("ext1", ext1);
		Log.i("testPay==" , " ext1 is: " +ext1);
		params.put("ext2", ext2);
		Log.i("testPay==" , " ext2 is: " +ext2);
		params.put("ext3", ext3);
		Log.i("testPay==" , " ext3 is: " +ext3);
		String gameName = "紫青双剑";
		if (gameName != null && !gameName.equals("")) {
			params.put("gameName", gameName);
		}

		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// The order is sent with code 7 on the UI thread, using the map as built above,
				// including the fixed game name.
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(7, null, params, null);
			}
		});
	}

	@Override
	public void _QdopenUserPanel() {
		print("game call openUserPanel");
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				CommonSdkFactory.getSdk(mContext, callback).doCallFunc(9, null, null, null);
			}
		});
	}

	@Override
	public void _QdopenYYBLogin(int type) {
	}

	@Override
	public void _QdplayAnimation() {
	}

	@Override
	public void _QdsetUserInfo(int pid, int sid, int rid, String platformUserId,
			String platformUserName, String serverName, String roleName,
			int roleLevel, String ext) {

        print("game call sdk set User Info");

		if(userInfoMap == null){
			userInfoMap = new HashMap<String, Object>();
		}
		// An empty or null server name becomes the server id followed by "服", for example sid 3
		// gives "3服".
		if(serverName == null || serverName.length() == 0){
			serverName = sid + "服";
		}

		userInfoMap.put("pid",String.valueOf(pid));
		userInfoMap.put("rid",String.valueOf(rid));
		// String.valueOf turns a null string argument into the text "null" rather than storing
		// null.
		userInfoMap.put("platformUserId",String.valueOf(platformUserId));
		userInfoMap.put("platformUserName",String.valueOf(platformUserName));
		userInfoMap.put("sid",String.valueOf(sid));
		userInfoMap.put("serverName",String.valueOf(serverName));
		userInfoMap.put("roleName",String.valueOf(roleName));
		userInfoMap.put("roleLevel",String.valueOf(roleLevel));


		// Set before the checks below, so any createRole statistic sent after this point goes out
		// directly instead of being held back.
		haveMessage = true;
		// enterServer goes out only on the first call after init or a logout, because
		// canenterserver is cleared right after the report.
		if(canenterserver) {
            doStatistic("enterServer");
            canenterserver = false;
        }

		if (invokeCreateRoleFail){
			invokeCreateRoleFail = false;
			// Replays the postponed createRole report with the live map, which now holds the role
			// fields just stored.
			CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2001, null, userInfoMap, null);
		}

	}

	@Override
	public void _QdshowDialog(String title, String text) {
	}
}
