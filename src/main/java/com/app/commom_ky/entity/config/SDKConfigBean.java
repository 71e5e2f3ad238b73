/*
 * Holds the SDK startup configuration: client and game ids, screen orientation, branding, login
 * and payment authorization levels, payment endpoints and callbacks, protocol texts, feature
 * switches, supported login types, and nested notice and share settings. Callers fill it through
 * the setters and read it through the getters, which shape values on the way out. Many String
 * getters return "" in place of null, so callers can test emptiness without a null check, but
 * several do not. getLogin_auth and getPay_auth turn stored strings into ints, and the mobile
 * notice flags are turned into ints through NumberUtils.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes its own type as the BaseApiResponse type argument.
 */
public class SDKConfigBean extends BaseApiResponse<SDKConfigBean> {
    private String client_id;
    private String game_id;

    private String screen_orientation;

    private String app_name;
    private String background_img;
    /**
     * Primitive int, so it reads 0 until a value is set.
     */
    private int index_template;
    /**
     * Kept as text and read back as an int through getLogin_auth, which also changes this field.
     */
    private String login_auth;
    private String pay_auth;
    /**
     * getNotice returns this as-is, so it is null until setNotice is called and callers must check
     * before walking into mobile or web.
     */
    private NoticeBean notice;
    /**
     * Like notice, getShare returns this without a fallback, so it can be null.
     */
    private ShareBean share;
    // 支付 URL
    private String py_url;
    // 支付供应商 ID
    private String py_resource_id;
    /**
     * Unlike the other py_ fields with getters that guard against null, getPy_currency returns
     * this raw, so it can be null.
     */
    private String py_currency;
    // 支付同步回调 URL
    private String py_client_callback;
    // 支付通知 URL
    private String py_server_callback;
    // 公告
    private String announcement;
    // 用户协议
    private String user_protocol;

    // 用户隐私协议
    private String user_privacy_protocol;
    // 安装游戏后自动游客登录开关
    private String switch_login_guest_after_install;

    // 支持的登录方式
    private List<SupportLoginBean> support_login_type;

    // 升级游客账号后，是否需要提醒玩家设置密码
    private String switch_suggest_set_password;
    /**
     * Read through a getter that gives "" when unset, so a missing switch and an empty one look
     * the same to callers.
     */
    private String switch_bind_mobile;
    // 游客升级账号开关
    private String switch_upgrade_account;

    // OP透传使用的appID 以及 地址
    private int opDataAppId;
    /**
     * Returned raw by getOpDataUrl, with no "" fallback.
     */
    private String opDataUrl;

    /**
     * No null fallback in its getter, unlike py_url.
     */
    private String ratio_py_url;
    public int getOpDataAppId() {
        return opDataAppId;
    }

    public void setOpDataAppId(int opDataAppId) {
        this.opDataAppId = opDataAppId;
    }

    public String getOpDataUrl() {
        return opDataUrl;
    }

    public void setOpDataUrl(String opDataUrl) {
        this.opDataUrl = opDataUrl;
    }

    public String getRatio_py_url() {
        return ratio_py_url;
    }

    public void setRatio_py_url(String ratio_py_url) {
        this.ratio_py_url = ratio_py_url;
    }

    /**
     * Primitive int, 0 until set, with no parsing step.
     */
    private int payermax;
    private String h5_pay_url;

    public int getPayermax() {
        return payermax;
    }

    public void setPayermax(int payermax) {
        this.payermax = payermax;
    }

    public String getH5_pay_url() {
        return h5_pay_url;
    }

    public void setH5_pay_url(String h5_pay_url) {
        this.h5_pay_url = h5_pay_url;
    }

    /**
     * Gives "" when unset, so string building with this value never shows the text "null".
     */
    public String getPy_resource_id() {
        return py_resource_id == null ? "" : py_resource_id;
    }

    public void setPy_resource_id(String py_resource_id) {
        this.py_resource_id = py_resource_id;
    }

    public String getPy_url() {
        return py_url == null ? "" : py_url;
    }

    /**
     * No null fallback here, so null reaches the caller when the value was never set.
     */
    public String getPy_currency() {
        return py_currency;
    }

    public void setPy_currency(String py_currency) {
        this.py_currency = py_currency;
    }

    public void setPy_url(String py_url) {
        this.py_url = py_url;
    }

    public String getPy_client_callback() {
        return py_client_callback == null ? "" : py_client_callback;
    }

    public void setPy_client_callback(String py_client_callback) {
        this.py_client_callback = py_client_callback;
    }

    /**
     * Returns null when unset, unlike getPy_client_callback, which gives "".
     */
    public String getPy_server_callback() {
        return py_server_callback;
    }

    public void setPy_server_callback(String py_server_callback) {
        this.py_server_callback = py_server_callback;
    }

    public String getUser_protocol() {
        return user_protocol == null ? "" : user_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }

    public String getUser_privacy_protocol() {
        return user_privacy_protocol == null ? "" : user_privacy_protocol;
    }

    public void setUser_privacy_protocol(String user_privacy_protocol) {
        this.user_privacy_protocol = user_privacy_protocol;
    }

    public String getSwitch_login_guest_after_install() {
        return switch_login_guest_after_install == null ? "" : switch_login_guest_after_install;
    }

    public void setSwitch_login_guest_after_install(String switch_login_guest_after_install) {
        this.switch_login_guest_after_install = switch_login_guest_after_install;
    }

    /**
     * When the list is unset, a fresh empty list is returned but not stored, so items added to it
     * are not kept in this bean; a list given to the setter is returned as the same instance.
     */
    public List<SupportLoginBean> getSupport_login_type() {
        return support_login_type == null ? new ArrayList<>() : support_login_type;
    }

    public String getSwitch_suggest_set_password() {
        return switch_suggest_set_password == null ? "" : switch_suggest_set_password;
    }

    public void setSwitch_suggest_set_password(String switch_suggest_set_password) {
        this.switch_suggest_set_password = switch_suggest_set_password;
    }

    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getClient_id() {
        return client_id == null ? "" : client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getGame_id() {
        return game_id == null ? "" : game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setSupport_login_type(List<SupportLoginBean> support_login_type) {
        this.support_login_type = support_login_type;
    }

    public String getScreen_orientation() {
        return screen_orientation == null ? "" : screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public int getIndex_template() {
        return index_template;
    }

    public void setIndex_template(int index_template) {
        this.index_template = index_template;
    }

    public String getSwitch_bind_mobile() {
        return switch_bind_mobile == null ? "" : switch_bind_mobile;
    }

    public void setSwitch_bind_mobile(String switch_bind_mobile) {
        this.switch_bind_mobile = switch_bind_mobile;
    }

    public String getSwitch_upgrade_account() {
        return switch_upgrade_account == null ? "" : switch_upgrade_account;
    }

    public void setSwitch_upgrade_account(String switch_upgrade_account) {
        this.switch_upgrade_account = switch_upgrade_account;
    }

    /**
     * Can return null; nothing here builds a default NoticeBean.
     */
    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public String getApp_name() {
        return app_name == null ? "" : app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getBackground_img() {
        return background_img == null ? "" : background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Parses the stored text as a base-ten int; "2" gives 2, while "", "abc" or " 1" throw inside
     * the try and give 0.
     */
    public int getLogin_auth() {

        // Writes "" back into the field when it was null, so after the first call the field reads
        // "" instead of null.
        login_auth = login_auth == null ? "" : login_auth;
        // Integer.valueOf returns an Integer that is unboxed into the int return value.
        try {
            return Integer.valueOf(login_auth);
        } catch (Throwable ignored) {

        }
        // Reached only when parsing threw; 0 is the fallback for missing or non-numeric text.
        return 0;
    }

    public void setLogin_auth(String login_auth) {
        this.login_auth = login_auth;
    }

    /**
     * Same rule as getLogin_auth: "1" gives 1, and null or non-numeric text gives 0, with null
     * stored back as "".
     */
    public int getPay_auth() {
        pay_auth = pay_auth == null ? "" : pay_auth;
        try {
            return Integer.valueOf(pay_auth);
        } catch (Throwable ignored) {

        }
        return 0;
    }

    public void setPay_auth(String pay_auth) {
        this.pay_auth = pay_auth;
    }

    /**
     * Groups per-provider sign-in settings for three providers, each nested class holding an appid
     * and an oauth_callback; any of the three can be null.
     */
    public static class ShareBean {
        private GoogleBean google;
        private FacebookBean facebook;
        private LineBean  line;

        public GoogleBean getGoogle() {
            return google;
        }

        public void setGoogle(GoogleBean google) {
            this.google = google;
        }

        public FacebookBean getFacebook() {
            return facebook;
        }

        public void setFacebook(FacebookBean facebook) {
            this.facebook = facebook;
        }

        /**
         * The accessor names use LineBean while the field is named line, so code that matches by
         * field name sees "line".
         */
        public LineBean getLineBean() {
            return line;
        }

        public void setLineBean(LineBean lineBean) {
            this.line = lineBean;
        }

        /**
         * Same two fields as FacebookBean and GoogleBean, with plain getters that give null when
         * unset.
         */
        public static class LineBean{
            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class FacebookBean {
            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }

        public static class GoogleBean {
            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }

            public void setOauth_callback(String oauth_callback) {
                this.oauth_callback = oauth_callback;
            }
        }
    }

    /**
     * Holds two parallel notice sets, one for mobile and one for web; both getters can return
     * null.
     */
    public static class NoticeBean {
        private MobileBean mobile; // 手机公告
        private WebBean web;  // 网页公告

        public MobileBean getMobile() {
            return mobile;
        }

        public void setMobile(MobileBean mobile) {
            this.mobile = mobile;
        }

        public WebBean getWeb() {
            return web;
        }

        public void setWeb(WebBean web) {
            this.web = web;
        }

        /**
         * Every getter here returns the raw String, including the enable switches, so callers
         * compare text; MobileBean turns the same switches into ints.
         */
        public static class WebBean {
            private String notice_enable;  // 启用公告开关
            private String notice_text;    //公告文本
            private String login_notice_enable; // 登录公告开关
            private String login_notice_text;   // 登录公告文本
            private String suspension_notice_enable; // 游戏停服公告开关
            private String suspension_notice_text; // 游戏停服公告文本
            private String suspension_notice_url; // 游戏停服公告链接
            private String realname_notice_text; // 实名制公告
            private String upgradeaccount_notice_text; // 升级账号公告

            public String getNotice_enable() {
                return notice_enable;
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }

            public String getNotice_text() {
                return notice_text;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            public String getLogin_notice_enable() {
                return login_notice_enable;
            }

            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            public String getSuspension_notice_enable() {
                return suspension_notice_enable;
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }
        }

        /**
         * Adds realname_normal_notice_text and set_password_notice_text to the fields WebBean has,
         * and exposes each enable switch as an int.
         */
        public static class MobileBean {
            private String notice_enable;  // 启用公告开关
            private String notice_text;    //公告文本
            private String login_notice_enable; // 登录公告开关
            private String login_notice_text;   // 登录公告文本
            private String suspension_notice_enable; // 游戏停服公告开关
            private String suspension_notice_text; // 游戏停服公告文本
            private String suspension_notice_url; // 游戏停服公告链接
            private String realname_notice_text; // 实名制公告
            private String upgradeaccount_notice_text; // 升级游客账号公告
            private String realname_normal_notice_text; // 实名制普通公告文本
            private String set_password_notice_text; // 建议设置密码配置文案

            /**
             * Gives "" when unset; the other text getters in this class return null in that case.
             */
            public String getRealname_normal_notice_text() {
                return realname_normal_notice_text == null ? "" : realname_normal_notice_text;
            }

            public void setRealname_normal_notice_text(String realname_normal_notice_text) {
                this.realname_normal_notice_text = realname_normal_notice_text;
            }

            public String getSet_password_notice_text() {
                return set_password_notice_text == null ? "" : set_password_notice_text;
            }

            public void setSet_password_notice_text(String set_password_notice_text) {
                this.set_password_notice_text = set_password_notice_text;
            }

            /**
             * The int comes from NumberUtils.strToNumber, so how missing or non-numeric text is
             * mapped depends on that method.
             */
            public int getNotice_enable() {
                return NumberUtils.strToNumber(notice_enable);
            }

            public void setNotice_enable(String notice_enable) {
                this.notice_enable = notice_enable;
            }

            /**
             * Raw value, null when unset.
             */
            public String getNotice_text() {
                return notice_text;
            }

            public void setNotice_text(String notice_text) {
                this.notice_text = notice_text;
            }

            /**
             * Converted through NumberUtils.strToNumber, the same rule as getNotice_enable.
             */
            public int getLogin_notice_enable() {
                return NumberUtils.strToNumber(login_notice_enable);
            }

            public void setLogin_notice_enable(String login_notice_enable) {
                this.login_notice_enable = login_notice_enable;
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public void setLogin_notice_text(String login_notice_text) {
                this.login_notice_text = login_notice_text;
            }

            /**
             * Same NumberUtils conversion as the other enable switches.
             */
            public int getSuspension_notice_enable() {
                return NumberUtils.strToNumber(suspension_notice_enable);
            }

            public void setSuspension_notice_enable(String suspension_notice_enable) {
                this.suspension_notice_enable = suspension_notice_enable;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public void setSuspension_notice_text(String suspension_notice_text) {
                this.suspension_notice_text = suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }

            public void setSuspension_notice_url(String suspension_notice_url) {
                this.suspension_notice_url = suspension_notice_url;
            }

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public void setRealname_notice_text(String realname_notice_text) {
                this.realname_notice_text = realname_notice_text;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public void setUpgradeaccount_notice_text(String upgradeaccount_notice_text) {
                this.upgradeaccount_notice_text = upgradeaccount_notice_text;
            }
        }
    }

    /**
     * One entry of support_login_type: a type code, its caption and an optional icon.
     */
    public static class SupportLoginBean {

        private String icon;

        /**
         * Leaves all three fields null for setters to fill.
         */
        public SupportLoginBean() {
        }

        /**
         * Sets type and caption only; icon stays null until setIcon is called.
         */
        public SupportLoginBean(String type, String caption) {
            this.type = type;
            this.caption = caption;
        }

        private String type;
        private String caption;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
