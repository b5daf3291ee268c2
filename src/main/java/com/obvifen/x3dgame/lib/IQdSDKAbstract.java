/*
 * Defines the default platform SDK adapter. Every method is a no-op or returns a fixed value, so a
 * subclass overrides only the calls its platform supports and inherits the rest. PlatformHelper
 * holds one instance, forwards script and Activity calls to it, and passes these return values
 * straight back. The protected constants are the codes shared by both sides for login state, login
 * buttons and payment results.
 */
package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;

public class IQdSDKAbstract {

    /**
     * Login state codes. PlatformHelper.getLoginState returns LOGIN_STATE_NOT_INIT (-3) itself
     * when no adapter has been set. The default _QdgetLoginState returns 0, which matches
     * LOGIN_STATE_NOT_LOGIN.
     */
    protected static final int LOGIN_STATE_NOT_INIT = -3;
    protected static final int LOGIN_STATE_UNKNOWN = -2;
    protected static final int LOGIN_STATE_ERROR = -1;
    protected static final int LOGIN_STATE_NOT_LOGIN = 0;
    protected static final int LOGIN_STATE_SUCCESS = 1;
    protected static final int LOGIN_STATE_DOING_LOGIN = 2;
    protected static final int LOGIN_STATE_PENDING = 3;

    protected static final int LOGIN_BUTTON_LEFT = 1;
    protected static final int LOGIN_BUTTON_RIGHT = 2;

    /**
     * Payment codes. Every failure is negative, from -1 down to -8, and progress or success is
     * positive, from 1 to 3, so a sign test separates failures from the rest.
     */
    protected static final int PAY_ERROR_GAME_ERROR = -8;
    protected static final int PAY_ERROR_PLATFORM_ERROR = -6;
    protected static final int PAY_ERROR_ORDER_ERROR = -7;
    protected static final int PAY_ERROR_NO_ROLE = -5;
    protected static final int PAY_ERROR_NOT_LOGIN = -4;
    protected static final int PAY_ERROR_NOT_INIT = -3;
    protected static final int PAY_ERROR_UNKNOWN = -2;
    protected static final int PAY_ERROR = -1;
    protected static final int PAY_STATE_SUCCESS = 1;
    protected static final int PAY_STATE_DOING_PAY = 2;
    protected static final int PAY_STATE_PENDING = 3;

    /**
     * Returns null by default. PlatformHelper hands that null on to its caller unchanged and uses
     * its own error string only when no adapter is set.
     */
    public String _QdgetPlatformAppId() {
        return null;
    }

    public String _QdgetChannelId() {
        return null;
    }

    /**
     * Defaults to true, the same value PlatformHelper.callDefineVisitor returns when no adapter is
     * set, so scripts see true until an adapter overrides this.
     */
    public boolean _QdDefineVisitor(){
        return true;
    }

    public void _QdAssociateAccount(){
    }

    public void _QdLogoutOrBind(){
    }

    public void _QdOfficialAccount(){
    }

    public void _QdUserRating(){
    }

    public void _QdNewPlayerTask(String status){
    }

    public void _QdReceiveGold(String status){
    }

    public void _QdOpenGuideWebview(String url){
    }

    /**
     * Answers with the strings "true" or "false" rather than booleans, because PlatformHelper
     * returns them as-is as script call results.
     */
    public String _QdCheckNotification(){
        return "true";
    }

    public void _QdOpenNotification(){

    }

    public void _QdplayAnimation(){

    }

    public String _QdIsCheckPushOpen(){
        return "true";
    }

    public String _QdIsCheckPushNew(){
        return "false";
    }

    public void _QdOverseaCustomServer(){
    }

    public void _QdQQVPlus(){

    }

    //---------------------相应Activity-----------------------//

    public void _Qdinit(Activity self) {
    }

    /**
     * Reached through PlatformHelper.onActivityResult, which forwards the request code, result
     * code and intent unchanged.
     */
    public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void _QdonStart() {
    }

    public void _QdonResume() {
    }

    public void _QdonPause() {
    }

    public void _QdonStop() {
    }

    public void _QdonRestart() {
    }

    public void _QdonDestory() {
    }

    public void _QdonNewIntent(Intent intent) {
    }

    //login 和 logout
    public void _Qdlogin(String userLoginIdentify, String tokenKey, String identifyType, Object callbackFunc) {
    }

    public void _Qdlogout(String userData) {
    }

    //---------------------相应Activity-----------------------//

    //----------------- Button 事件相关 ----------------------//

    public void _QdopenLogin() {
    }

    public void _QdopenUserPanel() {
    }

    //yybLoginType		1 Q		2 WX
    public void _QdopenYYBLogin(int yybLoginType) {

    }

    //打开支付界面
    //字段： 服务器ID, 角色ID, 商品ID, 商品数量, 货币ID, 付费类型, 订单号, 商品名称, 商品描述, 角色名称, 商品价格
    public void _QdopenPay(int zone, int roleId, int itemId, int count, int chargeId, int chargeType, String serial, String itemName, String itemDesc, String roleName, float price, String serverID, String serverName, String roleLevel,
                           String vipLevel, String extendData) {
    }

    //用退出接口退出游戏
    public void _Qdexit() {

    }

    //确认用接口退出游戏
    public void _QddoSdkQuit(Runnable dummyRunnable) {
    }

    // 是否实现 退出接口
    public boolean _QdisSdkQuit() {
        // False by default, so PlatformHelper.isSdkExit reports false unless an adapter overrides
        // this.
        return false;
    }

    // 获取登录状态
    // 返回 0 未 1 成功 2 登录中 -1 错误
    public int _QdgetLoginState(String openID) {
        //根据openID 获取登录状态
        return 0;
    }

    // 获取错误状态
    public String _QdgetError(String errorCode) {
        //根据返回的状态查询 error
        return null;
    }

    //设置User 相关信息
    public void _QdsetUserInfo(int zoneID, int officeID, int level,
                               String officeName, String userName, String zoneName,
                               String userID, int gender, String personID) {

    }

    /**
     * The default does nothing, so PlatformHelper.showDialog shows no dialog until an adapter
     * overrides this.
     */
    public void _QdshowDialog(String title, String text) {
        //显示提示对话框
    }

    //Lua 调用 SDK
    public void _QdCallSdkFuncFromLua(int executeCode, String param, int moreParam) {

    }

    //获得SDK内部的操作信息
    public void _QdSendStatistic(int sceneId, String sceneInfo) {

    }

}
