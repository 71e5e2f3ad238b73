/*
 * View callback for a verification step, for both the success and the none-needed outcomes.
 */
package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;

public interface TDVerifyView extends BaseView {
    void onVerifySuccess(String bizResult, String behavior);

    void onNoneVerify();
}
