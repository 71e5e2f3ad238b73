package com.app.commom_ky.view;

import android.content.Context;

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
        String text = context.getString(ResourceUtils.getStringId("ky_enter_game_welcome"), userName);
        String typeName = getLoginTypeName(loginType);
        if (typeName != null) {
            text = text + " (" + typeName + ")";
        }
        ToastUtils.showShortToast(context, text);
    }

    private static String getLoginTypeName(String loginType) {
        if (loginType == null) {
            return null;
        }
        switch (loginType) {
            case "10":
                return "Email";
            case "30":
                return "Guest";
            case "40":
                return "Google";
            case "50":
                return "Facebook";
            case "60":
                return "Naver";
            case "70":
                return "LINE";
            case "80":
                return "Twitter";
            case "90":
                return "Citation";
            case "100":
                return "Kakao";
            default:
                return null;
        }
    }
}
