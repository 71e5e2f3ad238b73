package com.app.commom_ky.base.mvp;

/**
 * The view side of every presenter: loading spinner, failure text and toasts.
 */
public interface BaseView {

    void showLoadingView();

    void dismissLoadView();

    void loadDataFail(String errorMsg);

    void showToast(int resId);

    void showToast(String text);
}
