/*
 * AppCompatActivity that serves as the BaseView for presenters. A loading dialog is built lazily,
 * then shown and dismissed on request, and failure texts and messages appear as short toasts.
 */
package com.app.commom_ky.base;

import androidx.appcompat.app.AppCompatActivity;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

/**
 * Activity base that implements BaseView with a loading spinner and toasts, like BaseDialog.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {

    private LoadingDailog mLoadingDialog;

    @Override
    public void showLoadingView() {
        // A dialog shown on a finishing activity can fail with a bad window token, so the request
        // is dropped.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            // Built once and reused by repeated show calls. Because it is cancelable, the user can
            // close it with back; dismissLoadView then still dismisses and clears it.
            mLoadingDialog = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference makes the next showLoadingView build a new dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public void loadDataFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showShortToast(this, getString(resId));
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShortToast(this, text);
    }
}
