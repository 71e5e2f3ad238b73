package com.app.login_ky.callback;

/**
 * 登录结果回调: what the login module reports back to the SDK facade.
 */
public interface BaseLoginCallBack {

    void onLoginSuccess();

    void onLoginFailure(int code, String msg);

    //切换账号
    void onLoginChange();

    //客服提交成功
    void customerCommitSuccess();
}
