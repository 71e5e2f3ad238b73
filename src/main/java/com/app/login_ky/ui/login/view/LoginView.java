/*
 * Callbacks a login presenter uses to report results. The last two methods default to doing
 * nothing.
 */
package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;

import java.util.List;

public interface LoginView extends BaseView {

    void loginComplete(String user, String logMethod);

    void loginFail();

    void deleteComplete();

    default void startDelete(List<String> games){}

    default void resetPwd(){}
}
