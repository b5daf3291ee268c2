/*
 * Bridges a Unity game to Android. Its public methods are the surface that outside callers use,
 * and most of them forward to static helpers such as Unity3DHelper, PlatformHelper,
 * LocationHelper, SoundRecorderHelper, NotificationHelper and qdKeyBoardHelper. onCreate must run
 * first: it records the context and UI thread, initialises every helper with this activity, starts
 * and binds PushService, registers a battery receiver and registers named handlers on
 * PlatformInterfaceManager, which CallPlatformFunc later dispatches by name. Lifecycle callbacks
 * are relayed to the Unity object GameMain through UnitySendMessage and then to PlatformHelper.
 * Screen dimming keeps its state in sysLigt and in the "screenbrightness" preference. Work that
 * touches views, dialogs or the window is posted with runOnUiThread, or run directly when
 * isInUIThread is already true.
 */
package com.obvifen.x3dgame;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.obvifen.platform.PlatformSdk;
import com.obvifen.x3dgame.lib.BatteryReceiver;
import com.obvifen.x3dgame.lib.DoNetRequest;
import com.obvifen.x3dgame.lib.IflytekSoundRecorderHelper;
import com.obvifen.x3dgame.lib.ImagePicker;
import com.obvifen.x3dgame.lib.ImagePickerHelper;
import com.obvifen.x3dgame.lib.LocationHelper;
import com.obvifen.x3dgame.lib.NotificationHelper;
import com.obvifen.x3dgame.lib.PlatformHelper;
import com.obvifen.x3dgame.lib.PlatformInterface;
import com.obvifen.x3dgame.lib.PlatformInterfaceDelegation;
import com.obvifen.x3dgame.lib.PlatformInterfaceManager;
import com.obvifen.x3dgame.lib.ShareHelper;
import com.obvifen.x3dgame.lib.SoundRecorderHelper;
import com.obvifen.x3dgame.lib.Unity3DHelper;
import com.obvifen.x3dgame.lib.WebViewHelper;
import com.obvifen.x3dgame.lib.X3DResUtil;
import com.obvifen.x3dgame.lib.qdKeyBoardHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are instance state, except the receiver, the service connection and the tag,
 * which are static and therefore shared by every instance of this activity.
 */
public class X3DGameActivity extends UnityPlayerActivity
{	
	/**
	 * Registered in onCreate and unregistered and cleared in onDestroy; being static, it is nulled
	 * there so a later instance starts clean.
	 */
	private static BatteryReceiver batteryReceiver = null;	
	/**
	 * Assigned to this in onCreate; every method that uses it therefore needs onCreate to have
	 * run.
	 */
	private Context mContext = null;
	private static String TAG = "x3dgame";
	/**
	 * Brightness on a 0 to 255 scale, since setBrightnesss divides by 255; SetLight refreshes it
	 * from preferences and ResetLight restores it.
	 */
	private float sysLigt = 0.5f;	
	/**
	 * Floor used by ResetLight; both this and defalutLigt can be replaced at run time by the
	 * SetDefaultLigt platform function.
	 */
	private float lowlight=30;
	private float defalutLigt=200;
	/**
	 * Static so onDestroy can unbind it; cleared afterwards so the connection is never unbound
	 * twice.
	 */
	private static ServiceConnection mPushServiceConnection;
	/**
	 * The thread that ran onCreate, which is the UI thread; isInUIThread compares against it.
	 */
	private Thread m_uiThread;
	/**
	 * Holds "true" or "false" as text because the PushServiceIsWork platform function returns it
	 * unchanged.
	 */
	private String isServiceWork = "false";
	
	/**
	 * Returns "true" only when the class can be loaded by name and a running service has exactly
	 * that class name under this process's uid; every other path returns "false".
	 */
	private String IsServiceWork(Context context,String ServiceClassName)
	{		
		ActivityManager myManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);        
		try
		{
			// If the class cannot be loaded, no running service of it can belong to this app, so
			// the method stops here.
			Class.forName(ServiceClassName);
		}
		catch (Exception e)
		{
			return "false";
		}
		
		// Integer.MAX_VALUE asks for every running service rather than a capped list.
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);        
		if(runningService.size()>0)
		{
			int myUid = android.os.Process.myUid();
			for (ActivityManager.RunningServiceInfo info : runningService)
			{
				String className = info.service.getClassName();//Service的类名
				int uID = info.uid;//Service的UID
				// Matching the uid restricts the check to services of this app, not same-named
				// services of other packages.
				if (uID ==myUid && className.equals(ServiceClassName))
				{
					return "true";
				}
			}
		}
		return "false";
		
	}	

	/**
	 * Decodes the image and then deletes the file whenever it existed, whatever the decode
	 * returned; the result is null when the file is absent, cannot be decoded or an exception
	 * occurs.
	 */
	private Bitmap getDiskBitmap(String pathString)
	{
		Bitmap bitmap = null;
		try
		{
			File file = new File(pathString);
			if (file.exists())
			{
				bitmap = BitmapFactory.decodeFile(pathString);
				file.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns the text between the last '/' and the last '.', for example "/sdcard/shots/a.png"
	 * gives "a"; a path lacking either character gives "".
	 */
	private String getFileName(String pathandname){
		int start=pathandname.lastIndexOf("/");
		int end=pathandname.lastIndexOf(".");
		if(start!=-1 && end!=-1){
		   return pathandname.substring(start+1,end);  
		}else{
			return "";	
		}  
		
	}
	/**
	 * Resolves a content Uri to the DATA column of its single matching row. A null Uri gives null,
	 * a null cursor throws IllegalArgumentException, and the cursor is closed in finally on every
	 * path.
	 */
	private String getFilePathByContentResolver(Context context, Uri uri) {
		String filePath = null;
		if (null == uri) {
			return filePath;
		}
		Cursor c = context.getContentResolver().query(uri, null, null, null,
				null);
		if (c == null) {
			throw new IllegalArgumentException("Query on " + uri
					+ " returns null result.");
		}
		try {
			// Zero rows or more than one row leave filePath null.
			if ((c.getCount() != 1) || !c.moveToFirst()) {
			} else {
				filePath = c.getString(c
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			c.close();
		}
		return filePath;
	}
	/**
	 * Looks up a handler by name in the manager where onCreate registered names such as
	 * GetVersion, SetLight and CheckIllegalApp, and passes both data strings to it.
	 */
	public String CallPlatformFunc(String strFuncName,String strData1,String strData2)
	{
		return PlatformInterfaceManager.Instance().CallPlatformFunc(strFuncName, strData1, strData2);
	}
	public void DoGetRequest(String url){
		Log.e(TAG, "DoGetRequest url = " + url);
		DoNetRequest.DoGetRequest(url);
	}
	public int GetBatteryLevel(){
		return Unity3DHelper.getLevel();
	}
	public String GetSignalId()
	{
		return Unity3DHelper.GetSingalDeviceid();
	}
	/**
	 * Any exception, including the NullPointerException that new File(null) throws, results in
	 * false.
	 */
	public boolean IsFileExist(String strFullName)
	{
		boolean flag = false;
		try
		{
			File f = new File(strFullName);
			flag = f.exists();
		}
		catch (Exception e)
		{
		}
		return flag;
	}
	public void Logout(String name){
		PlatformHelper.logout(name);
	}
	/**
	 * The URL travels to WebViewHelper as the "url" extra. Only startActivity is posted, so any
	 * thread may call this.
	 */
	public void OpenBowser(String param){
		Log.e("openBrowser", "url = " + param);
		final Intent intent = new Intent(X3DGameActivity.this, WebViewHelper.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("url", param);
		intent.putExtras(mBundle);
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				startActivity(intent);
			}
		});
	}
	public void OpenLogin(){
		PlatformHelper.openLogin();
	}
	public void OpenPay(int platform,int userLevel, int price, int ratio,
			int flag, int unit_flag, String mdoa_info, String item_id,
			String item_name, String pay_des, float pay_value,
			String notify_url,String token,String user_name,String serverid,String user_id)
	{
		PlatformHelper.openPay(platform, userLevel, price, ratio, flag, unit_flag, mdoa_info,
				item_id, item_name, pay_des, pay_value, notify_url,token,user_name,serverid,user_id);
	}
	public void OpenUserPanel(){
		PlatformHelper.openUserPanel();
	}
	public void OpenYYBLogin(int yyb){
		PlatformHelper.openYYBLogin(yyb);
	}
	/**
	 * Asks for this package's launch activity with CLEAR_TOP and then ends the process with
	 * System.exit(0), which lets the app come back as a fresh process.
	 */
	public void RebootApplication()	{
		Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		System.exit(0);
	}
	/**
	 * Restores the level read by the last SetLight. Anything under lowlight (30 by default) is
	 * raised to defalutLigt (200 by default) rather than staying dark.
	 */
	public void ResetLight(){
		// Example: with the defaults, a stored 20 becomes 200 while 150 stays 150. Before any
		// SetLight, sysLigt is 0.5, so it also becomes 200.
		if(sysLigt<lowlight)
			sysLigt=defalutLigt;
		Log.e("ResetLight",""+sysLigt);
		// Window attributes may only be changed on the UI thread, so the change is posted.
		runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				setBrightnesss(sysLigt);
			}
		});
	}
	public void SendStatistic(int platform,String param) {
		PlatformHelper.sendSDKStatistic(platform, param);
	}
	/**
	 * Dims the screen to a fifth of the stored brightness and keeps that level stored for
	 * ResetLight. Example: stored 200 gives 40 on every call.
	 */
	public void SetLight(float value){
		// The value argument is not read; the level comes from the stored preference through
		// getSystemBrightness.
		sysLigt = getSystemBrightness();
		// Nothing stored yet (the 0.5 fallback) or 0 means 200.
		if(sysLigt<=1.0f)
			sysLigt=200;
		Log.i("SetLight:settingLight", ""+sysLigt*0.2f);
		runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				setBrightnesss(sysLigt*0.2f);
				// The write happens inside the posted runnable, after the screen is dimmed; commit
				// writes synchronously on that thread.
				SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);			
				SharedPreferences.Editor mEditor = preferences.edit();
				mEditor.putString("screenbrightness", ""+sysLigt);
				mEditor.commit();
			}
		});
	}
	public void SetVoiceUseOpencoreCodec(boolean isUseOpencore) {
		IflytekSoundRecorderHelper.isUseOpencore=isUseOpencore;
	}
	/**
	 * ImagePicker receives the type as the "type" extra. Unlike OpenBowser, startActivity runs on
	 * the calling thread.
	 */
	public void TakePhoto(String type){
		Log.e(TAG, "takePhoto begin and type = " + type);
		Intent intent = new Intent(mContext , ImagePicker.class);	
		intent.putExtra("type", type);
		startActivity(intent);
	}
	public void VoiceCancel(){
		IflytekSoundRecorderHelper.VoiceCancel();
	}
	public void VoiceSetPath(String path){
		IflytekSoundRecorderHelper.SetPath(path);
	}
	public void VoiceStart(){
		IflytekSoundRecorderHelper.VoiceStart();
	}
	public void VoiceStop(){
		IflytekSoundRecorderHelper.VoiceStop();
	}
	public double calcGPSDistance(float lat1, float lon1, float lat2, float lon2){
		return LocationHelper.calcGPSDistance(lat1, lon1, lat2, lon2);
	}
	public boolean checkSDCardUsable(){
		return Unity3DHelper.checkSDCardUsable();
	}
	public void closeProgress(){
		Unity3DHelper.closeProgress();
	}
	/**
	 * text is final because the posted runnable captures it, and the clipboard is set on the UI
	 * thread.
	 */
	public void copyToClipBoard(final String text) {
		Log.d(TAG, "copyToClipBoard text = " + text);
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			}
		});
	}
	public void endRecord(){
		SoundRecorderHelper.endRecord();
	}
	/**
	 * There are three exit paths. If the platform SDK has its own exit flow, it runs and then
	 * tells GameMain to QuitGame. Otherwise, when exit_flag is set, the script function exit_game
	 * is called. Failing both, the confirm dialog from exitDialogHandler is shown.
	 */
	public void exitDialog(){
		Log.d("Jave diaoyong","exitdialog");
		if(PlatformHelper.isSdkExit())
		{
			PlatformHelper.doSdkQuit(new Runnable(){
				public void run(){
					UnityPlayer.UnitySendMessage("GameMain", "QuitGame", "quit");
				}
			});
		}else{
			if(PlatformInterfaceDelegation.exit_flag)
			{				
				PlatformInterfaceManager.Instance().CallScriptFunc("exit_game", "");
			}else{
                
				// Dialogs must be built on the UI thread; running directly when already there
				// avoids an extra post.
				if(isInUIThread())
				{
					exitDialogHandler.run();			
				}else{
					runOnUiThread(exitDialogHandler);
				}
			}
		}
	}
	public boolean exportResourceDirectory(String src, boolean cover){
		return Unity3DHelper.exportResourceDirectory(src, cover);
	}
	public boolean exportResourceFile(String src, boolean cover){
		return Unity3DHelper.exportResourceFile(src, cover);
	}
	public boolean exportResourceFile2OtherPath(String src, String destination, boolean cover){
		return Unity3DHelper.exportResourceFile2OtherPath(src, destination, cover);
	}
	public String getAndroidVersion(){
		return Unity3DHelper.getAndroidVersion();
	}
	public int getCPUMaxFreqKHz(){
		return Unity3DHelper.getCPUMaxFreqKHz();
	}
	public String getChannelId(){
		return PlatformHelper.getChannelId();
	}
	public int getDPI(){
		return Unity3DHelper.getDPI();
	}
	public String getDeviceModel(){
		return Unity3DHelper.getDeviceModelWithManu();
	}
	public double getLatitude(){
		return LocationHelper.getLatitude();
	}
	public String getLocalIpAddress(){
		return Unity3DHelper.getLocalIpAddress();
	}
	public double getLongitude(){
		return LocationHelper.getLongitude();
	}
	public String getMacAddress(){
		return Unity3DHelper.getMacAddress();
	}
	public String getManufacturer(){
		return android.os.Build.MANUFACTURER;
	}
	public long getNativeHeapAllocateSize(){
		return Unity3DHelper.getNativeHeapAllocateSize();
	}
	public long getNativeHeapFreeSize(){
		return Unity3DHelper.getNativeHeapFreeSize();
	}
	public long getNativeHeapSize(){
		return Unity3DHelper.getNativeHeapSize();
	}
	public int getNumberOfCPUCores(){
		return Unity3DHelper.getNumberOfCPUCores();
	}
	/**
	 * Returns whatever Unity3DHelper.getDeviceId produces.
	 */
	public String getOsType(){
		return Unity3DHelper.getDeviceId();
	}
	/**
	 * Returns the sentinel "getVersionFaild" when the name is null or the package is not found;
	 * the GetVersion platform function returns null in the same cases.
	 */
	public String getPackageVersion()
	{
		PackageManager manager = mContext.getPackageManager();
		String versionName;
		try
		{
			versionName = manager.getPackageInfo(mContext.getPackageName(), 0).versionName;
			if (versionName != null)
			{
				return versionName;
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return "getVersionFaild";
	}
	/**
	 * Maps a folder path to an asset folder and lists it. Null comes back when listing fails or
	 * when the mapped path contains a '.' past index 0.
	 */
	public String[] getPakFiles(String folder){
		String[] lists = null;
		String new_folder = folder;
		// Only one trailing slash is dropped, so "a//" becomes "a/".
		if(folder.endsWith("/"))
			{
			new_folder = folder.substring(0, folder.lastIndexOf('/'));
			}
		AssetManager am = mContext.getResources().getAssets();		
		try {
			
			// Removes the sdcard root prefix so that, for example, "/sdcard/game/res/" with root
			// "/sdcard/game/" lists the asset folder "res". replaceAll reads the root as a regular
			// expression, so its characters are matched as a pattern.
			new_folder = new_folder.replaceAll(getSdcardRootPath(), "");
			int dotPos = new_folder.lastIndexOf('.');
			// A '.' anywhere after the first character counts, so "res.v2/x" also returns null,
			// while ".hidden" is still listed.
			if(dotPos > 0)
			{
				return lists;
			}
			lists = am.list(new_folder);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return lists;
	}
	/**
	 * Returns null when PackageManager cannot find this package.
	 */
	public String getPkgName()
	{
		String pkgName = null;
		try
		{
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			pkgName = packageInfo.packageName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return pkgName;
	}
	public long getSDCardAvailaleSize(){
		return Unity3DHelper.getSDCardAvailaleSize();
	}
	public float getScreenHeight(){
		return Unity3DHelper.getScreenHeight();
	}
	public float getScreenInches(){
		return Unity3DHelper.getScreenInches();
	}
	public float getScreenMetricsHeight(){
		return Unity3DHelper.getScreenMetricsHeight();
	}
	public float getScreenMetricsWidth(){
		return Unity3DHelper.getScreenMetricsWidth();
	}
	public float getScreenWidth(){
		return Unity3DHelper.getScreenWidth();
	}
	public String getSdcardRootPath(){
		return Unity3DHelper.getSdcardRootPath();
	}
	public String getSdkVersion(){
		return Unity3DHelper.getSdkVersion();
	}
	/**
	 * Reads the level that SetLight saved, not the system brightness setting; 0.5 is returned when
	 * nothing is stored.
	 */
	public float getSystemBrightness(){
		SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
		float rtnvalue;
		if(preferences.contains("screenbrightness")){
			rtnvalue = Float.parseFloat(preferences.getString("screenbrightness", ""));
		}else{
			rtnvalue = 0.5f;
		}
		return rtnvalue;
	}	
	/**
	 * Returns null, not "", when the clipboard is empty, after posting a toast to the UI thread.
	 * Otherwise all items are concatenated in order.
	 */
	public String getTextFormClipBoard()
	{
		Log.d(TAG, "getTextFormClipBoard");
		ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		String text = "";
		if (!clipboard.hasPrimaryClip())
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					Toast.makeText(mContext, X3DResUtil.getStringId(mContext, "x3dgameactivity_clipboard"), Toast.LENGTH_SHORT).show();
				}
			});
			return null;
		}
		else
		{
			ClipData clipData = clipboard.getPrimaryClip();
			int count = clipData.getItemCount();
			for (int i = 0; i < count; i++)
			{
				// coerceToText turns non-text items such as URIs or intents into text, so each
				// item contributes a string. Example: items "ab" and "cd" give "abcd".
				CharSequence str = clipData.getItemAt(i).coerceToText(mContext);
				text += str;
			}
		}
		return text;		
	}
	public long getVailMemory(){
		return Unity3DHelper.getVailMemory();
	}
	
	public boolean is2GConnected(){
		return Unity3DHelper.is2GConnected();
	}
	public boolean is3GConnected(){
		return Unity3DHelper.is3GConnected();
	}
	public boolean is4GConnected(){
		return Unity3DHelper.is4GConnected();
	}
	/**
	 * Reports the FLAG_DEBUGGABLE bit of the given context's application; an exception gives
	 * false.
	 */
	public boolean isApkDebugable(Context context) {  
	    try {  
	        ApplicationInfo info= context.getApplicationInfo();  
	        return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0; 
	    } catch (Exception e) {  
	    }  
	    return false;  
	}
	/**
	 * Before onCreate, m_uiThread is null, so this returns false and callers post to the UI
	 * thread.
	 */
	public boolean isInUIThread()
	{
		return m_uiThread == Thread.currentThread();
	}
	public boolean isInternetConnected()
	{
		return Unity3DHelper.isInternetConnected();
	}
	public boolean isPendingUpdate(){
		return LocationHelper.isPendingUpdate();
	}
	public boolean isRunningIllegalApp(String param){
		// split never returns an empty array, so this length check never ends the method early;
		// empty fragments ("" or "a##b") are skipped below and match nothing.
		String[] ilegalPkgName = param.split("#");
		boolean rtn = false;
		try{
		if(ilegalPkgName.length<=0)
			return rtn;
		ArrayList<String> runningAppsName = new ArrayList<String>();
		List<ActivityManager.RunningAppProcessInfo> runningProcess = null;
		List<ActivityManager.RunningServiceInfo> runningService = null;
		ActivityManager mActivityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		
		// Each process name is collected; the names are matched by substring below.
		runningProcess = mActivityManager.getRunningAppProcesses();
		if (runningProcess != null)
		{
			for (int i = 0; i < runningProcess.size(); ++i)
			{
				String procName = runningProcess.get(i).processName;
				runningAppsName.add(procName);	
				Log.d(TAG, "runningProcess : " + procName);
			}
		}
		// At most 64 running services are taken into account.
		runningService = mActivityManager.getRunningServices(64);
		if (runningService != null)
		{
			for (int i = 0; i < runningService.size(); ++i)
			{
				String procName = runningService.get(i).process;
				runningAppsName.add(procName);	
				Log.d(TAG, "runningService : " + procName);
			}
		}
		// The check is a substring test, so "abc" matches a process named "com.abc.x". The break
		// stops at the first match, so CatchIllegalApp fires at most once per listed name, and a
		// name listed twice, as in "a#a", fires twice.
		for(int i=0;i<ilegalPkgName.length;i++){
			String ilegalApp = ilegalPkgName[i];
			for(int key=0;key<runningAppsName.size();key++){
				if(ilegalApp.length()>0 && runningAppsName.get(key).contains(ilegalApp))
				{
					rtn = true;
					PlatformInterfaceManager.Instance().CallScriptFunc("CatchIllegalApp", ilegalApp);
					break;
				}
			}
		}
		}catch(Exception e){
			// An exception returns false even when a match was already reported to the script.
			rtn = false;
			Log.e(TAG, "error : " + e.getStackTrace());
		}
		return rtn;
	}
	public boolean isWifiConnected(){
		return Unity3DHelper.isWifiConnected();
	}
	
//************************************** on life period ********************************************************//
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1001 and 1002 go to ImagePickerHelper; every other result is passed to the
		// platform SDK through PlatformHelper.
		switch (requestCode)
		{
			case 1001:
			case 1002:
				Log.d(String.valueOf(requestCode) + " " + String.valueOf(resultCode), ">>>>> " + "onActivityResult");
				ImagePickerHelper.onPickFinish(requestCode, resultCode, data);
				break;

			default:
				PlatformHelper.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.v(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Confirm dialog for leaving the game. Positive tells GameMain to QuitGame and then ends the
	 * process at once; negative only dismisses the dialog.
	 */
	private Runnable exitDialogHandler = new Runnable()
	{
		@Override
		public  void run()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(X3DResUtil.getStringId(mContext, "x3dgameactivity_ifsurequit"));
			builder.setTitle(X3DResUtil.getStringId(mContext, "x3dgameactivity_tips"));
			builder.setPositiveButton(X3DResUtil.getStringId(mContext, "x3dgameactivity_sure"), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();					
					Log.e(TAG, "GameMain -- > QuitGame");
					UnityPlayer.UnitySendMessage("GameMain", "QuitGame", "quit");
					System.exit(0);
				}
			});
			builder.setNegativeButton(X3DResUtil.getStringId(mContext, "x3dgameactivity_cancel"), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();					
				}
			});
			builder.create().show();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.v(TAG,"onCreate");
		super.onCreate(savedInstanceState);
		mContext = this;
		m_uiThread=Thread.currentThread();
		ImagePickerHelper.init(this);
		Unity3DHelper.init(this);
		SoundRecorderHelper.init(this);		
		LocationHelper.init(this);
		DoNetRequest.init(this);
		IflytekSoundRecorderHelper.init(this);
		ShareHelper.Init(this);		
		ShareHelper.InitJShare(getApplication());
		PlatformHelper.init(new PlatformSdk(this), this);
		qdKeyBoardHelper.getInstance().init(mContext) ;
		
		isServiceWork = IsServiceWork(mContext,"com.obvifen.x3dgame.PushService");
		
		Intent intent = new Intent(this, PushService.class);
		intent.putExtra("Name", X3DGameActivity.class.getPackage().getName());
		// The service is started and also bound, so it is not tied only to the binding.
		startService(intent);
		
		mPushServiceConnection = new ServiceConnection()
		{
			public void onServiceConnected(ComponentName className, IBinder service)
			{
				// The binder is handed to NotificationHelper, which the notification methods
				// further down forward to.
				NotificationHelper.setNotificationService(className, service);
				NotificationHelper.setForgroundProcName("com.obvifen.x3dgame");
			}

			public void onServiceDisconnected(ComponentName className)
			{
				NotificationHelper.setNotificationService(className, null);
			}
		};
		// BIND_AUTO_CREATE creates the service if the binding is made before it exists.
		bindService(intent, mPushServiceConnection, Context.BIND_AUTO_CREATE);
		
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
		// soon as it is registered.
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver();
		registerReceiver(batteryReceiver, batteryFilter);

		// Set up before the platform handlers below are registered; exitDialog later reads its
		// exit_flag.
		PlatformInterfaceDelegation.Init(this);

		// 注册平台功能

		// GetNetWorkType
		PlatformInterfaceManager.Instance().RegistPlatformFunc(
				"GetNetWorkType", new PlatformInterface()
				{
                            @Override
                            public String PlatformFunc(String arg0, String arg1) {
                                return Unity3DHelper.GetNetWorkType();
                            }
                        });

		// PushServiceIsWork
				PlatformInterfaceManager.Instance().RegistPlatformFunc(
						"PushServiceIsWork", new PlatformInterface()
						{

                            @Override
                            public String PlatformFunc(String arg0, String arg1) {
                                        Log.e(TAG, "lua call PushServiceIsWork isServiceWork="+isServiceWork);
                                        // Returns the value captured in onCreate; it is not
                                        // checked again on each call.
                                        return isServiceWork;
                            }
                        });

		// GetVersion
				PlatformInterfaceManager.Instance().RegistPlatformFunc(
						"GetVersion",
						new PlatformInterface()
						{

                            @Override
                            public String PlatformFunc(String arg0, String arg1) {
                                PackageManager manager = mContext
                                        .getPackageManager();
                                String versionName;
                                try {
                                    versionName = manager.getPackageInfo(mContext.getPackageName(),
                                            0).versionName;
                                    if (versionName != null) {
                                        return versionName;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Returns null, not a sentinel, when the version cannot be read.
                                return null;
                            }
                        });

				//SetLight
				PlatformInterfaceManager.Instance().RegistPlatformFunc("SetLight",new PlatformInterface()					
				{

                            @Override
                            public String PlatformFunc(String arg0, String arg1) {
                                // The argument is ignored by SetLight, so 0 has no effect on the
                                // result.
                                X3DGameActivity.this.SetLight(0); 
                                return null;
                            }
                        });
				//ResetLight
				PlatformInterfaceManager.Instance().RegistPlatformFunc("ResetLight",new PlatformInterface()					
				{
					@Override
					public String PlatformFunc(String arg0, String arg1) {
						X3DGameActivity.this.ResetLight();
						return null;
					}
				});
				//GetPlatformId
				PlatformInterfaceManager.Instance().RegistPlatformFunc("GetPlatformId",new PlatformInterface()					
				{

					@Override
					public String PlatformFunc(String arg0, String arg1) {
						return PlatformHelper.getPlatformAppId();
					}
				});
				//GetDitchId
				PlatformInterfaceManager.Instance().RegistPlatformFunc("GetDitchId",new PlatformInterface()					
				{

					@Override
					public String PlatformFunc(String arg0, String arg1) {
						// GetDitchId and GetChanelId return the same channel id.
						return PlatformHelper.getChannelId();
					}
				});
				//GetChanelId
				PlatformInterfaceManager.Instance().RegistPlatformFunc("GetChanelId",new PlatformInterface()					
				{

					@Override
					public String PlatformFunc(String arg0, String arg1) {
						return PlatformHelper.getChannelId();
					}
				});
				//Get defult InputMethod
				PlatformInterfaceManager.Instance().RegistPlatformFunc("GetInputMethod",new PlatformInterface()					
				{

					@Override
					public String PlatformFunc(String arg0, String arg1) {
						// The setting has the form "package/class", and the package part is
						// returned; for example "com.x.ime/.Svc" gives "com.x.ime".
						String curId = Settings.Secure.getString(mContext.getContentResolver(), "default_input_method");
						return curId.substring(0, curId.indexOf("/"));
					}
				});
				
				//Set defult InputMethod
				PlatformInterfaceManager.Instance().RegistPlatformFunc("SetInputMethod",new PlatformInterface()					
				{

					@Override
					public String PlatformFunc(String arg0, String arg1) {
						// Only stores the list on the keyboard helper; the answer is always "yes".
						qdKeyBoardHelper.getInstance().inputmethod_list = arg0;
						return "yes";
					}
				});
				
				PlatformInterfaceManager.Instance().RegistPlatformFunc("CheckIllegalApp", new PlatformInterface()
				{
                            @Override
                            public String PlatformFunc(String param, String arg1) {
							    // The handler returns null whether or not a listed app is running.
							    // When one is, the braced block below shows the blocking dialog.
							    if(!isRunningIllegalApp(param))
							    	return null;
							    {
							    	
									if(isInUIThread())
									{
										FindIllegalAppHandler.run();		
									}else{
										runOnUiThread(FindIllegalAppHandler);
									}
							    }
					            return null;
                            }
				});
				PlatformInterfaceManager.Instance().RegistPlatformFunc("select_bind", new PlatformInterface()
						{
							@Override
                            public String PlatformFunc(String arg0, String arg1) {

                                // This handler and the three other fixed ones below ignore their
                                // arguments and always answer "true".
                                return "true";
                            }
						});
				PlatformInterfaceManager.Instance().RegistPlatformFunc("is_alvelia", new PlatformInterface()
				{
					@Override
                    public String PlatformFunc(String arg0, String arg1) {

                        return "true";
                    }
				});
				//have_staticdeviceid
				PlatformInterfaceManager.Instance().RegistPlatformFunc("have_staticdeviceid", new PlatformInterface()
				{
					@Override
					public String PlatformFunc(String arg0, String arg1) {

						return "true";
					}
				});
				PlatformInterfaceManager.Instance().RegistPlatformFunc("get_staticdeviceid", new PlatformInterface()
				{
					@Override
					public String PlatformFunc(String arg0, String arg1) {

						// Gives the same value as GetSignalId.
						return Unity3DHelper.GetSingalDeviceid();
					}
				});
				PlatformInterfaceManager.Instance().RegistPlatformFunc("is_Anti", new PlatformInterface()
				{
					@Override
                    public String PlatformFunc(String arg0, String arg1) {

                        return "true";
                    }
				});
				//SetDefaultLigt
				PlatformInterfaceManager.Instance().RegistPlatformFunc("SetDefaultLigt",new PlatformInterface()					
				{

					@Override
					public String PlatformFunc(String param, String arg1) {
						// Expects JSON such as {"lowl":40,"defaultl":180}; after that, ResetLight
						// raises anything under 40 to 180. Malformed JSON keeps the previous
						// values. If "lowl" parses but "defaultl" is missing, only lowlight
						// changes. The answer is "yes" in every case.
						try {
				            //将字符串转换成Json对象，便于提取数据
				            JSONObject jObject=new JSONObject(param);
				            lowlight=jObject.getInt("lowl");
				            defalutLigt=jObject.getInt("defaultl");
						}catch (JSONException ex) {

			            }						
						return "yes";
					}
				});
	}
	
    @Override
    protected void onDestroy()
    {
            Log.v(TAG,"onDestroy");
            if(batteryReceiver!=null)
            {
                    unregisterReceiver(batteryReceiver);
                    batteryReceiver=null;
            }
            NotificationHelper.unbindService();
            if (mPushServiceConnection!=null)
            {
                    unbindService(mPushServiceConnection);
                    mPushServiceConnection = null;
            }
            
            PlatformHelper.onDestory();
            PlatformHelper.exit();

            super.onDestroy();
    }
	
	/**
	 * The dialog cannot be cancelled and its only button ends the process, so once it is shown the
	 * game cannot continue.
	 */
	private Runnable FindIllegalAppHandler = new Runnable()
	{
		@Override
		public  void run()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(X3DResUtil.getStringId(mContext, "x3dgameactivity_checkcheat"));
				
			builder.setCancelable(false);
			builder.setPositiveButton(X3DResUtil.getStringId(mContext, "x3dgameactivity_sure"), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					System.exit(0);
				}
			});
			builder.create().show();
		}
	};
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		Log.e("x3dgamequit","x3dgamequit");
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			exitDialog();
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformHelper.onNewIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		Log.v(TAG, "OnPause");
		super.onPause();
		// super runs first, then GameMain hears about the event, then the platform SDK; the other
		// lifecycle callbacks follow the same order.
		UnityPlayer.UnitySendMessage("GameMain", "OnPause", "");
		PlatformHelper.onPause();
	}
	
	@Override
	protected void onRestart()
	{
		Log.v(TAG, "OnRestart");
		super.onRestart();
		UnityPlayer.UnitySendMessage("GameMain", "OnRestart", "");
		PlatformHelper.onRestart();
	}
	
	@Override
	protected void onResume() {
        Log.v(TAG, "OnResume");
        super.onResume();
        UnityPlayer.UnitySendMessage("GameMain", "OnResume", "");
        if (!m_hasFocus) {
                // if has no focus, resume super's onWindowFocusChanged for it's
                // intent
                super.onWindowFocusChanged(true);
                // set it back
                super.onWindowFocusChanged(m_hasFocus);
        }
        PlatformHelper.onResume();          
    }
	
	@Override
	protected void onStart()
	{
		Log.v(TAG, "OnStart");
		super.onStart();
		UnityPlayer.UnitySendMessage("GameMain", "OnStart", "");
		PlatformHelper.onStart();
	}
	
	@Override
	protected void onStop()
	{
		Log.v(TAG, "OnStop");
		super.onStop();
		UnityPlayer.UnitySendMessage("GameMain", "OnStop", "");
		PlatformHelper.onStop();
	}
	
	/**
	 * Updated only through onWindowFocusChanged and read by onResume.
	 */
	private boolean m_hasFocus = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		m_hasFocus = hasFocus;
	}
	
//************************************** public helper ********************************************************//

	public void openCamera()
	{
		Log.d("_________","HELLO -> " + "openCamera");
		ImagePickerHelper.openCamera();
	}
	
	public void openLink(String address)
	{
		Unity3DHelper.openLink(address);
	}
	
	public void openPhotoLibrary()
	{
		Log.d("_________","HELLO -> " + "openPhotoLibrary");
		ImagePickerHelper.openPhotoLibrary();
	}
	
	public void playRecord(String filePath, String speed)
	{
		SoundRecorderHelper.playRecord(filePath, speed);
	}
	
	/**
	 * Always false; the keyboard helper is not consulted.
	 */
	public boolean qdkeyboardIsDone()
	{
		return false;
	}
	
	public void qdkeyboardSetActive(boolean active)
	{
		qdKeyBoardHelper.getInstance().SetActive(active);
	}
	
	public void qdkeyboardSetText(String text)
	{
		qdKeyBoardHelper.getInstance().SetText(text);
	}
	
	public String qdkeyboardGetText()
	{
		return qdKeyBoardHelper.getInstance().GetText();
	}
	public int  qdKeyboardGetHeight()
	{
		return qdKeyBoardHelper.getInstance().GetHeight();
	}
	public boolean qdkeyboardIsActive()
	{
		return qdKeyBoardHelper.getInstance().IsActive();
	}
	
	/**
	 * Shown through Unity3DHelper on the UI thread, either directly or by posting; the arguments
	 * are final so the runnable can capture them.
	 */
	public void popUpdateAlertView(final String title, final String message, final String okStr, final String cancelStr, final String url)
	{
		if(isInUIThread())
		{
			Unity3DHelper.popUpdateAlertView(title,message,okStr,cancelStr,url);
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Unity3DHelper.popUpdateAlertView(title,message,okStr,cancelStr,url);
				}
			});
		}
	}
	
	public byte[] readBytesFromAssets(String fileName)
	{
		return Unity3DHelper.readBytesFromAssets(fileName);
	}
	
	public boolean resizeJpegImage(String srcFilePath, String destFilePath, int sampleSize, int quality, int color)
	{
		Log.d("_________","HELLO -> " + "resizeJpegImage");
		Log.d("____","HELLO ->" + srcFilePath + "   " + destFilePath);
		return ImagePickerHelper.resizeJpegImage(srcFilePath, destFilePath, sampleSize, quality, color);
	}
	
	public void readyForNotificationService()
	{
		NotificationHelper.readyForNotificationService();
	}
	
	public void scheduleNotification(int startTime, int repeat, String content, String soundFileName, int alertBody)
	{
		NotificationHelper.scheduleNotification(startTime, repeat, content, soundFileName, alertBody);
	}
	
	/**
	 * Takes a 0 to 255 level and sets the window's 0 to 1 fraction, so 40 gives about 0.157.
	 * Values of 1 or less, including the 0.5 fallback, leave the window unchanged.
	 */
	public void setBrightnesss(float brightness)
	{
		android.view.WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
		if (brightness <= 1.0f)
			return;
		mLayoutParams.screenBrightness = brightness / 255.0f;
		getWindow().setAttributes(mLayoutParams);
	}
	
	public void setPendingUpdate(boolean _isPending){
		LocationHelper.setPendingUpdate(_isPending);
	}
	public void setUserInfo(int ori_playerId, int accountAge, int userRating, String extra, String user_declare, String session, String ui_url, int user_status, String user_advisory) 
	{
		PlatformHelper.setUserInfo(ori_playerId, accountAge, userRating,
				extra, user_declare, session, ui_url, user_status, user_advisory);
	}
	public void showProgress(String msg){
		
		Unity3DHelper.showProgress(msg);
	}
	
	/**
	 * Passes every setting unchanged to qdKeyBoardHelper.qdKeyBoardOpen.
	 */
	protected void showSoftInput(String defaultText, int maxLength, boolean multiLine, boolean passwordInput, boolean useTextfield, boolean useNumbersPunctuation, String hint, int qdkeyboardtype) 
	{
		qdKeyBoardHelper.getInstance().qdKeyBoardOpen(defaultText, maxLength, multiLine, passwordInput, useTextfield, useNumbersPunctuation, hint, qdkeyboardtype);
	}
	
	public void startRecord(String path)
	{
		SoundRecorderHelper.startRecord(path);
	}
	
	public void startUpdatingLocation()
	{
		LocationHelper.startUpdatingLocation();
	}
	
	public void stopRecord()
	{
		SoundRecorderHelper.stopRecord();
	}
	
	public void stopUpdatingLocation(){
		LocationHelper.stopUpdatingLocation();
	}
	
	public void unscheduleAllNotifications()
	{
		NotificationHelper.unscheduleAllNotifications();
	}
	
	public void unscheduleNotification(int notifID)
	{
		NotificationHelper.unscheduleNotification(notifID);
	}
	
	/**
	 * Adds an existing image file to the MediaStore on the UI thread and confirms with a toast. A
	 * missing file only logs, an insert returning null falls back to updatePhoto_old, and any
	 * exception shows the failure toast.
	 */
	public void updatePhoto(final String path)
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				try
				{
					File file = new File(path);
					if (!file.exists())
					{
						Log.e(TAG, "updatephoto file not found = " + path);
						return;
					}
					String fileName=getFileName(path);
					long dateTaken = System.currentTimeMillis();
					// DATE_TAKEN is stored in milliseconds and the added and modified dates in
					// seconds; for example 12,345 ms gives 12.
					long dateSeconds = dateTaken / 1000;
					// The initial capacity of 9 matches the nine columns put below.
					ContentValues values = new ContentValues(9);
					values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
					values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
					values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
					values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
					values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
					// The type is always image/png, whatever the file's real format.
					values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
					values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
					values.put(MediaStore.Images.ImageColumns.DATA, path);
					values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
					Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					if (uri == null) 
					{
						updatePhoto_old(path);	
					}else{
						// Tells camera and gallery listeners that a new picture exists at the
						// inserted Uri.
						mContext.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
						Toast.makeText(mContext, X3DResUtil.getStringId(mContext, "x3dgameactivity_screenshot"), Toast.LENGTH_SHORT).show();
						
					}
				}catch (Exception e) {
					Toast.makeText(mContext, X3DResUtil.getStringId(mContext,"x3dgameactivity_screenshot_fail"), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		});
	}
	
	/**
	 * Fallback path: getDiskBitmap decodes the file and deletes it, and the bitmap is inserted as
	 * a new MediaStore image titled "myPhoto". A bitmap that cannot be read ends the method
	 * without a toast.
	 */
	public void updatePhoto_old(String path)
	{
		Log.e(TAG, "updatephoto : " + path);
		Bitmap bitmap = getDiskBitmap(path);
		if (bitmap == null)
			return;
		String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "myPhoto", "");
		Log.e(TAG, "save to library url : " + url);
		// The media scanner broadcast carries the Uri that insertImage returned.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		mContext.sendBroadcast(intent);
		Toast.makeText(mContext, X3DResUtil.getStringId(mContext, "x3dgameactivity_screenshot"), Toast.LENGTH_SHORT).show();
	}

}
