/*
 * Holds one attached view and turns API responses into success or failure paths. The two-argument
 * isResponseSuccess routes failures into the loadDataFail overloads, which narrow down to the
 * single-string version; that version forwards a message to the view only while one is attached.
 * Subclasses must implement the two-argument onLoadDataSuccess, and the three-argument one drops
 * params and delegates to it.
 */
package com.app.commom_ky.base.mvp;

import android.text.TextUtils;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.global.HttpMessage;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {
    /**
     * The attached view. Null means none, and both isViewAttached and the string loadDataFail rely
     * on that.
     */
    private T mMvpView;

    public BasePresenter() {
    }

    public BasePresenter(T view) {
        attachView(view);
    }

    @Override
    public void attachView(T mvpView) {
        this.mMvpView = mvpView;
    }

    /**
     * Presenter是否与View建立连接
     */
    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public T getMvpView() {
        return mMvpView;
    }

    /**
     * Treats ret 0, 8 and 4 as success. Any other ret, or a null response (reported as code -2),
     * goes to loadDataFail first. Returns whether the response counted as success.
     */
    public boolean isResponseSuccess(BaseApiResponse response, HttpInterfaceConfig.HttpHelperTag apiTag, Map<String, String> params) {
        if (response != null) {
            if (response.getRet() != 0
                    && response.getRet() != 8 && response.getRet() != 4) {
                this.loadDataFail(apiTag, response.getRet(), params, response.getMsg(), response);
            }
        } else {
            this.loadDataFail(apiTag, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
        }

        // Success is decided only after any failure callback has run, so a failing response
        // reaches loadDataFail before false is returned.
        return isResponseSuccess(response);
    }

    public boolean isResponseSuccess(BaseApiResponse response) {
        return response != null && (response.getRet() == 0
                || response.getRet() == 8 || response.getRet() == 4);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int errorCode,
                             Map<String, String> params, String errorMsg) {
        // Codes -1 and -2 map to fixed messages whatever errorMsg holds; any other code uses the
        // server message. For example, code 5 with an empty message becomes "Server data
        // exception".
        if (errorCode == -1) {
            loadDataFail("网络走丢啦");
        } else if (errorCode == -2) {
            loadDataFail("Server data exception");
        } else {
            loadDataFail(TextUtils.isEmpty(errorMsg) ? "Server data exception" : errorMsg);
        }
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int errorCode,
                             Map<String, String> params, String errorMsg,
                             BaseApiResponse response) {
         // The response is dropped here, so a subclass that overrides only the four-argument
         // overload also receives failures reported with a response.
         loadDataFail(apiTag, errorCode, params, errorMsg);
    }

    public void loadDataFail(String errorMsg) {
        if (isViewAttached()) {
            // The empty check is repeated because callers can reach this overload directly with an
            // empty message.
            errorMsg = TextUtils.isEmpty(errorMsg) ? "Server data exception" : errorMsg;
            mMvpView.loadDataFail(errorMsg);
        }
    }

    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes,
                                  Map<String, String> params) {
         onLoadDataSuccess(apiTag, modelRes);
    }
    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes);
}
