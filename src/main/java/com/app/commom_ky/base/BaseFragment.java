/*
 * Base for SupportFragment screens that implement BaseView. Subclasses give a layout id and
 * initView, which runs once the inflated view exists. The base keeps that view and the context for
 * later use. The loading dialog is created on demand and discarded on dismiss, and toasts are
 * skipped while no context is held.
 */
package com.app.commom_ky.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements BaseView {
    private View mContentView;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutResId(), container, false);
        // The context is captured at view creation; the toast methods skip silently while it is
        // null.
        mContext = getContext();
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public Context getMContext() {
        return mContext;
    }


    public abstract int getLayoutResId();

    public abstract void initView();

    /**
     * 显示 加载中...
     */
    private LoadingDailog mLoadingDialog;

    public void showLoadingView() {
        // Skips when the fragment has no activity or the activity is finishing, because a dialog
        // window needs a live activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDailog.Builder(getActivity())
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
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulling it makes the next showLoadingView build a fresh dialog bound to the current
            // activity.
            mLoadingDialog = null;
        }
    }

    /**
     * 加载出错显示
     */
    public void loadDataFail(String error) {
        showToast(error);
    }

    /**
     * Toast 文案
     */
    @Override
    public void showToast(int resId) {
        // Skips when no context was captured, for example before onCreateView.
        if (getMContext() != null)
            ToastUtils.showShortToast(getMContext(), getString(resId));
    }

    /**
     * Toast 文案
     */
    public void showToast(String text) {
        if (getMContext() != null)
            ToastUtils.showShortToast(getMContext(), text);
    }


    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    public void onActivityFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
