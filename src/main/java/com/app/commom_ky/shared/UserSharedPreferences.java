/*
 * Stores string and boolean values under the key constants below in a private SharedPreferences
 * file of its own, reached through ActivityStack.getApp() on each call. Writes use apply, so
 * readers see a new value at once while the disk write finishes in the background.
 */
package com.app.commom_ky.shared;

import android.content.Context;

import com.app.commom_ky.utils.ActivityStack;

public class UserSharedPreferences {
    /**
     * This file name differs from the one used by AppSharedPreferences, so the same key in both
     * classes stays separate.
     */
    private static final String KY_SP_NAME = "ky_user_shared";

    public static final String KY_QUICK_LOGIN_EQUIP = "ky_quick_login_equip";
    public static final String KY_LOGIN_USER_SYNC_ENABLE = "ky_login_user_sync_enable";
    public static final String KY_LOGIN_USER_EXIST_HTTP = "ky_login_user_exist_http";
    public static final String KY_ERROR_ACCOUNT_LOGIN_JSON = "ky_error_account_login_json";
    public static final String KY_ACCOUNT_PAY_COUNT_JSON = "ky_account_pay_count_json";
    public static final String KY_TOKEN = "ky_token";
    public static final String KY_LOGIN_USER_INFO_JSON = "ky_login_user_info_json";
    public static final String KY_LOGIN_GAME_INFO_JSON = "ky_login_game_info_json";
    public static final String KY_USER_INFO_DETAIL_JSON = "ky_user_info_detail_json";



    /**
     * A null value makes the editor remove the key, after which getString returns its default.
     */
    public static void saveString(String key,String value) {
        ActivityStack.getApp().getSharedPreferences(KY_SP_NAME,Context.MODE_PRIVATE)
            .edit()
            .putString(key,value)
            .apply();
    }

    /**
     * Delegates with an empty-string default, so a missing key reads as an empty string.
     */
    public static String getString(String key) {
        return getString(key,"");
    }

    public static String getString(String key,String defValue){
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME,
            Context.MODE_PRIVATE).getString(key,defValue);
    }

    public static void saveBoolean(String key,boolean value) {
        ActivityStack.getApp().getSharedPreferences(KY_SP_NAME,Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key,value)
            .apply();
    }

    /**
     * Returns defValue when the key is missing, so the caller decides what an unset flag means.
     */
    public static boolean getBoolean(String key,boolean defValue){
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME,
            Context.MODE_PRIVATE).getBoolean(key,defValue);
    }

}
