/*
 * Builds analytics events for login, registration, payment, consumption, role, lifecycle and
 * custom game actions, and hands each one to sendDataFlush as an event name plus a parameter map,
 * using the shared CommonPartyInit.mContext; remote_report goes to sendRechargeData instead. Many
 * payment and consumption methods add the role cached in UserInfoOperateUtil, which createRole,
 * roleLogin and sendGameEvent keep up to date. init sets up Firebase Analytics and fetches the
 * installation id only when the app channel is the string "null", and initLogin relies on that
 * instance. startApp stamps a start time that activation_login later turns into seconds-to-login,
 * and startApp needs setEventCall to have run first.
 */
package com.app.commom_ky.dana;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members, so every caller shares the same Firebase instance, login start time
 * and event callback.
 */
public class SDKDanaClient extends DanaClient {

    //登录
    private static final String Event_Login = "login";
    //点击登录按钮
    private static final String Event_Loginbtnclick = "loginbtnclick";
    //登出
    private static final String Event_Logout = "logout";
    /**
     * Sent by postEventRegister.
     */
    private static final String Event_Register = "register";
    //主控面板开始支付
    private static final String Event_Pay_Start = "startpay";
    /**
     * Step-specific names picked by postPayStart; the plain startpay name is not what that method
     * sends.
     */
    private static final String Event_Pay_Start1 = "startpay1";
    private static final String Event_Pay_Start2 = "startpay2";
    private static final String Event_Pay_Start3 = "startpay3";
    //支付失败
    private static final String Event_Pay_Faild = "payfail";
    //点击通行证支付按钮 加开始消费
    private static final String Event_Start_Consume = "startconsume";
    //消费成功
    private static final String Event_Consume_Success = "ecommerce_purchase";
    //消费失败
    private static final String Event_Consume_Faild = "consumefaild";
    //关闭支付、
    private static final String Event_Close_Page = "closepage";
    //支付取消
    private static final String Event_Pay_Cancel = "cancelpay";
    //点击主控面板通行证悬浮球
    private static final String Event_Click_Ball = "clickball";
    //前台
    private static final String Event_Enter_Front = "enterfront";
    //后台
    private static final String Event_Enter_Background = "enterbackground";
    //应用首次激活
    private static final String Event_App_Activation = "activation";
    //sdk 升级激活（旧版本升级到新版本的情况）
    private static final String Event_Sdk_Activation = "dupgrade";
    //创建角色日志
    private static final String EVENT_CREATE_ROLE = "createrole";
    //角色登录日志
    private static final String EVENT_ROLE_LOGIN = "rolelogin";
    //角色升级日志
    private static final String EVENT_LV2 = "LV2";
    //首次充值成功日志
    private static final String Event_Pay_First = "firstpay";
    //支付3次日志
    private static final String Event_Pay_3_Times = "pay3times";
    //心跳
    public static final String EVENT_HEART_BEAT = "heartbeat";
    //找回密码按钮
    private static final String EVENT_FIND_PWD = "findword";
    //sdk 激活事件
    public static final String EVENT_SDK_ACTIVE = "sdk_active";
    //新进入前台事件
    private static final String EVENT_HOT_START = "hotstart";
    //新进入后台事件
    private static final String EVENT_HOT_END = "hotend";
    //点击第三方登录时统计
    public static final String EVENT_CLICK_THIRD_LOGIN = "click_third_login";
    // 打开登录窗时统计
    public static final String EVENT_OPEN_LOGIN = "open_login";
    //第三方登录完成后统计
    public static final String EVENT_THIRD_LOGIN_COMPLETE = "third_login_complete";
    //sdk 登录完成后统计
    public static final String EVENT_SDK_LOGIN_COMPLETE = "sdk_login_complete";
    //sdk 向游戏服请求登录时统计
    public static final String EVENT_SDK_LOGIN = "sdk_login";
    //异常状态
    private static final String EVENT_APP_ERROR = "apperror";
    //应用列表
    private static final String EVENT_APP_LIST = "applist";
    //账号升级
    private static final String EVENT_UPACCOUNT = "upaccount";

    /**
     * Sent by sendGetGift.
     */
    private static final String EVENT_GET_GIFT = "getgift";

    //应用打开激活统计
    private static final String EVENT_START_APP = "start_app";
    //用户登录界面统计
    private static final String EVENT_ACTIVATION_LOGIN = "activation_login";

    /**
     * Assigned in init only when the channel check passes; initLogin wraps its use in a try/catch
     * so an exception there does not escape.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Wall-clock milliseconds stamped by startApp and read by activation_login; until startApp
     * runs it is 0, and the interval would then count from the Unix epoch.
     */
    private static long toLoginTime;



    public static void init(Application context) {
        // Compares against the literal string "null", not a null reference; calling equals on the
        // literal also means a null channel simply fails the check.
        if ("null".equals(MetaUtils.getAppChannel(context))){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            // The id lookup is asynchronous, so DeviceInfo.APP_INSTANCE_ID is not yet set when
            // init returns; it is filled later with the id, or with "get fail" when the task does
            // not succeed.
            FirebaseInstallations.getInstance().getId()
                    .addOnCompleteListener(task -> {
                        if(task.isSuccessful()) {
                            DeviceInfo.APP_INSTANCE_ID = task.getResult();
                        } else {
                            DeviceInfo.APP_INSTANCE_ID ="get fail";
                        }
                    });
        }

    }

    /**
     * Gives the same user id to Firebase and AppsFlyer; any exception, including one from calling
     * this before init, is printed and swallowed so the login flow keeps going.
     */
    public static void initLogin(String user_id){
        try{
            mFirebaseAnalytics.setUserId(user_id);
            AppsFlyerLib.getInstance().setCustomerUserId(user_id);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 登录发送事件
     *
     * @param type
     */
    public static void postEventLogin(String type) {
        // Turns the login type code into a numeric type, e.g. "30" gives 2 and "90" gives 9; a
        // code outside the listed ones, or null, leaves the map empty.
        Map<String, Object> param = new HashMap<>();
        if (TextUtils.equals(type, "10")) {
            param.put("type", 1);
        }else if (TextUtils.equals(type, "30")) {
            param.put("type", 2);
        }else if (TextUtils.equals(type, "40")) {
            param.put("type", 4);
        }else if (TextUtils.equals(type, "50")) {
            param.put("type", 5);
        }else if (TextUtils.equals(type, "60")) {
            param.put("type", 6);
        }else if (TextUtils.equals(type, "70")) {
            param.put("type", 7);
        }else if (TextUtils.equals(type, "80")) {
            param.put("type", 8);
        }else if (TextUtils.equals(type, "90")) {
            param.put("type", 9);
        }
        // Sent whether or not a type matched, so an unknown code still produces a login event with
        // no type key.
        sendDataFlush(CommonPartyInit.mContext, Event_Login, param);
    }

    /**
     * Uses the same code-to-type table as postEventLogin and also fills a Bundle with the string
     * form; only the map is passed to sendDataFlush.
     */
    public static void postEventRegister(String type) {
        Map<String, Object> param = new HashMap<>();
        Bundle params = new Bundle();
        if (TextUtils.equals(type, "10")) {
            param.put("type", 1);
            params.putString("type", "1");

        }else if (TextUtils.equals(type, "30")) {
            param.put("type", 2);
            params.putString("type", "2");
        }else if (TextUtils.equals(type, "40")) {
            param.put("type", 4);
            params.putString("type", "4");
        }else if (TextUtils.equals(type, "50")) {
            param.put("type", 5);
            params.putString("type", "5");
        }else if (TextUtils.equals(type, "60")) {
            param.put("type", 6);
            params.putString("type", "6");
        }else if (TextUtils.equals(type, "70")) {
            param.put("type", 7);
            params.putString("type", "7");
        }else if (TextUtils.equals(type, "80")) {
            param.put("type", 8);
            params.putString("type", "8");
        }else if (TextUtils.equals(type, "90")) {
            param.put("type", 9);
            params.putString("type", "9");
        }
        // As with login, the event goes out even when no type key was added.
        sendDataFlush(CommonPartyInit.mContext, Event_Register, param);
    }

    /**
     * 点击登录按钮
     * logintype 当前点击的登录类型
     */
    public static void postEventLoginBtnClick(String logintype){
        // Besides the clicked login type, records device context: IP, OS release, model, brand, a
        // millisecond timestamp and the equipment id.
        Map<String, Object> param = new HashMap<>();
        param.put("logintype",logintype);
        param.put("ip", SDKSetUtils.getIpAddress());
        param.put("os_version", Build.VERSION.RELEASE);
        param.put("model", Build.MODEL);
        param.put("manufacturer", Build.BRAND);
        param.put("timestamp",System.currentTimeMillis());
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        sendDataFlush(CommonPartyInit.mContext, Event_Loginbtnclick, param);
    }

    /**
     *   第三方登录完成后统计
     *  logintype 点击的第三方登录类型
     */
    public static void postThirdLoginComplete(String logintype){
        // Sends the same device fields as postEventLoginBtnClick; only the event name differs.
        Map<String, Object> param = new HashMap<>();
        param.put("logintype",logintype);
        param.put("ip", SDKSetUtils.getIpAddress());
        param.put("os_version", Build.VERSION.RELEASE);
        param.put("model", Build.MODEL);
        param.put("manufacturer", Build.BRAND);
        param.put("timestamp",System.currentTimeMillis());
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        sendDataFlush(CommonPartyInit.mContext, EVENT_THIRD_LOGIN_COMPLETE, param);
    }

    /**
     * 通行证 登录完成 统计
     */
    public static void skloginComplete(){
        Map<String, Object> param = new HashMap<>();
        // user_id falls back to an empty string when no login info is stored, so the event is
        // still sent.
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        param.put("ip", SDKSetUtils.getIpAddress());
        param.put("os_version", Build.VERSION.RELEASE);
        param.put("model", Build.MODEL);
        param.put("manufacturer", Build.BRAND);
        param.put("timestamp",System.currentTimeMillis());
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        param.put("user_id", loginInfoBean==null?"":loginInfoBean.getUser_id());
        sendDataFlush(CommonPartyInit.mContext, EVENT_SDK_LOGIN_COMPLETE, param);
    }




    /**
     * 登出发送事件
     */
    public static void postEventLogout() {
        HashMap<String, Object> param = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, Event_Logout, param);
    }

    /**
     * 开始支付发送事件
     */
    public static void postPayStart(int step, String paysum, String currencyType, String orderId, String orderType, String productId) {
        // Role fields come from the cached role and become empty strings when none is saved.
        Map<String, Object> param = new HashMap<>();
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        param.put("currency", currencyType);
        param.put("revenue", paysum);
        // step goes out as a string, and itemnum is always 1.
        param.put("step", String.valueOf(step));
        param.put("type", orderType);
        param.put("orderid", orderId);
        param.put("itemid", productId);
        param.put("itemnum", 1);
        // The step chooses the event name: 1 gives startpay1, 2 gives startpay2, and any other
        // value such as 0 or 5 gives startpay3.
        if (step == 1) {
            sendDataFlush(CommonPartyInit.mContext, Event_Pay_Start1, param);
        } else if (step == 2) {
            sendDataFlush(CommonPartyInit.mContext, Event_Pay_Start2, param);
        } else {
            sendDataFlush(CommonPartyInit.mContext, Event_Pay_Start3, param);
        }
    }

    /**
     * 支付成功
     */
    public static void postPaySuccess(String paysum, String currencyType, String orderid, int paytype, String productId) {
        // Sent under the literal name "af_purchase"; paytype is turned into a string (3 gives
        // "3"), and paysum fills both revenue and value.
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderid);
        param.put("type", paytype + "");
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        param.put("currency", currencyType);
        param.put("revenue", paysum);
        param.put("value", paysum);
        param.put("itemid", productId);
        param.put("itemnum", 1);
        sendDataFlush(CommonPartyInit.mContext, "af_purchase", param);

        //每次成功支付后都要保存支付次数
        UserInfoOperateUtil.savePayCount();
        // Once the success event is sent and the pay count saved, this looks up the stored count
        // for the logged-in user; it is skipped when there is no login info.
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean!=null){
            PayCountBean payCountBean =
                    UserInfoOperateUtil.getAccountPayCount(loginInfoBean.getUser_id());
            if (payCountBean != null && payCountBean.getCount() == 3){
            }else if(payCountBean != null && payCountBean.getCount() > 3){
            }
        }
    }

    /**
     * 支付成功发给渠道
     */

    public static void postSendSuccess(String orderId) {
        // Uses the same "af_purchase" name as postPaySuccess but carries only the order id and
        // role fields.
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderId);
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, "af_purchase", param);
    }

    /**
     * 支付失败
     */
    public static void postPayFaild(String paysum, String currencyType, String orderid, int paytype, String productId, String msg) {
        // status holds the failure message passed by the caller, next to the usual order, role and
        // amount fields.
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderid);
        param.put("type", paytype + "");
        param.put("status", msg);
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        param.put("currency", currencyType);
        param.put("revenue", paysum);
        param.put("itemid", productId);
        param.put("itemnum", 1);
        sendDataFlush(CommonPartyInit.mContext, Event_Pay_Faild, param);
    }

    /**
     * 开始消费发事件
     */
    public static void postStartConsume(String orderid, String currencyType, String paysum) {
        // actiontime is local time formatted with a fresh SimpleDateFormat each call, in a pattern
        // with Chinese year/month/day markers and milliseconds.
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderid);
        param.put("currency", currencyType);
        param.put("revenue", paysum);
        param.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, Event_Start_Consume, param);
    }

    /**
     * 消费成功
     */
    public static void postConsumeSuccess(String orderid, String currencyType, String paysum) {
        // Builds the same order, amount, time and role fields as postStartConsume.
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderid);
        param.put("currency", currencyType);
        param.put("revenue", paysum);
        param.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, Event_Consume_Success, param);
        // Sends the same map again under a name built from the amount, e.g. paysum "4.99" gives
        // "pay2_4.99".
        sendDataFlush(CommonPartyInit.mContext, "pay2_" + paysum, param);
    }

    /**
     * 消费失败
     */
    public static void postConsumeFaild(String orderid, String currencyType, String paysum) {
        // Same fields as the consume-success event, sent under the consume-failure name.
        Map<String, Object> param = new HashMap<>();
        param.put("orderid", orderid);
        param.put("currency", currencyType);
        param.put("revenue", paysum);
        param.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, Event_Consume_Faild, param);
    }

    /**
     * 关闭支付窗口事件
     */
    public static void postPageClose() {
        // Records only the close time and the cached role.
        Map<String, Object> param = new HashMap<>();
        param.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, Event_Close_Page, param);
    }

    /**
     * 点击找回密码事件
     *
     * @param pwdType 密码类型
     */
    public static void postFindPwd(int pwdType) {
        // type is put as an int here, while several other events send type as a string.
        Map<String, Object> param = new HashMap<>();
        param.put("type", pwdType);
        sendDataFlush(CommonPartyInit.mContext, EVENT_FIND_PWD, param);
    }

    /**
     * 支付取消
     */
    public static void postPayCancel(String paysum, String currencyType, int paytype, String orderid, String productId) {
        // Carries amount, currency, pay type as a string, order and item, and the cached role
        // fields.
        Map<String, Object> param = new HashMap<>();
        param.put("revenue", paysum);
        param.put("currency", currencyType);
        param.put("type", paytype + "");
        param.put("orderid", orderid);
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        param.put("itemid", productId);
        param.put("itemnum", 1);
        sendDataFlush(CommonPartyInit.mContext, Event_Pay_Cancel, param);
    }

    /**
     * 点击主控面板通行证悬浮球
     */
    public static void postClickBall() {
        // Sends an empty map; only the event name matters.
        HashMap<String, Object> param = new HashMap();
        sendDataFlush(CommonPartyInit.mContext, Event_Click_Ball, param);
    }

    /**
     * 应用首次激活
     */
    public static void appActivation() {
        // Sends only the device equipment id.
        Map<String, Object> param = new HashMap<>();
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        sendDataFlush(CommonPartyInit.mContext, Event_App_Activation, param);
    }

    /**
     * sdk 升级激活
     */
    public static void sdkActivation() {
        // Sends an empty map under the upgrade-activation name.
        HashMap<String, Object> param = new HashMap();
        sendDataFlush(CommonPartyInit.mContext, Event_Sdk_Activation, param);
    }


    /**
     * 新进入前台
     */
    public static void hotStart() {
        // Sends an empty map, as hotEnd does.
        HashMap<String, Object> param = new HashMap();
        sendDataFlush(CommonPartyInit.mContext, EVENT_HOT_START, param);
    }

    /**
     * 新进入后台
     */
    public static void hotEnd() {
        // Sends an empty map under the background name.
        HashMap<String, Object> param = new HashMap();
        sendDataFlush(CommonPartyInit.mContext, EVENT_HOT_END, param);
    }

    //创建角色日志
    public static void createRole(String roleid, String rolename, String serverid) {
        // Saves the role before sending, so later payment and consumption events pick up this role
        // id, name and server.
        Map<String, Object> param = new HashMap<>();
        GameRoleBean gameRoleInfo = new GameRoleBean();
        gameRoleInfo.setRoleid(roleid);
        gameRoleInfo.setRolename(rolename);
        gameRoleInfo.setServerid(serverid);
        UserInfoOperateUtil.saveGameRoleInfo(gameRoleInfo);
        param.put("roleid", roleid);
        param.put("rolename", rolename);
        param.put("serverid", serverid);
        sendDataFlush(CommonPartyInit.mContext, EVENT_CREATE_ROLE, param);
    }

    //角色登录日志
    public static void roleLogin(String roleid, String rolename, String serverid, String level, String vip_level) {
        // Caches only id, name and server; level and vip_level go into this event alone.
        Map<String, Object> param = new HashMap<>();
        GameRoleBean gameRoleInfo = new GameRoleBean();
        gameRoleInfo.setRoleid(roleid);
        gameRoleInfo.setRolename(rolename);
        gameRoleInfo.setServerid(serverid);
        UserInfoOperateUtil.saveGameRoleInfo(gameRoleInfo);
        param.put("roleid", roleid);
        param.put("rolename", rolename);
        param.put("serverid", serverid);
        param.put("level", level);
        param.put("vip_level", vip_level);
        sendDataFlush(CommonPartyInit.mContext, EVENT_ROLE_LOGIN, param);
    }

    //角色升级日志
    public static void postLV2(String roleid, String rolename, String serverid) {
        // Unlike createRole and roleLogin, this does not update the cached role.
        Map<String, Object> param = new HashMap<>();
        param.put("roleid", roleid);
        param.put("rolename", rolename);
        param.put("serverid", serverid);
        sendDataFlush(CommonPartyInit.mContext, EVENT_LV2, param);
    }

    /**
     * Role comes from the cache; type is put as an int and itemnum is always 1.
     */
    public static void postFirstPay(String order_id, String currency, String revenue, String itemid, int type) {
        Map<String, Object> param = new HashMap<>();
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        param.put("currency", currency);
        param.put("revenue", revenue);
        param.put("type", type);
        param.put("orderid", order_id);
        param.put("itemid", itemid);
        param.put("itemnum", 1);
        sendDataFlush(CommonPartyInit.mContext, Event_Pay_First, param);
    }

    //支付3次日志
    public static void postPay3Times() {
        // code is always "3"; role fields come from the cache and fall back to empty strings.
        Map<String, Object> param = new HashMap<>();
        param.put("code", "3");
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        param.put("roleid", gameRoleInfo != null ? gameRoleInfo.getRoleid() : "");
        param.put("rolename", gameRoleInfo != null ? gameRoleInfo.getRolename() : "");
        param.put("serverid", gameRoleInfo != null ? gameRoleInfo.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, Event_Pay_3_Times, param);
    }

    /**
     * 提供用户自定义以及一些没法写到sdk里记录的信息使用，
     * 如角色升级日志
     * 用户 的币余额
     */
    public static void sendGameEvent(String action, HashMap<String, Object> data) {
        // A null map becomes empty; the event is sent first and only then is the role cached for
        // createrole or rolelogin, so those actions need non-null roleid, rolename and serverid
        // entries or toString throws after the send.
        if (data == null) data = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, action, data);
        if (EVENT_CREATE_ROLE.equals(action) || EVENT_ROLE_LOGIN.equals(action)) {
            GameRoleBean gameRoleInfo = new GameRoleBean();
            gameRoleInfo.setRoleid(data.get("roleid").toString());
            gameRoleInfo.setRolename(data.get("rolename").toString());
            gameRoleInfo.setServerid(data.get("serverid").toString());
            UserInfoOperateUtil.saveGameRoleInfo(gameRoleInfo);
        }
    }

    /**
     * 心跳包
     */
    public static void sendHeartBeat() {
        // Reads role values from UserInfoOperateUtil's static SERVERID, ROLEID and ROLENAME
        // fields, not from the cached GameRoleBean used by the payment events.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("serverid", UserInfoOperateUtil.SERVERID);
        param.put("roleid", UserInfoOperateUtil.ROLEID);
        param.put("rolename", UserInfoOperateUtil.ROLENAME);
        sendDataFlush(CommonPartyInit.mContext, EVENT_HEART_BEAT, param);
    }

    /*
     * 记录页面停留时间
     */
    public static void postEventEnterFront(long stayTime) {
        // Passes the caller's stay time through unchanged as pagestaytime.
        HashMap<String, Object> param = new HashMap<>();
        param.put("pagestaytime", stayTime);
        sendDataFlush(CommonPartyInit.mContext, Event_Enter_Front, param);
    }


    /**
     * Same payload as postEventEnterFront, under the background event name.
     */
    public static void postEventEnterBackground(long stayTime) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pagestaytime", stayTime);
        sendDataFlush(CommonPartyInit.mContext, Event_Enter_Background, param);
    }


    /**
     * 用于崩溃日志埋点
     *
     * @param type
     */
    public static void sendCrashData(String type) {
        // The caller's type string is sent as-is.
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        sendDataFlush(CommonPartyInit.mContext, EVENT_APP_ERROR, param);
    }

    /**
     * 领取礼包事件
     */

    public static void sendGetGift(String itemid) {
        // type is always "1"; only the item id varies.
        Map<String, Object> param = new HashMap<>();
        param.put("type", "1");
        param.put("itemid", itemid);
        sendDataFlush(CommonPartyInit.mContext, EVENT_GET_GIFT, param);
    }


    /**
     * 账号升级事件
     */

    public static void sendUpaccount() {
        // type is always "1" and no other data is sent.
        Map<String, Object> param = new HashMap<>();
        param.put("type", "1");
        sendDataFlush(CommonPartyInit.mContext, EVENT_UPACCOUNT, param);
    }

    /**
     * Set through setEventCall; startApp calls it without a null check, so setEventCall must run
     * before startApp.
     */
    public static KyEventCallBack eventCallBack;

    public static void startApp() {
        // Stamps the start time before anything else, so activation_login measures from this call.
        toLoginTime = System.currentTimeMillis();

        // The callback gets the sdk_active event name and the device equipment id, before the
        // start_app event is sent.
        eventCallBack.onEevntCallBack(EVENT_SDK_ACTIVE, UserInfoOperateUtil.getAppEquip());

        Map<String, Object> param = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, EVENT_START_APP, param);

    }

    public static void activation_login() {

        // Integer division truncates, e.g. 2500 ms since startApp gives 2 seconds.
        long seconds = (System.currentTimeMillis() - toLoginTime) / 1000;
        Map<String, Object> param = new HashMap<>();
        param.put("tologintime", seconds);
        param.put("ip", SDKSetUtils.getIpAddress());
        param.put("os_version", Build.VERSION.RELEASE);
        param.put("model", Build.MODEL);
        param.put("manufacturer", Build.BRAND);
        param.put("timestamp",System.currentTimeMillis());
        param.put("device_id", UserInfoOperateUtil.getAppEquip());
        sendDataFlush(CommonPartyInit.mContext, EVENT_ACTIVATION_LOGIN, param);

    }


    /**
     * Sends the caller's event name with an empty map.
     */
    public static void remote_config(String event_name){
        sendDataFlush(CommonPartyInit.mContext, event_name, new HashMap<>());
    }



    /**
     * A null map becomes empty; the event name, data and target list are passed to
     * sendRechargeData rather than sendDataFlush.
     */
    public static void remote_report(String event_name,List<String> reportTo,HashMap<String, Object> data){
        if (data==null){
            data = new HashMap<>();
        }
        sendRechargeData(CommonPartyInit.mContext,event_name,data,reportTo);
    }

    /**
     * Replaces any earlier callback; startApp reads this field.
     */
    public static void setEventCall(KyEventCallBack kyEventCallBack){
        eventCallBack = kyEventCallBack;
    }

}
