/*
 * View callback for a finished bind, given the bind's numeric channel.
 */
package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;

public interface ThirdBindView extends BaseView {


    /**
     * 第三方绑定成功
     */
    void onThirdBindSuccess(int channel );


}
