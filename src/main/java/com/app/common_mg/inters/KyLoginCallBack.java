package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

/**
 * 登录结果回调. onLogout is also called when the user switches account.
 */
public interface KyLoginCallBack {
    void onLoginSuccess(KyUserInfo kyUserInfo);

    void onLoginFailure(int code, String msg);

    void onLogout();

    void customerCommitSuccess();
}
