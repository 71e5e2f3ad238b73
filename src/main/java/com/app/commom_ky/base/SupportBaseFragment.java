/*
 * Gives page views hosted through SupportLayoutHolder the same loading and toast behaviour as
 * BaseFragment, using the holder's mContext, which is an activity since isFinishing is called on
 * it. The loading dialog is created on demand and dropped on dismiss.
 */
package com.app.commom_ky.base;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

public abstract class SupportBaseFragment extends SupportLayoutHolder   implements BaseView {
    private LoadingDailog mLoadingDialog;

    public SupportBaseFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    @Override
    public void loadDataFail(String errorInfo) {
        showToast(errorInfo);
    }

    /**
     * 显示 加载中...
     */
    @Override
    public void showLoadingView() {
        // Skips when the host is null or finishing, because a dialog cannot be shown on it.
        if (mContext != null && !mContext.isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDailog.Builder(mContext)
                        .setShowMessage(false)
                        .setCancelable(true)
                        .create();
                mLoadingDialog.show();
            } else {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 隐藏 加载中...
     */
    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Dropped so that the next show creates a new dialog.
            mLoadingDialog = null;
        }
    }

    /**
     * Toast 文案
     */
    @Override
    public void showToast(int resId) {
        // Both toast methods skip silently while mContext is null.
        if (mContext != null)
            ToastUtils.showShortToast(mContext, mContext.getString(resId));
    }

    /**
     * Toast 文案
     */
    @Override
    public void showToast(String text) {
        if (mContext != null)
            ToastUtils.showShortToast(mContext, text);
    }
}
