/*
 * Static entry point a game calls to start the SDK, log in, pay, and report role and custom
 * events. Both init and login run CommonPartyInit.init. The first config success creates the
 * shared BaseAnchor, which handles login, the float ball and role reports, and a PayAnchor chosen
 * by the config's payermax flag; it also registers the float-ball hiding hook and the foreground
 * timing hook. Later calls check these static anchors and, while they are null, log, report a
 * failure or do nothing. Role data is kept in UserInfoOperateUtil's static fields, and Dana events
 * go to whichever FSharkEventListener is set when they arrive.
 */
package com.app.common_mg;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.config.ReportPresenter;
import com.app.commom_ky.dana.KyEventCallBack;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.CrashHandler;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.FSharkEventListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.app.login_ky.BaseAnchor;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.ui.dialog.KyUpgradeActivityDialog;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.view.FsUserCenterActivity;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.web.WebviewAnchor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solmera.pay.DeterminePayAnchor;
import com.solmera.pay.PayCenterActivity;

import java.util.HashMap;

public class SolmeRaSdk {
    /**
     * Created once, on the first config success from init or login, and never cleared here. Null
     * means the SDK is not yet initialised, which login, pay and the float-ball calls test.
     */
    private static BaseAnchor mBaseAnchor;
    /**
     * Chosen once: payermax 1 gives a WebviewAnchor that loads the config's H5 pay url, and any
     * other value gives a DeterminePayAnchor.
     */
    private static PayAnchor mPayAnchor;
    /**
     * Read on each Dana event by the callback set in init, so it may be set before or after init.
     */
    public static FSharkEventListener eventListener;

    /**
     * 初始化sdk
     *
     * @param context      应用上下文
     * @param initCallBack 返回初始化结果
     */
    public static void init(Activity context, KyInitCallBack initCallBack) {
        // The steps after this call run whether the config later succeeds or fails.
        CommonPartyInit.init(context.getApplication(), new OnSDKConfigCallback() {
            @Override
            public void onConfigSuccess(SDKConfigBean configBean) {
                if (mBaseAnchor == null) {
                    mBaseAnchor = new BaseAnchor();
                    mBaseAnchor.init();
                    // Registered once, with the anchor, so a later config success adds no second
                    // lifecycle callback or foreground listener.
                    floatBallInit(context.getApplication());
                    sendDanaForeground(context.getApplication());
                }
                if (mPayAnchor == null) {
                    if (configBean.getPayermax() == 1) {
                        mPayAnchor = new WebviewAnchor(configBean.getH5_pay_url());
                    } else {
                        mPayAnchor = new DeterminePayAnchor();
                    }
                }
                // onInitSuccess fires after the anchors exist, so a login() called synchronously
                // from it uses them and does not run CommonPartyInit.init again.
                initCallBack.onInitSuccess();

            }

            @Override
            public void onConfigFail(int code) {
                // On failure no anchor is created, so a later login() loads the config again
                // itself.
                initCallBack.onInitFailure(code);
                KyLog.e("sdk init fail");
            }

        });
        CrashHandler.getInstance().init(context);
        OrderCheckUtil.remedyOrder();
        // Dana events reach eventListener only when one is set; otherwise they stop here.
        SDKDanaClient.setEventCall(new KyEventCallBack() {
            @Override
            public void onEevntCallBack(String eventName, String eventData) {
                if (eventListener != null) {
                    eventListener.onEvent(eventName, eventData);
                }
            }
        });
        SDKDanaClient.startApp();
        // The context must be an Activity, because the permission request below casts it.
        askNotificationPermission(context);
    }

    private static void askNotificationPermission(Context context) {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, POST_NOTIFICATIONS is requested only when it is not yet
            // granted. The result reaches the activity's onRequestPermissionsResult with request
            // code 10000. Below API 33 nothing is requested.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
            } else {
                //Request permission to display notifications
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 10000);
            }
        }
    }

    /**
     * Time of the last foreground or background change, or of the first config success. Both
     * listener methods share it.
     */
    private static long stayTimeStamp;

    private static void sendDanaForeground(Application application) {
        // Each event posts the time since the previous change and then restarts the clock.
        // Example: if the app goes to the background 60000 ms after this point and returns 5000 ms
        // later, the background event carries 60000 and the foreground event carries 5000.
        stayTimeStamp = System.currentTimeMillis();
        ForegroundCallbacks.init(application)
                .addListener(new ForegroundCallbacks.Listener() {
                    @Override
                    public void onBecameForeground() {
                        SDKDanaClient.postEventEnterFront(System.currentTimeMillis() - stayTimeStamp);
                        stayTimeStamp = System.currentTimeMillis();
                    }

                    @Override
                    public void onBecameBackground() {
                        SDKDanaClient.postEventEnterBackground(System.currentTimeMillis() - stayTimeStamp);
                        stayTimeStamp = System.currentTimeMillis();
                    }
                });
    }

    private static void floatBallInit(Application context) {
        //下面写需要不进行显示的activity；
        FloatNoDisplayUtil.getInstance().addNoDiaplayActivity(PayCenterActivity.class);
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            // Every activity pause hides the float ball, so it must be shown again explicitly, as
            // login success and pay failure do through showFloatBall.
            @Override
            public void onActivityPaused(Activity activity) {
                if (mBaseAnchor != null) {
                    mBaseAnchor.hideFloatBall(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 登录
     */
    public static void login(KyLoginCallBack callBack, Activity activity) {
        // Remote config runs on every login call, whether or not the SDK is initialised, and the
        // login does not wait for it.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 3600 s minimum fetch interval, a fetch within an hour of the last one is served
        // from cached values.
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build());
        // Applies values fetched earlier, so they are current before the new fetch completes.
        mFirebaseRemoteConfig.activate();
        // The listener is scoped to the activity, so it is dropped if the activity stops first.
        // Each flag that is true is reported to Dana under its own key name.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // getBoolean returns false for a key that has no remote or default value, so
                    // no event is sent for it.
                    boolean payer75_100 = mFirebaseRemoteConfig.getBoolean("payer75_100");
                    if (payer75_100) {
                        SDKDanaClient.remote_config("payer75_100");
                    }
                    boolean payer50 = mFirebaseRemoteConfig.getBoolean("payer50");
                    if (payer50) {
                        SDKDanaClient.remote_config("payer50");
                    }
                }
            }
        });
        // When the SDK is not initialised, this shows a loading view, loads the config as init
        // does, and logs in on success. With a null activity nothing is started and callBack is
        // not called.
        if (mBaseAnchor == null) {
            if (activity != null) {
                LoadingUtils.getInstance().showLoading(activity);
                CommonPartyInit.init(activity.getApplication(), new OnSDKConfigCallback() {
                    @Override
                    public void onConfigSuccess(SDKConfigBean configBean) {
                        LoadingUtils.getInstance().dismissLoading();
                        // Checked again, since init's own config callback may have created the
                        // anchors while this request was pending.
                        if (mBaseAnchor == null) {
                            mBaseAnchor = new BaseAnchor();
                            mBaseAnchor.init();
                            floatBallInit(activity.getApplication());
                            sendDanaForeground(activity.getApplication());
                        }
                        if (mPayAnchor == null) {
                            if (configBean.getPayermax() == 1) {
                                mPayAnchor = new WebviewAnchor(configBean.getH5_pay_url());
                            } else {
                                mPayAnchor = new DeterminePayAnchor();
                            }
                        }
                        loginIn(callBack, activity);
                    }

                    @Override
                    public void onConfigFail(int code) {
                        // A config failure is reported to the game as a login failure with the
                        // config-fail code and message.
                        LoadingUtils.getInstance().dismissLoading();
                        if (callBack != null) {
                            callBack.onLoginFailure(KySdkResponse.KY_CONFIG_FAIL_CODE, KySdkResponse.KY_CONFIG_FAIL_MSG);
                        }
                    }
                });
                CrashHandler.getInstance().init(activity);
                OrderCheckUtil.remedyOrder();
            }
        } else {
            // Already initialised, so the login starts at once.
            loginIn(callBack, activity);
        }
    }

    /**
     * Needs mBaseAnchor to be non-null; both callers make sure of it. Maps BaseLoginCallBack
     * events onto KyLoginCallBack, and a login change becomes onLogout.
     */
    private static void loginIn(KyLoginCallBack callBack, Activity activity) {
        mBaseAnchor.login(new BaseLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                if (callBack != null) {
                    // A success with no stored user info is turned into a login failure with the
                    // login-fail code.
                    LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
                    if (loginUserInfo != null) {
                        // The user-info url is the SDK base url from the config entry followed by
                        // "/open/auth/userInfo".
                        callBack.onLoginSuccess(new KyUserInfo(loginUserInfo.getUsername(), loginUserInfo.getUser_id(),
                                loginUserInfo.getAccess_token(), SDKSetUtils.getEntry().getUrl().getSdk() + "/open/auth/userInfo"));
                        showFloatBall(ActivityStack.getTopActivity());
                    } else {
                        callBack.onLoginFailure(KySdkResponse.KY_LOGIN_FAIL_CODE, KySdkResponse.KY_LOGIN_FAIL_MSG);
                    }
                }
                // The announcement check runs on every login success, even when callBack is null.
                CommonPartyInit.checkAnnouncement(activity);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onLoginFailure(code, msg);
                }
            }

            @Override
            public void onLoginChange() {
                if (callBack != null) {
                    callBack.onLogout();
                }
            }

            @Override
            public void customerCommitSuccess() {
                if (callBack != null) {
                    callBack.customerCommitSuccess();
                }
            }
        });
    }

    /**
     * 显示悬浮球
     *
     * @param context 上下文
     */
    public static void showFloatBall(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showFloatBall(context);
        } else {
            KyLog.e("sdk init fail");
        }
    }

    /**
     * 隐藏悬浮球
     *
     * @param context 上下文
     */
    public static void hideFloatBall(Context context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.hideFloatBall(context);
        } else {
            KyLog.e("sdk init fail");
        }
    }

    /**
     * 展开悬浮球界面
     */
    public static void dispatchTouchEvent() {
        // Opens the float view through FloatUtil whether or not the SDK is initialised.
        FloatUtil.getInstance().spreadFloatView();
    }


    //支付
    public static void pay(KyPayInfo kyPayInfo, final KyPayCallback callback) {
        // A null pay info is reported with the same code, 20001, as a missing PayAnchor.
        if (mPayAnchor == null || kyPayInfo == null) {
            if (callback != null) {
                callback.onPayFailure("20001", "Sdk has not init");
            }
            return;
        }
        // CheckPayUtil receives the callback, so it reports its own failure reason; this method
        // just stops.
        if (!CheckPayUtil.checkPayInfo(kyPayInfo, callback)) {
            return;
        }
        // A user must be logged in. The order's openuid comes from the logged-in user, not from
        // kyPayInfo.
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        if (loginUserInfo == null) {
            callback.onPayFailure("20004", "Not logged in");
            return;
        }
        OrderPayInfo payInfo = new OrderPayInfo();
        payInfo.setProduct_id(kyPayInfo.product_id);
        payInfo.setProduct_name(kyPayInfo.product_name);
        payInfo.setGoogle_pay_id(kyPayInfo.pay_id);
        payInfo.setPay_amount(kyPayInfo.pay_amount);
        payInfo.setNotify_url(kyPayInfo.notify_url);
        payInfo.setApp_name(kyPayInfo.app_name);
        payInfo.setRole_id(kyPayInfo.role_id);
        payInfo.setRole_name(kyPayInfo.role_name);
        payInfo.setOpenuid(loginUserInfo.getUser_id());
        payInfo.setServer_id(kyPayInfo.server_id);
        payInfo.setApp_order_id(kyPayInfo.app_order_id);
        payInfo.setApp_extra1(kyPayInfo.app_extra1);
        payInfo.setApp_extra2(kyPayInfo.app_extra2);
        mPayAnchor.pay(payInfo, new PayCallBack() {

            @Override
            public void onPaySuccess() {
                if (callback != null) {
                    callback.onPaySuccess();
                    // After a success, the upgrade prompt is considered only when a callback was
                    // given and the BaseAnchor exists.
                    if (mBaseAnchor != null) {
                        isAccountUpgrade();
                    }
                }

            }

            @Override
            public void onContactService() {

            }

            @Override
            public void onPayFailure(String code, String msg) {
                // On failure the float ball is shown again on the top activity if a user is logged
                // in, because pausing that activity hid it.
                if (UserInfoOperateUtil.getLoginUserInfo() != null) {
                    showFloatBall(ActivityStack.getTopActivity());
                }
                if (callback != null) {
                    callback.onPayFailure(code, msg);
                }
            }
        });
    }

    /**
     * Shows the upgrade dialog on the top activity only when the configured upgrade switch equals
     * "1" and UserInfoOperateUtil.isUpgrade() is true. If either test fails, or there is no top
     * activity, it returns without showing anything.
     */
    public static void isAccountUpgrade() {
        if (!(SDKSetUtils.getUpgradeSwitch().equals("1") && UserInfoOperateUtil.isUpgrade())){
            return;
        }
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }
        kyUpgradeActivityDialog = new KyUpgradeActivityDialog(activity);
        kyUpgradeActivityDialog.show();
    }

    /**
     * Holds the dialog last shown; each qualifying call replaces it with a new instance.
     */
    static KyUpgradeActivityDialog kyUpgradeActivityDialog;

    //行为数据上报埋点
    //热更新开始
    public static void sendHotUpdateStartEvent() {
        SDKDanaClient.hotStart();
    }

    //热更新结束
    public static void sendHotUpdateEndEvent() {
        SDKDanaClient.hotEnd();
    }

    //创建角色上报
    public static void sendCreateRoleEvent(String roleId, String roleName, String serverId, String lv) {
        // The role ids are stored and sent to Dana before the login check, so they are kept even
        // with no user logged in; only the server report needs a login.
        UserInfoOperateUtil.SERVERID = serverId;
        UserInfoOperateUtil.ROLEID = roleId;
        UserInfoOperateUtil.ROLENAME = roleName;
        SDKDanaClient.createRole(roleId, roleName, serverId);

        HashMap<String, String> createRole = new HashMap<>();
        createRole.put("server_id", serverId);
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        createRole.put("user_id", loginUserInfo.getUser_id());
        createRole.put("appid", SDKSetUtils.getAppId());
        createRole.put("role_name", roleName);
        createRole.put("lv", lv);
        createRole.put("role_id", roleId);
        // Marks this map as a new-role report; the role-login map has no such key.
        createRole.put("registRole", "regist");
        // scene_id falls back to "0" when no config entry is loaded.
        if (SDKSetUtils.getEntry() != null) {
            createRole.put("scene_id", SDKSetUtils.getEntry().getScene_id() + "");
        } else {
            createRole.put("scene_id", "0");
        }
        // Sent through ReportPresenter, whereas role logins go through the BaseAnchor.
        new ReportPresenter().createRole(createRole);
    }

    //角色登录上报
    public static void sendRoleLoginEvent(String roleId, String roleName, String serverId, String lv, String vip) {
        UserInfoOperateUtil.SERVERID = serverId;
        UserInfoOperateUtil.ROLEID = roleId;
        UserInfoOperateUtil.ROLENAME = roleName;
        SDKDanaClient.roleLogin(roleId, roleName, serverId, lv, vip);
        HashMap<String, String> createRole = new HashMap<>();
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        createRole.put("server_id", serverId);
        createRole.put("user_id", loginUserInfo.getUser_id());
        createRole.put("appid", SDKSetUtils.getAppId());
        createRole.put("role_name", roleName);
        createRole.put("lv", lv);
        createRole.put("role_id", roleId);
        // Adds the Firebase token held in DeviceInfo, which the create-role report does not send.
        createRole.put("firebase_token", DeviceInfo.FIREBASE_TOKEN);
        if (SDKSetUtils.getEntry() != null) {
            createRole.put("scene_id", SDKSetUtils.getEntry().getScene_id() + "");
        } else {
            createRole.put("scene_id", "0");
        }
        // Before init, a role login is only stored and sent to Dana, with no server report.
        if (mBaseAnchor != null) {
            mBaseAnchor.createRole(createRole);
        }
    }

    /**
     * 角色等级达到2级
     */
    public static void sendLv2Event(String roleId, String roleName, String serverId) {
        SDKDanaClient.postLV2(roleId, roleName, serverId);
    }

    /**
     * Turns the numeric ids into strings by concatenation and reports a role login. Example:
     * serverID 12 and level 3 become "12" and "3".
     */
    public static void reportGameRoleEntryEvent(String roleID, String roleName, int serverID, int level, String vip, HashMap<String, Object> extra) {
        Log.i("sklog", "reportGameCreateRoleEntryEvent roleId:" + roleID + " roleName:" + roleName + " serverId:"
                + serverID + " lv:" + level + " vip:" + vip);
        sendRoleLoginEvent(roleID, roleName, serverID + "", level + "", vip);
    }

    /**
     * Converts serverID and level to strings the same way, then reports a new role.
     */
    public static void reportGameCreateRoleEntryEvent(String roleID, String roleName, int serverID, int level) {
        Log.i("sklog", "reportGameCreateRoleEntryEvent roleId:" + roleID + " roleName:" + roleName + " serverId:"
                + serverID + " lv:" + level);
        sendCreateRoleEvent(roleID, roleName, serverID + "", level + "");
    }

    /**
     * 广告事件上报
     */
    public static void reportAdEvent(String eventName, HashMap<String, Object> eventParams) {
        // Ad events and custom events both go unchanged to SDKDanaClient.sendGameEvent.
        SDKDanaClient.sendGameEvent(eventName, eventParams);
    }

    /**
     * 自定义事件上报
     */
    public static void sendGameEvent(String eventName, HashMap<String, Object> eventParams) {
        SDKDanaClient.sendGameEvent(eventName, eventParams);
    }


    /**
     * Does not clear the login itself. Like userCenter, it opens the user center with 0, and only
     * when the vertical layout resolves to a nonzero id.
     */
    public static void logout(Context context) {
        if (ResourceUtils.getLayoutId("fs_user_center_activity_vertical") != 0) {
            FsUserCenterActivity.launch(context, 0);
        }
    }

    public static void getEntrance() {

    }

    /**
     * 漏单检查
     */
    public static void checkReward(String sku_id, KySdkCallBack callBack) {

        // Without a PayAnchor nothing is checked and callBack is not called.
        if (mPayAnchor != null) {
            mPayAnchor.checkReward(sku_id, new CheckCallBack() {
                @Override
                public void onCallBack(int errCode, String message) {
                    callBack.onCallBack(errCode, message);
                }
            });
        }
    }

    /**
     * 给游戏发送道具
     */
    public static void sendReward(KyPayInfo kyPayInfo, KySdkCallBack callBack) {
        // Builds the same order fields as pay, but without its validation. The openuid again comes
        // from the logged-in user.
        OrderPayInfo payInfo = new OrderPayInfo();
        payInfo.setProduct_id(kyPayInfo.product_id);
        payInfo.setProduct_name(kyPayInfo.product_name);
        payInfo.setGoogle_pay_id(kyPayInfo.pay_id);
        payInfo.setPay_amount(kyPayInfo.pay_amount);
        payInfo.setNotify_url(kyPayInfo.notify_url);
        payInfo.setApp_name(kyPayInfo.app_name);
        payInfo.setRole_id(kyPayInfo.role_id);
        payInfo.setRole_name(kyPayInfo.role_name);
        payInfo.setServer_id(kyPayInfo.server_id);
        payInfo.setApp_order_id(kyPayInfo.app_order_id);
        payInfo.setApp_extra1(kyPayInfo.app_extra1);
        payInfo.setApp_extra2(kyPayInfo.app_extra2);
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        if (loginUserInfo == null) {
            callBack.onCallBack(KySdkResponse.PAY_NO_LOGIN, KySdkResponse.PAY_NO_LOGIN_MSG);
            return;
        }
        payInfo.setOpenuid(loginUserInfo.getUser_id());
        // Without a PayAnchor nothing is sent and callBack is not called.
        if (mPayAnchor != null) {
            mPayAnchor.sendReward(payInfo, new CheckCallBack() {
                @Override
                public void onCallBack(int errCode, String message) {
                    callBack.onCallBack(errCode, message);
                }
            });
        }
    }


    /**
     * Forwards activity results to the BaseAnchor once it exists; results that arrive before then
     * are not passed on.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mBaseAnchor != null) {
            mBaseAnchor.onActivityResult(requestCode, resultCode, data);
        }
    }

    //用户中心
    public static void userCenter(Context context) {
        if (ResourceUtils.getLayoutId("fs_user_center_activity_vertical") != 0) {
            FsUserCenterActivity.launch(context, 0);
        }
    }

    public static void setEventListener(FSharkEventListener eventListener){
        SolmeRaSdk.eventListener = eventListener;
    }

}
