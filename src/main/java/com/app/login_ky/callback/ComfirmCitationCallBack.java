/*
 * Single-method callback that is run when the user confirms the prompt.
 */
package com.app.login_ky.callback;

/**
 * 确认弹窗的回调
 */
public interface ComfirmCitationCallBack {
    void comfirm();
}
