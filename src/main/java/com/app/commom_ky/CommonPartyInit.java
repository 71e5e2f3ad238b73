/*
 * Boots the SDK from an Application. It stores the application context, sets up the activity stack
 * and HTTP client, and starts AppsFlyer tracking, the SDKDanaClient and a heartbeat poller. It
 * then hands off to SDKSetInit, which fetches the remote configuration and reports the result
 * through the optional callback.
 */
package com.app.commom_ky;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.app.commom_ky.dana.HeartPollMgr;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.appsflyer.AppsFlyerLib;

public class CommonPartyInit {
    public static Context mContext;
    public static boolean isLoginSuccess = false;
    private static final String SWITCK_URL= "SWITCK_URL";
    /**
     * A single static instance, so calling init twice calls start on the same manager again.
     */
    private static final HeartPollMgr heartPollMgr = new HeartPollMgr();

    public static void init(Application context) {
        init(context, null);
    }

    //初始化sdk
    public static void init(Application context, OnSDKConfigCallback callback) {
        //初始化上下文
        mContext = context.getApplicationContext();
        //提前保存一个activity栈
        ActivityStack.init(context);
        OkHttpInit.init(context, MetaUtils.getMetaValue(context, SWITCK_URL));

        ////////////初始化 AppsFlyer////////////////
        String afDevKey = MetaUtils.AppsFlyerKey(context);

        // AppsFlyer requires init before start; the null conversion listener means no attribution
        // callbacks are received here.
        AppsFlyerLib.getInstance().init(afDevKey, null, context);
        AppsFlyerLib.getInstance().start(context);
        // Any non-null TEST_TYPE value, whatever its content, turns AppsFlyer debug logging on;
        // only a null result turns it off.
        if (MetaUtils.getMetaValue(context, "TEST_TYPE") != null) {// 非正式包
            AppsFlyerLib.getInstance().setDebugLog(true); // 获取调试日志
        } else { // 正式包
            AppsFlyerLib.getInstance().setDebugLog(false);
        }
        SDKDanaClient.init(context);
        heartPollMgr.start();
        // The config fetch runs last, after tracking and polling have started; callback may be
        // null when the one-argument init was used.
        initStart(context, callback);
    }

    //初始化sdk配置
    private static void initStart(Application context, OnSDKConfigCallback callback) {
        SDKSetInit sdkSetInit = new SDKSetInit();
        sdkSetInit.initSDKConfig(context, callback, null);
    }




    /**
     * 检测公告
     *
     * @param context Activity
     */
    public static void checkAnnouncement(Activity context) {
        // A new SDKSetInit is made for each check; checkAnnouncement uses no instance fields of
        // it, so nothing carries over between checks.
        SDKSetInit sdkSetInit = new SDKSetInit();
        sdkSetInit.checkAnnouncement(context);

    }


}
