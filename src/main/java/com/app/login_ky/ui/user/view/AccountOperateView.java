/*
 * Defines the view callback for account operations and the integer codes, 1 to 6, that say which
 * operation succeeded.
 */
package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AccountOperateView extends BaseView {

    int OPERATE_BIND_ACCOUNT = 1;

    int OPERATE_BIND_PASSWORD = 2;

    int OPERATE_BIND_REAL_NAME = 3;

    int OPERATE_ACCOUNT_UPGRADE = 4;
    int OPERATE_LOG_OUT = 5;
    int OPERATE_THIRD_BIND = 6;

    /**
     * Source-retained marker placed on operateType to show it takes one of the codes above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ACCOUNT_OPERATE{}

    void onAccountOperateSuccess(@AccountOperateView.ACCOUNT_OPERATE int operateType);
}
