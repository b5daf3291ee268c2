/*
 * Shares a local image to one of five social targets through the JShare library. InitJShare
 * initialises the library with the Application. Init stores a context that each share method casts
 * to X3DGameActivity, so it can post the share onto the UI thread. Each method first checks that
 * the target's client is valid and only logs when it is not; otherwise the share call is queued
 * with no result listener.
 */
package com.obvifen.x3dgame.lib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.obvifen.x3dgame.X3DGameActivity;

public class ShareHelper {
    /**
     * Set by Init; every share method casts it to X3DGameActivity, so Init must receive that
     * activity before any share is called.
     */
    private static Context sContext = null;

    private static String TAG = "JSHARE";

    public static void Init(Context context) {
        sContext = context;
    }

    public static void InitJShare(Application app) {
        // Debug mode is turned on unconditionally before init.
        JShareInterface.setDebugMode(true);
        JShareInterface.init(app);
    }

    public static void QQImageShare(final String imagePath) {
        if (JShareInterface.isClientValid(QQ.Name)) {
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                public void run() {
                    ShareParams shareParams = new ShareParams();
                    // 2 = image share
                    shareParams.setShareType(2);
                    shareParams.setImagePath(imagePath);

                    // With a null listener no share result is reported back here; the log line
                    // after it runs as soon as the call returns.
                    JShareInterface.share(QQ.Name, shareParams, null);
                    Log.e(TAG, "JShare QQ imgae share success");
                }
            });

        } else {
            Log.e(TAG, "JShare QQ imgae share failed, QQ is client invalid");
        }

    }

    /**
     * Same flow as QQImageShare, targeting QZone.
     */
    public static void QZoneImageShare(final String imagePath) {
        if (JShareInterface.isClientValid(QZone.Name)) {
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                public void run() {
                    ShareParams shareParams = new ShareParams();
                    shareParams.setShareType(2);
                    shareParams.setImagePath(imagePath);

                    JShareInterface.share(QZone.Name, shareParams, null);
                    Log.e(TAG, "JShare QZone imgae share success");
                }
            });

        } else {
            Log.e(TAG, "JShare QZone imgae share failed, QZone is client invalid");
        }

    }

    /**
     * Same flow, targeting SinaWeibo.
     */
    public static void SinWeiboImageShare(final String imagePath) {
        if (JShareInterface.isClientValid(SinaWeibo.Name)) {
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                public void run() {
                    ShareParams shareParams = new ShareParams();
                    shareParams.setShareType(2);
                    shareParams.setImagePath(imagePath);

                    JShareInterface.share(SinaWeibo.Name, shareParams, null);
                    Log.e(TAG, "JShare SinaWeibo imgae share success");
                }
            });

        } else {
            Log.e(TAG, "JShare SinaWeibo imgae share failed, SinaWeibo is client invalid");
        }

    }

    /**
     * Same flow, targeting Wechat.
     */
    public static void WeChatImageShare(final String imagePath) {
        if (JShareInterface.isClientValid(Wechat.Name)) {
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                public void run() {
                    ShareParams shareParams = new ShareParams();
                    shareParams.setShareType(2);
                    shareParams.setImagePath(imagePath);

                    JShareInterface.share(Wechat.Name, shareParams, null);
                    Log.e(TAG, "JShare Wechat imgae share success");
                }
            });

        } else {
            Log.e(TAG, "JShare Wechat imgae share failed, Wechat is client invalid");
        }

    }

    /**
     * Same flow, targeting WechatMoments.
     */
    public static void WechatMomentsImageShare(final String imagePath) {
        if (JShareInterface.isClientValid(WechatMoments.Name)) {
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                public void run() {
                    ShareParams shareParams = new ShareParams();
                    shareParams.setShareType(2);
                    shareParams.setImagePath(imagePath);

                    JShareInterface.share(WechatMoments.Name, shareParams, null);
                    Log.e(TAG, "JShare WechatMoments imgae share success");
                }
            });

        } else {
            Log.e(TAG, "JShare WechatMoments imgae share failed, WechatMoments is client invalid");
        }

    }
}
