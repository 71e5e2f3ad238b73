/*
 * Serves app, device and SDK configuration values. Calls that inspect the package or device go
 * through CommonPartyInit.mContext, so it must be set before they run. Settings delivered by the
 * server are read from and written to app-scoped shared preferences, mostly as plain strings or
 * Gson JSON: pay and feature switches, notice texts, login types, external login ids and
 * callbacks, and the entry object. Each notice getter parses the stored notice JSON again on every
 * call and returns an empty string or 0 when the notice or its mobile part is missing. getOpenUid
 * reads the user id from the login record that UserInfoOperateUtil keeps in user-scoped
 * preferences.
 */
package com.app.commom_ky.utils.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.config.SDKEntranceBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.shared.UserSharedPreferences;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk配置和外部应用信息
 */
public class SDKSetUtils {

    /**
     * 获取应用名字
     *
     * @return appName
     */
    public static String getAppName() {
        // Reads the label resource id from the application info; a label given as literal text
        // leaves labelRes at 0, getString then throws, and the method returns an empty string as
        // it does for any other failure.
        try {
            PackageManager packageManager = CommonPartyInit.mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(CommonPartyInit.mContext.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return CommonPartyInit.mContext.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取packageName
     *
     * @return packageName
     */
    public static String getPackageName() {
        // Asks PackageManager about the context's own package; any failure yields an empty string
        // instead of an exception.
        try {
            PackageManager manager = CommonPartyInit.mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(CommonPartyInit.mContext.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取app当前的版本号
     *
     * @return appVersionName
     */
    public static String getAppVersion() {
        return AppPhoneMgr.getInstance().getAppVerName(CommonPartyInit.mContext);
    }

    /**
     * 获取app当前的版本码
     *
     * @return appVersionCode
     */
    public static int getAppVersionCode() {
        return AppPhoneMgr.getInstance().getAppVersionCode(CommonPartyInit.mContext);
    }

    /**
     * 获取应用的appId
     *
     * @return
     */
    public static String getAppId() {
        return MetaUtils.getAppID(CommonPartyInit.mContext);
    }

    /**
     * 获取渠道code
     *
     * @return
     */
    public static String getQdCode() {
        return MetaUtils.getQdCode(CommonPartyInit.mContext);
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getToken() {
        // Reads the same key that UserInfoOperateUtil writes, but through the one-argument getter,
        // whereas UserInfoOperateUtil.getToken passes an empty-string default.
        return UserSharedPreferences.getString("ky_token");
    }

    /**
     * 获得设备mac地址
     *
     * @return
     */
    public static String getMacAddress() {
        return AppPhoneMgr.getInstance().getMacAddress(CommonPartyInit.mContext);
    }

    /**
     * 服务器配置是否支持是否显示wx支付
     *
     * @return true 支持 false 不支持
     */
    public static boolean isWxPayShow() {
        // Both pay flags default to false, so a method stays hidden until configuration has stored
        // true for it.
        return AppSharedPreferences.getBoolean("ky_sdk_pay_wx_show", false);
    }

    /**
     * 服务器配置是否支持是否显示支付宝支付
     *
     * @return true 支持 false 不支持
     */
    public static boolean isAlipayShow() {
        return AppSharedPreferences.getBoolean("ky_sdk_pay_alipay_show", false);
    }

    /**
     * 绑定手机号开关 on/off
     *
     * @return
     */
    public static String getBindMobileSwitch() {
        // The switches are the strings "on" or "off" and default to "off" when never saved.
        return AppSharedPreferences.getString("ky_sdk_switch_bind_mobile", "off");
    }

    /**
     * 升级账号开关 on/off
     *
     * @return
     */
    public static String getUpgradeSwitch() {
        return AppSharedPreferences.getString("ky_sdk_switch_upgrade_account", "off");
    }

    /**
     * 设置密码开关 on/off
     *
     * @return
     */
    public static String getSetPwdSwitch() {
        return AppSharedPreferences.getString("ky_sdk_switch_set_pwd", "off");
    }

    /**
     * 保存公告
     */
    public static void saveNotice(SDKConfigBean.NoticeBean notice) {
        // A null notice keeps the previously stored one.
        if (notice != null) {
            AppSharedPreferences.saveString("ky_sdk_notice_info", new Gson().toJson(notice));
        }
    }

    /**
     * 获取隐私政策
     *
     * @return
     */
    public static String getUserPrivacyProtocol() {
        return AppSharedPreferences.getString("KY_USER_PRIVATE_PROTOCOL", "");
    }

    /**
     * 获取用户协议
     *
     * @return
     */
    public static String getUserProtocol() {
        return AppSharedPreferences.getString("KY_USER_PROTOCOL", "");
    }

    /**
     * 获取公告
     */
    public static SDKConfigBean.NoticeBean getNotice() {
        String json = AppSharedPreferences.getString("ky_sdk_notice_info", "");
        // Returns null both when nothing was saved and when parsing fails, which is what sends
        // every notice getter to its default.
        if (json.isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, SDKConfigBean.NoticeBean.class);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取登录实名制提醒文字
     *
     * @return
     */
    public static String getLoginAuthNameHint() {
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        // The mobile section must be present as well, otherwise the empty default is returned.
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getRealname_notice_text();
        }
        return "";
    }

    /**
     * 获取支付的实名制提醒文字
     *
     * @return
     */
    public static String getPayAuthNameHint() {
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getRealname_normal_notice_text();
        }
        return "";
    }

    /**
     * 登录公告弹窗提示 0关闭 1开启
     *
     * @return
     */
    public static int getLoginNoticeEnable() {
        // Returns 0, meaning off, when no notice or mobile section is stored.
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getLogin_notice_enable();
        }
        return 0;
    }

    /**
     * 获取登录提示文字
     *
     * @return
     */
    public static String getBindMobileNoticeText() {
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getLogin_notice_text();
        }
        return "";
    }

    /**
     * 获取升级提示文字
     *
     * @return
     */
    public static String getUpgradeAccountNoticeText() {
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getUpgradeaccount_notice_text();
        }
        return "";
    }

    /**
     * 获取googleAppId
     *
     * @return
     */
    public static String getGoogleAppId() {
        // External login ids and callbacks are read through the one-argument getter, with no
        // explicit default, and are only as current as the last saved configuration.
        return AppSharedPreferences.getString("ky_sdk_google_appid");
    }

    /**
     * 获取google CallBack
     *
     * @return
     */
    public static String getGoogleCallBack() {
        return AppSharedPreferences.getString("ky_sdk_google_callback");
    }

    /**
     * 获取line CallBack
     *
     * @return
     */
    public static String getLineCallBack() {
        return AppSharedPreferences.getString("ky_sdk_line_callback");
    }

    /**
     * 获取facebookAppId
     *
     * @return
     */
    public static String getFacebookAppId() {
        return AppSharedPreferences.getString("ky_facebook_qq_appid");
    }

    /**
     * 获取facebook CallBack
     *
     * @return
     */
    public static String getFacebookCallBack() {
        return AppSharedPreferences.getString("ky_facebook_wechat_callback");
    }
    /**
     * 游戏主动悬浮提醒开关
     */
    public static int getSuspensionNoticeEnable() {
        // 0 means the floating notice is off, which is also the answer when no notice is stored.
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getSuspension_notice_enable();
        }
        return 0;
    }

    /**
     * 游戏主动悬浮提醒文字
     */
    public static String getSuspensionNoticeText() {
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getSuspension_notice_text();
        }
        return "";
    }

    /**
     * 游戏主动悬浮提醒链接
     */
    public static String getSuspensionNoticeUrl() {
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getSuspension_notice_url();
        }
        return "";
    }



    /**
     * 获取设置密码提示文字
     *
     * @return
     */
    public static String getSetPasswordNoticeText() {
        SDKConfigBean.NoticeBean noticeBean = getNotice();
        if (noticeBean != null && noticeBean.getMobile() != null) {
            return noticeBean.getMobile().getSet_password_notice_text();
        }
        return "";
    }

    /**
     * 获取屏幕方向
     *
     * @return
     */
    public static String getScreenOrientation() {
        return AppSharedPreferences.getString("ky_screen_orientation");
    }

    /**
     * 保存支持的登录类型
     */
    public static void saveSupportLoginType(List<SDKConfigBean.SupportLoginBean> support_login) {
        // A null list keeps the previous value; a non-null list, even an empty one, replaces it.
        if (support_login != null) {
            List<SDKConfigBean.SupportLoginBean> data = new ArrayList<>();
            for (SDKConfigBean.SupportLoginBean item : support_login) {
                // Only items whose type is one of the nine listed names are kept, in their
                // original order: types [guest, other, account] store [guest, account]. getType()
                // must not be null, since equals is called on it.
                if (item.getType().equals("guest") || item.getType().equals("naver") ||
                        item.getType().equals("google") || item.getType().equals("twitter")
                        || item.getType().equals("facebook") || item.getType().equals("citation")
                        || item.getType().equals("kakao") || item.getType().equals("line")
                        || item.getType().equals("account")) {
                    data.add(item);
                }
            }
            AppSharedPreferences.saveString("ky_support_login_type", new Gson().toJson(data));
        }
    }

    /**
     * 获取支持的登录类型
     *
     * @return
     */
    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginType() {
        String result = AppSharedPreferences.getString("ky_support_login_type", "");
        List<SDKConfigBean.SupportLoginBean> supportLoginBeans;
        // Returns null when nothing was saved or parsing fails, while a saved empty list comes
        // back as an empty list, so callers need to handle both.
        if (result.isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            supportLoginBeans = gson.fromJson(result, new TypeToken<List<SDKConfigBean.SupportLoginBean>>() {
            }.getType());
        } catch (Throwable e) {
            supportLoginBeans = null;
        }
        return supportLoginBeans;
    }

    /**
     * 获取当前网络ip地址
     *
     * @return
     */
    public static String getIpAddress() {
        return AppPhoneMgr.getInstance().getIP(CommonPartyInit.mContext);
    }

    /**
     * 获取屏幕分辨率
     *
     * @return
     */
    public static String getScreenRatio() {
        // Height comes first: a screen 2340 pixels high and 1080 wide gives "2340*1080".
        return AppPhoneMgr.getInstance().getPhoneHeight(CommonPartyInit.mContext)
                + "*" + AppPhoneMgr.getInstance().getPhoneWidth(CommonPartyInit.mContext);
    }

    /**
     * 获取clientId
     */
    public static String getClientId() {
        return AppSharedPreferences.getString("ky_client_id");
    }

    /**
     * 获取游戏唯一标识
     */
    public static String getGameId() {
        return AppSharedPreferences.getString("ky_game_id");
    }

    /**
     * 获取用户唯一标识
     */
    public static String getOpenUid() {
        // Returns an empty string when no login record is stored or it fails to parse.
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (loginInfoBean == null) {
            return "";
        }
        return loginInfoBean.getUser_id();
    }

    /**
     * 保存浮球小助手的位置
     *
     * @param position 位置
     */
    public static void saveFloatBallPosition(String position) {
        AppSharedPreferences.saveString("ky_float_ball_position", position);
    }

    /**
     * 获取浮球小助手的位置
     */
    public static String getFloatBallPosition() {
        return AppSharedPreferences.getString("ky_float_ball_position");
    }

    /**
     * 保存是否自动登录
     */
    public static void setAutoLogin(boolean autoLogin) {
        // loginSuccess in UserInfoOperateUtil sets this to true; getAutoLogin defaults to false.
        AppSharedPreferences.saveBoolean("ky_auto_login", autoLogin);
    }

    /**
     * 获取是否自动登录
     */
    public static boolean getAutoLogin() {
        return AppSharedPreferences.getBoolean("ky_auto_login", false);
    }

    /**
     * 获取支付id
     */
    public static String getPayResourceId() {
        return AppSharedPreferences.getString("KY_PAY_RESOURCE_ID", "");
    }

    /**
     * 获取支付url
     */
    public static String getPayUrl() {
        return AppSharedPreferences.getString("KY_PAY_BASE_URL", "");
    }

    /**
     * 保存入口配置信息内容
     */
    public static void saveEntry(SDKEntranceBean entryBean) {
        // The object is stored through SetObject and read back with a cast in getEntry, so only an
        // SDKEntranceBean should be saved under this key.
        AppSharedPreferences.SetObject("KY_ENTRY_INFO", entryBean);
    }

    /**
     * 获取入口配置信息
     */
    public static SDKEntranceBean getEntry() {
        // A value of any other type under this key makes the cast throw ClassCastException.
        return (SDKEntranceBean) AppSharedPreferences.GetObject("KY_ENTRY_INFO");
    }
}
