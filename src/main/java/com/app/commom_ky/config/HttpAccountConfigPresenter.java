/*
 * Marks in user preferences that an account HTTP user exists and reports an account list to the
 * callback. Init always reports an empty list. A failed request also reports an empty list, after
 * the base failure handling has run.
 */
package com.app.commom_ky.config;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnHttpAccountConfigCallback;
import com.app.commom_ky.shared.UserSharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class HttpAccountConfigPresenter extends BasePresenter {

    private OnHttpAccountConfigCallback listener;

    public HttpAccountConfigPresenter(OnHttpAccountConfigCallback listener) {
        this.listener = listener;
    }

    public HttpAccountConfigPresenter() {
    }

    public void HttpAccountInit() {
        // The flag is stored before the callback runs, so the callback already sees it set.
        UserSharedPreferences.saveBoolean("ky_login_user_exist_http", true);
        // 默认执行一次
        if (listener != null) {
            listener.onAccountList(new ArrayList<>());
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int errorCode, Map params, String errorMsg) {
        super.loadDataFail(apiTag, errorCode, params, errorMsg);
        // The empty list is delivered after the base message handling, so the callback gets a
        // result on failure too.
        listener.onAccountList(new ArrayList<>());
    }
}
