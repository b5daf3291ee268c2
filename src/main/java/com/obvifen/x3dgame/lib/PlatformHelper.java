/*
 * Static bridge between the game and one platform SDK adapter: init stores the adapter, and the
 * other calls forward to the matching _Qd method on it. The adapter forwarders check for a null
 * adapter first, so calls made before init are skipped, return a fixed error string, or return a
 * fixed default such as true or -3. Results also travel the other way. loginResult turns SDK login
 * data into JSON for Unity's GameMain object, while logoutCallback and showExitDialog go through
 * PlatformInterfaceManager's script calls.
 */
package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {
    /**
     * Set only by init and shared by every static method. While it is null, every adapter
     * forwarder skips its call.
     */
    private static IQdSDKAbstract mSdk = null;
    private static Context mContext = null;

    private static HashMap<String, Integer> CallbackList = new HashMap<String, Integer>();
    private static final String TAG = PlatformHelper.class.getName();

    /**
     * Must run before any forwarder does useful work. A second call replaces the adapter and
     * context, and passing null turns the forwarders back into no-ops.
     */
    public static void init(IQdSDKAbstract sdk, Context unityPlayerActivity) {
        Log.d(TAG, "init");
        mSdk = sdk;
        mContext = unityPlayerActivity;
    }

    /**
     * Activity lifecycle forwarders. Each passes the event to the adapter only if one is set.
     */
    public static void onDestory() {
        Log.d(TAG, "onDestory");
        if (mSdk != null) mSdk._QdonDestory();
    }

    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        if (mSdk != null) mSdk._QdonNewIntent(intent);
    }

    public static void onPause() {
        if (mSdk != null) mSdk._QdonPause();
    }

    public static void onResume() {
        if (mSdk != null) mSdk._QdonResume();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mSdk != null) mSdk._QdonActivityResult(requestCode, resultCode, intent);
    }

    public static void onRestart() {
        Log.d(TAG, "onRestart");
        if (mSdk != null) mSdk._QdonRestart();
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
        if (mSdk != null) mSdk._QdonStop();
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
        if (mSdk != null) mSdk._QdonStart();
    }

    /**
     * With no adapter this returns fixed error text instead of null, so a caller must compare the
     * string to tell it apart from a real ID.
     */
    public static String getPlatformAppId() {
        Log.d(TAG, "getPlatformAppId");
        if (mSdk != null) return mSdk._QdgetPlatformAppId();
        return "[FATAL ERROR] Platform SDK is not inited yet.";
    }

    public static String getChannelId() {
        Log.d(TAG, "getChannelId");
        if (mSdk != null) return mSdk._QdgetChannelId();
        return "[FATAL ERROR] Platform SDK is not inited yet.";
    }

    /**
     * Returns true with no adapter, matching the base adapter's default.
     */
    public static boolean callDefineVisitor(){
        if (mSdk != null) return mSdk._QdDefineVisitor();
        return true;
    }

    public static void callAssociateAccount(){
        if (mSdk != null) mSdk._QdAssociateAccount();
    }

    public static void callLogoutOrBind(){
        if (mSdk != null) mSdk._QdLogoutOrBind();
    }

    public static void callOfficialAccount(){
        if (mSdk != null) mSdk._QdOfficialAccount();
    }

    public static void callUserRating(){
        if (mSdk != null) mSdk._QdUserRating();
    }

    public static void callNewPlayerTask(String status){
        if (mSdk != null) mSdk._QdNewPlayerTask(status);
    }

    public static void callReceiveGold(String status){
        if (mSdk != null) mSdk._QdReceiveGold(status);
    }

    /**
     * Unlike the other forwarders, this one doesn't use the adapter and calls the native method
     * directly. It runs before init, but the native library must be loaded or the JVM throws
     * UnsatisfiedLinkError.
     */
    public static void callScriptFunc(int id, String path) {
        nativeCallScriptFunc(id, path);
    }

    public static void callOpenGuideWebview(String url){
        if (mSdk != null) mSdk._QdOpenGuideWebview(url);
    }

    public static void callOpenUserPanel(){
        if (mSdk != null) mSdk._QdopenUserPanel();
    }

    public static String callCheckNotification(){
        if (mSdk != null) return mSdk._QdCheckNotification();
        return "[FATAL ERROR] Platform SDK is not inited yet.";
    }

    public static void callOpenNotification(){
        if (mSdk != null) mSdk._QdOpenNotification();
    }

    /**
     * The third argument is named callbackId here and moreParam on the adapter; it is passed on
     * unchanged.
     */
    public static void callSdkFunc(int funcId, String parameter, int callbackId) {
        if (mSdk != null) {
            mSdk._QdCallSdkFuncFromLua(funcId, parameter, callbackId);
        }
    }

    public static String callIsCheckPushOpen(){
        if (mSdk != null) return mSdk._QdIsCheckPushOpen();
        return "[FATAL ERROR] Platform SDK is not inited yet.";
    }

    public static String callIsCheckPushNew(){
        if (mSdk != null) return mSdk._QdIsCheckPushNew();
        return "[FATAL ERROR] Platform SDK is not inited yet.";
    }

    public static void openOverseaCustomServer(){
        Log.d(TAG,"openOverseaCustomServer");
        if (mSdk != null) mSdk._QdOverseaCustomServer();
    }

    public static void callQQVPlus(){
        if(mSdk != null){
            Log.e("PlatformHelperqqv","PlatformHelperqqv");
            mSdk._QdQQVPlus();
        }
    }

    private static native void nativeCallScriptFunc(int id, String path);

    /**
     * Goes through PlatformInterfaceManager's script call rather than the adapter, so it doesn't
     * depend on init.
     */
    public static void showExitDialog(String param){
        PlatformInterfaceManager.Instance().CallScriptFunc("showExitDialog", param);
    }

    // propertyArray holds key/value pairs in sequence
    private static void nativeLoginCallback(int state, String account, String userData, String platformId, String[] propertyArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            // propertyArray is read two entries at a time, key then value, so it needs an even
            // length. For example, {"level","5","zone","2"} becomes {"level":"5","zone":"2"}. A
            // trailing key with no value raises ArrayIndexOutOfBoundsException, which the
            // JSONException catch does not take.
            for (int i = 0; i < propertyArray.length; i += 2) {
                jsonObject.put(propertyArray[i], propertyArray[i + 1]);
            }

            // Unity's UnitySendMessage delivers the JSON text to the LoginResult method on the
            // GameMain object; an empty array still sends "{}".
            UnityPlayer.UnitySendMessage("GameMain", "LoginResult", jsonObject.toString());
        } catch (JSONException e) {
            // On a JSON error the message is never sent; the trace is only printed.
            e.printStackTrace();
        }
    }

    private static void nativeLogoutCallback() {
        Log.e("x3dgame", "nativeLogoutCallback call");
        // Logout reaches the game as the script function "logout" with a null parameter.
        PlatformInterfaceManager.Instance().CallScriptFunc("logout", null);
    }



    //---------------------相应Activity-----------------------//

    //------------------ SDK 实现的函数 -------------------//

    //登录注销相关

    /**
     * 需要完成 Login/Logout 的结果返回
     * state: 返回状态 1 登录成功 -1 不成功 0 登出
     * uid: platform id 获得的用户ID
     */
    //loginResult 操作
    public static void loginResult(int state, String uid, String mc_userId, String message, String[] dataArray) {
        // Arguments go on by position, not by name: uid becomes account, mc_userId becomes
        // userData and message becomes platformId in nativeLoginCallback.
        Log.d(TAG, "native loginResult");
        nativeLoginCallback(state, uid, mc_userId, message, dataArray);
    }

    public static void logoutCallback() {
        Log.d(TAG, "native logoutCallback");
        nativeLogoutCallback();
    }

    public static void openLogin() {
        Log.d(TAG, "openLogin");
        if (mSdk != null) mSdk._QdopenLogin();
    }

    public static void openUserPanel() {
        if (mSdk != null) mSdk._QdopenUserPanel();
    }

    public static void openYYBLogin(int logintype){
        Log.d(TAG, "openYYBLogin");
        if (mSdk != null) mSdk._QdopenYYBLogin(logintype);
    }

    /**
     * 需要根据平台的状态进行login
     */
    public static void login(String userLoginIdentify, String tokenKey,
                             String identifyType, Object callbackFunc) {
        Log.d(TAG, "login");
        if (mSdk != null)
            mSdk._Qdlogin(userLoginIdentify, tokenKey, identifyType, callbackFunc);
    }

    /**
     * 需要根据平台的状态，进行退出/或一些客户端善后操作
     */
    public static void logout(String userExtraID) {
        Log.d(TAG, "logout");
        if (mSdk != null) mSdk._Qdlogout(userExtraID);
    }

    public static void showDialog(String title, String text) {

        if (mSdk != null) mSdk._QdshowDialog(title, text);
    }

    //支付相关

    /**
     * 支付操作
     * gameSvrID 游戏Id
     * gameUserID 游戏User Id
     */
    //openPay操作
    public static void openPay(int gameSvrID, int gameUserID, int goodsID, int goodsNum,
                               int coinType, int payType, String orderIDSerial, String goodsName,
                               String goodsDesc, String roleName, float goodsPrice, String serverID,
                               String serverName, String roleLevel, String vipLevel, String extendData) {

        // All sixteen values are passed by position in the order _QdopenPay declares them, so a
        // new field must be added at the same place in both lists.
        if (mSdk != null) mSdk._QdopenPay(gameSvrID, gameUserID, goodsID, goodsNum,
                coinType, payType, orderIDSerial, goodsName, goodsDesc, roleName, goodsPrice,
                serverID, serverName, roleLevel, vipLevel, extendData);
    }

    //尝试退出 -- 在退出时发送
    public static void exit() {
        Log.d(TAG, "exit");
        if (mSdk != null) mSdk._Qdexit();
    }

    /**
     * With no adapter, this method neither runs nor keeps the runnable.
     */
    public static void doSdkQuit(Runnable dummyRunnable) {
        Log.d(TAG, "doSdkQuit");
        if (mSdk != null) {
            Log.d(TAG, "doSdkQuit");
            mSdk._QddoSdkQuit(dummyRunnable);
        }
    }

    /**
     * Defaults to false and changes only if an adapter is set and its _QdisSdkQuit returns true.
     */
    public static boolean isSdkExit() {
        Log.d(TAG, "isSdkExit");
        boolean rst = false;
        if (mSdk != null) {
            Log.d(TAG, "doSdkQuit");
            rst = mSdk._QdisSdkQuit();
        }
        return rst;
    }

    /**
     * With no adapter this returns LOGIN_STATE_NOT_INIT (-3), so callers can tell an unset adapter
     * apart from the base adapter's default of 0.
     */
    public static int getLoginState(String loginToken) {
        Log.d(TAG, "getLoginState");
        if (mSdk != null) return mSdk._QdgetLoginState(loginToken);
        return IQdSDKAbstract.LOGIN_STATE_NOT_INIT;
    }

    public static String getError(String errorID) {
        Log.d(TAG, "getError");
        if (mSdk != null) return mSdk._QdgetError(errorID);
        return "[FATAL ERROR] Platform SDK is not inited yet.";
    }

    // 信息
    /**
     * 尝试上传Role及其他用户信息
     * userLevel 用户级别
     * userZone 用户Zone
     * userOffice 用户Office (State)
     * userId 用户Id
     */
    //setUserInfo操作
    public static void setUserInfo(int userLevel, int userZone, int userOffice, String userId,
                                   String userName, String roleLevel, String vipLevel,
                                   int userGender, String extendData) {

        // The nine values are forwarded by position, so each fills the _QdsetUserInfo parameter at
        // the same place whatever its name there; userLevel, for example, fills zoneID.
        if (mSdk != null) mSdk._QdsetUserInfo(userLevel, userZone, userOffice, userId,
                userName, roleLevel, vipLevel, userGender, extendData);
    }

    //-----Platform Share / Platform Statistic操作
    //Regist操作 Share / StartUserCenter / startAnimation
    public static void sendSDKStatistic(int sceneId, String sceneInfo) {

        // Also reached from the StartUserCenter script handler, which passes the parsed type as
        // sceneId.
        if (mSdk != null) {
            mSdk._QdSendStatistic(sceneId, sceneInfo);
        }
    }
}
