/*
 * Constant values for login types, supported-login names and on/off switches, all of which callers
 * compare by value. Login types are decimal strings such as "10" or "100", so they need equals
 * rather than ==. Supported-login names are lowercase words. Switch states come in three
 * encodings: the ints 1 and 0, the strings "on" and "off", and the strings "1" and "0".
 */
package com.app.commom_ky.global;

/**
 * 开关
 *
 */
public class SwitchConfig {
    //账号登录模板类型
    public static final int ACCOUNT_LOGIN_TYPE_TEMPLATE=2;

    //LoginType 类型
    public static final String LOGIN_TYPE_ACCOUNT="10";//账号登录
    public static final String LOGIN_TYPE_GUEST="30";//游客登录
    public static final String LOGIN_TYPE_GOOGLE="40";//google登录
    public static final String LOGIN_TYPE_FACEBOOK="50";//facebook登录
    public static final String LOGIN_TYPE_NAVER="60";//naver登录
    public static final String LOGIN_TYPE_LINE="70";//line登录
    public static final String LOGIN_TYPE_TWITTER="80";//twitter登录
    public static final String LOGIN_TYPE_CITATION="90";//引用
    public static final String LOGIN_TYPE_KAKAO="100";//kakao登录

    //支持的SupportType 类型
    public static final String SUPPORT_LOGIN_TYPE_ACCOUNT="account";//支持账号登录
    public static final String SUPPORT_LOGIN_TYPE_GUEST="guest";//支持游客登录
    public static final String SUPPORT_LOGIN_TYPE_GOOGLE="google";//支持google登录
    public static final String SUPPORT_LOGIN_TYPE_FACEBOOK="facebook";//支持facebook登录
    public static final String SUPPORT_LOGIN_TYPE_NAVER="naver";//支持naver登录
    public static final String SUPPORT_LOGIN_TYPE_LINE="line";//支持line登录
    public static final String SUPPORT_LOGIN_TYPE_TWITTER="twitter";//支持twitter登录
    public static final String SUPPORT_LOGIN_TYPE_CITATION="citation";//支持引用
    public static final String SUPPORT_LOGIN_TYPE_KAKAO="kakao";//支持kakao登录
    public static final String SUPPORT_LOGIN_TYPE_MOBILE="mobile";//支持手机登录
    /**
     * The value is "login", not "quick", so matching on the word in the constant's name would
     * fail.
     */
    public static final String SUPPORT_LOGIN_TYPE_QUICK="login";//支持快速登录功能
    public static final String SUPPORT_LOGIN_TYPE_LOGOUT="logout";//支持将其它登录账号退出功能

    /**
     * Each switch state has three forms that are not equal to one another (1, "1" and "on"), so a
     * value must be compared with the form its source uses.
     */
    public static final int SWITCH_YES = 1;//开关on
    public static final int SWITCH_NO = 0;//开关off
    public static final String SWITCH_ON = "on";//开关on
    public static final String SWITCH_OFF = "off";//开关off

    public static final String SWITCH_STRING_YES = "1";//开关on
    public static final String SWITCH_STRING_NO = "0";//开关off
}
