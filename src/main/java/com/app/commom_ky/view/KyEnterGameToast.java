/*
 * Builds and shows a short welcome toast. The localized welcome string is formatted with the user
 * name. A readable name of the login method follows in parentheses when the type code is a known
 * one; unknown or null codes give just the welcome text.
 */
package com.app.commom_ky.view;

import android.content.Context;

import com.app.commom_ky.global.SwitchConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;

/**
 * 欢迎进入游戏 toast: the account name and how it signed in.
 */
public class KyEnterGameToast {

    /**
     * @param loginType account_type code ("10" email, "30" guest, "40" Google ...) or null
     */
    public static void showShortToast(Context context, String userName, String loginType) {
        if (context == null) {
            return;
        }
        // For example, if the string were "Welcome, %s" and the code mapped to Google, the toast
        // would read "Welcome, Player (Google)".
        String text = context.getString(ResourceUtils.getStringId("ky_enter_game_welcome"), userName);
        String typeName = getLoginTypeName(loginType);
        if (typeName != null) {
            text = text + " (" + typeName + ")";
        }
        ToastUtils.showShortToast(context, text);
    }

    /**
     * Maps the SwitchConfig login-type constants to display names. The switch needs those
     * constants to be compile-time strings. Any other code gives null, so no suffix is added.
     */
    private static String getLoginTypeName(String loginType) {
        if (loginType == null) {
            return null;
        }
        switch (loginType) {
            case SwitchConfig.LOGIN_TYPE_ACCOUNT:
                return "Email";
            case SwitchConfig.LOGIN_TYPE_GUEST:
                return "Guest";
            case SwitchConfig.LOGIN_TYPE_GOOGLE:
                return "Google";
            case SwitchConfig.LOGIN_TYPE_FACEBOOK:
                return "Facebook";
            case SwitchConfig.LOGIN_TYPE_NAVER:
                return "Naver";
            case SwitchConfig.LOGIN_TYPE_LINE:
                return "LINE";
            case SwitchConfig.LOGIN_TYPE_TWITTER:
                return "Twitter";
            case SwitchConfig.LOGIN_TYPE_CITATION:
                return "Citation";
            case SwitchConfig.LOGIN_TYPE_KAKAO:
                return "Kakao";
            default:
                return null;
        }
    }
}
