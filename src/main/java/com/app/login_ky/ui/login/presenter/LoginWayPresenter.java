/*
 * Builds the main login-way list. It takes the supported types from SDKSetUtils unchanged, sizes a
 * grid by their count and attaches a LoginWayAdapter. Taps go to the view's toLoginType and to
 * SDKDanaClient as a login-button event. No field keeps the adapter, so each call replaces the one
 * on the RecyclerView.
 */
package com.app.login_ky.ui.login.presenter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.ui.login.view.LoginWayView;

import java.util.ArrayList;
import java.util.List;

public class LoginWayPresenter extends BasePresenter<LoginWayView> {

    public LoginWayPresenter(LoginWayView view) {
        super(view);
    }

    public void setBottomLoginWay(final SupportLayoutHolder LayoutHolder, Context mContext, RecyclerView mRecyclerView, int mLoginState) {
        List<SDKConfigBean.SupportLoginBean> arrayList = SDKSetUtils.getSupportLoginType() ;
        if (arrayList == null){ arrayList = new ArrayList<>(); }

        // Column count: 1 to 3 items give one column, and 4 or more give two. For example, 5 ways
        // lay out as rows of 2, 2 and 1. With no items, no layout manager is set.
        if (arrayList.size() != 0) {
            if (arrayList.size() == 1) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
            } else if (arrayList.size() == 2) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
            } else if (arrayList.size() == 3) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
            } else if (arrayList.size() == 4) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            }
        }
        // Guest stays in this list, unlike in FsLoginWayPresenter.
        mRecyclerView.setAdapter(new LoginWayAdapter(LayoutHolder, arrayList, new LoginWayAdapter.OnLoginWayClickListener() {

            @Override
            public void onLoginWayItemClicked(String type) {

                // getMvpView() is called when the tap happens, not when the adapter is built.
                getMvpView().toLoginType(type);

                //登录方式点击埋点
                SDKDanaClient.postEventLoginBtnClick( type );
            }

        }));
    }

    /**
     * Left empty: this list is built from local config, not from a request.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {

    }
}
