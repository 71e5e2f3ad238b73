/*
 * Carries the fields of a login response on top of BaseApiResponse. Most string getters turn null
 * into "", but getUsername, getToken, getLogin_code and getGame_url return the raw value, which
 * may be null. Four fields (realname_flag, pass_flag, upgraded and show_validate) are stored as
 * strings and read back as int through NumberUtils.strToNumber, so their setters and getters take
 * different types. LoginInfoBean.syncLogin reads a filled instance through these getters.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

public class LoginBean extends BaseApiResponse<LoginBean> {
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
    private String bind_zone;
    private String app_user_id;
    private String callback_url;
    private String equip;
    private String show_name;
    /**
     * unsubscribe and error_time are plain int fields, unlike the other numeric-looking fields,
     * which are kept as strings.
     */
    private int unsubscribe;
    private String game_url;
    private String is_register;
    /**
     * Held as a string, but getShow_validate returns it as int. ErrorLoginBean stores a value of
     * the same name as an int directly.
     */
    private String show_validate;
    private int error_time;

    public int getUnsubscribe() {
        return unsubscribe;
    }

    public void setUnsubscribe(int unsubscribe) {
        this.unsubscribe = unsubscribe;
    }

    public String getIs_register() {
        return is_register == null ? "" : is_register;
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

    /**
     * Returns the raw field with no null fallback, so a caller such as LoginInfoBean.syncLogin can
     * receive null here. The same holds for getToken, getLogin_code and getGame_url.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogin_code() {
        return login_code;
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

    public String getEquip() {
        return equip == null ? "" : equip;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }

    /**
     * Converts the stored string through NumberUtils.strToNumber on every call. Because the setter
     * takes a string, a caller that sets a value and then reads it gets a different type back.
     */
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

    public String getBind_zone() {
        return bind_zone == null ? "" : bind_zone;
    }

    public void setBind_zone(String bind_zone) {
        this.bind_zone = bind_zone;
    }

    public String getApp_user_id() {
        return app_user_id == null ? "" : app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public int getUpgraded() {
        return NumberUtils.strToNumber(upgraded);
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public String getCallback_url() {
        return callback_url == null ? "" : callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    /**
     * Applies the same string-to-int conversion as getRealname_flag, here to show_validate.
     */
    public int getShow_validate() {
        return NumberUtils.strToNumber(show_validate);
    }

    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
    }

    public int getError_time() {
        return error_time;
    }

    public void setError_time(int error_time) {
        this.error_time = error_time;
    }

    /**
     * Has no null fallback, and LoginInfoBean.syncLogin copies this value as is, so a null game
     * URL stays null there too.
     */
    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }
}
