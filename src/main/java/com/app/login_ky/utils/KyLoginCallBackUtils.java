/*
 * Passes login outcomes to the callback stored in Delegate.mLoginCallBack, and does nothing when
 * none is set. onNetLoginResult only sends a success notification.
 */
package com.app.login_ky.utils;

import com.app.login_ky.callback.Delegate;

public class KyLoginCallBackUtils {
    public static void onNetLoginResult() {
        if (Delegate.mLoginCallBack != null) {
            onLoginSuccess();
        }
    }

    public static void onLoginSuccess() {
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginSuccess();
        }
    }

    public static void onLoginFailure(int errorCode, String errorMsg) {
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginFailure(errorCode, errorMsg);
        }
    }
}
