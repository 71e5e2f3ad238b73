/*
 * Login entry of the SDK. login stores the callback in Delegate, then either starts a silent
 * auto-login through LoginPresenter with this class as its view, or opens the login dialog over
 * the top activity. The LoginView methods are the presenter's outputs: loading, toasts and the
 * welcome toast all go to the top activity from ActivityStack. loginFail opens the same login
 * menu, both when there is nothing to auto-login and when the view is told the login failed. Float
 * ball, role reporting and activity results are passed on to FloatUtil, ReportPresenter and
 * KyLoginApi.
 */
package com.app.login_ky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.commom_ky.config.ReportPresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.view.FloatView;

import java.util.HashMap;

/**
 * 登录模块入口: the SDK facade's login, float ball, role report and activity results land here.
 * It is also the view of the automatic login, which runs without a dialog.
 */
public class BaseAnchor implements LoginView {

    //no third-party SDK needs setting up before its first login
    public void init() {
    }

    /**
     * Logs in again at once when a user is stored and auto-login is on; otherwise shows the login menu.
     */
    public void login(BaseLoginCallBack callBack) {
        // Stored before either branch, so the auto-login and every dialog page report to this
        // callback; a later login call replaces it.
        Delegate.mLoginCallBack = callBack;
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // Auto-login needs both the setting and a stored user, whose id, login code and account
        // type are sent again.
        if (SDKSetUtils.getAutoLogin() && user != null) {
            new LoginPresenter(this).autoLogin(user.getUser_id(), user.getLogin_code(), user.getAccount_type());
        } else {
            loginFail();
        }
    }

    public void showFloatBall(Context context) {
        FloatUtil.getInstance().showFloatView(context, new FloatView.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                // The click is logged to analytics before the user center opens.
                SDKDanaClient.postClickBall();
                LaunchUtils.getInstance().startUserCenter();
            }
        });
    }

    public void hideFloatBall(Context context) {
        FloatUtil.getInstance().hideFloatView(context);
    }

    //角色上报
    public void createRole(HashMap<String, String> params) {
        new ReportPresenter().createRole(params);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KyLoginApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginComplete(String user, String logMethod) {
        KyEnterGameToast.showShortToast(ActivityStack.getTopActivity(), user, logMethod);
    }

    //自动登录失败: the login menu
    @Override
    public void loginFail() {
        // With no activity on top, no dialog appears and the login callback is not called from
        // here.
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            new LoginHomeActivity(activity, LoginHomeActivity.KY_PAGE_LOGIN).show();
        }
    }

    @Override
    public void deleteComplete() {
    }

    @Override
    public void showLoadingView() {
        LoadingUtils.getInstance().showLoading(ActivityStack.getTopActivity());
    }

    @Override
    public void dismissLoadView() {
        LoadingUtils.getInstance().dismissLoading();
    }

    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void showToast(int resId) {
        // Resolves the resource against the top activity, then shows the resulting string like any
        // text toast.
        showToast(ActivityStack.getTopActivity().getString(resId));
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShortToast(ActivityStack.getTopActivity(), text);
    }
}
