/*
 * Stores a saved login account, built either from a LoginBean response by syncLogin or from an
 * AccountBean by syncMGInfo, and sorted by login time with the newest first. Identity is the pair
 * of user id and account type, so the same user id under two account types counts as two accounts.
 * Numeric flags are kept as strings and turned back into int through NumberUtils.strToNumber, as
 * in LoginBean.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.NumberUtils;

public class LoginInfoBean extends BaseApiResponse<LoginInfoBean> implements Comparable<LoginInfoBean> {
    private String username;
    private String token;
    private String user_id;
    private String login_code;
    private String access_token;
    private String realname_flag;
    private String pass_flag;
    private String bind_mobile;
    private String upgraded;
    private String account_type;
    private String announcement;
    private String show_name;
    private long loginTime;      //用于登录排序
    /**
     * loginCount is set only through its setter; neither sync method changes it.
     */
    private int loginCount;
    private String is_register;
    private String game_url;

    public String getIs_register() {
        return is_register;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }

    public String getShow_name() {
        return show_name == null ? "" : show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogin_code() {
        return login_code == null ? "" : login_code;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getRealname_flag() {
        return NumberUtils.strToNumber(realname_flag);
    }

    public void setRealname_flag(String realname_flag) {
        this.realname_flag = realname_flag;
    }

    public int getPass_flag() {
        return NumberUtils.strToNumber(pass_flag);
    }

    public void setPass_flag(String pass_flag) {
        this.pass_flag = pass_flag;
    }

    public String getBind_mobile() {
        return bind_mobile == null ? "" : bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public int getUpgraded() {
        return NumberUtils.strToNumber(upgraded);
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public String getGame_url() {
        return game_url;
    }

    /**
     * Copies a login response and stamps loginTime with the current time, so this account sorts
     * first. The three int flags make a round trip through strings: a realname_flag of "1" is read
     * as 1 by LoginBean and stored back here as "1". A null username, token or login_code from
     * LoginBean is stored as null but reads back as "" through this class's getters.
     */
    public void syncLogin(LoginBean loginBean) {
        this.user_id = loginBean.getUser_id();
        this.username = loginBean.getUsername();
        this.token = loginBean.getToken();
        this.login_code = loginBean.getLogin_code();
        this.access_token = loginBean.getAccess_token();
        this.realname_flag = "" + loginBean.getRealname_flag();
        this.pass_flag = "" + loginBean.getPass_flag();
        this.bind_mobile = loginBean.getBind_mobile();
        this.upgraded = "" + loginBean.getUpgraded();
        this.account_type = loginBean.getAccount_type();
        this.loginTime = System.currentTimeMillis();
        this.announcement = loginBean.getAnnouncement();
        this.show_name = loginBean.getShow_name();
        this.game_url = loginBean.getGame_url();
        this.is_register = loginBean.getIs_register();
    }

    /**
     * Fills the record from an AccountBean using fixed defaults: account_type "10", pass_flag "1",
     * realname_flag and upgraded "0", an empty login code, access token and announcement, and a
     * show_name equal to the user name. loginTime is set to 0, so in the descending sort this
     * account falls after any record with a positive time. game_url and is_register are not
     * touched and keep their earlier values.
     */
    public void syncMGInfo(AccountBean accountInfo) {
        this.user_id = accountInfo.getUserUID();
        this.username = accountInfo.getUserName();
        this.token = accountInfo.getUserToken();
        this.login_code = "";
        this.access_token = "";
        this.realname_flag = "" + 0;
        this.pass_flag = "" + 1;
        this.bind_mobile = accountInfo.getUserPhone();
        this.upgraded = "" + 0;
        this.account_type = "" + 10;
        this.loginTime = 0L;
        this.announcement = "";
        this.show_name = accountInfo.getUserName();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof LoginInfoBean) {
            LoginInfoBean loginInfoBean = (LoginInfoBean) obj;
            // Both parts go through null-safe getters, so a missing user id or account type
            // matches "". hashCode combines the same two values so that it agrees with this test.
            if (loginInfoBean.getUser_id().equals(getUser_id()) && loginInfoBean.getAccount_type().equals(getAccount_type())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * getUser_id().hashCode() + getAccount_type().hashCode();
    }

    /**
     * Sorting a list of these puts the largest loginTime first; for example, times 200, 500 and 0
     * sort to 500, 200, 0. Equal times return 0 even when the accounts differ.
     */
    @Override
    public int compareTo(LoginInfoBean o) {
        /*-----降序排列-----*/
        if (this.getLoginTime() > o.getLoginTime()) {
            return -1;
        } else if (this.getLoginTime() == o.getLoginTime()) {
            return 0;
        } else {
            return 1;
        }
    }
}
