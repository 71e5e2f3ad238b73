/*
 * Builds the list of login ways for the bind and change-account screen. It reads the supported
 * types from SDKSetUtils, drops guest, sets a one-column grid and attaches an FsLoginWayAdapter
 * that shares the caller's bind map and mode. Taps are forwarded to the view's toLoginType and
 * then logged as a login-button event. reloadData only redraws the adapter built here, so
 * setBottomLoginWay must run first.
 */
package com.app.login_ky.ui.login.presenter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.adapter.FsLoginWayAdapter;
import com.app.login_ky.ui.login.view.LoginWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FsLoginWayPresenter extends BasePresenter<LoginWayView> {

    private FsLoginWayAdapter fsLoginWayAdapter;

    public FsLoginWayPresenter(LoginWayView view) {
        super(view);
    }

    public void setBottomLoginWay(Context mContext, RecyclerView mRecyclerView, HashMap<String,
            UserModuleBean.FbUserModulesBean>map,int type) {
        List<SDKConfigBean.SupportLoginBean> arrayList = SDKSetUtils.getSupportLoginType() ;
        // A null config becomes an empty list, which gives an adapter with zero items.
        if (arrayList == null){ arrayList = new ArrayList<>(); }

        // Only the last index holding "guest" is remembered, so at most one entry is removed.
        // Every item's type must be non-null here, because equals is called on it.
        int delete = -1;
        for (int i=0; i<arrayList.size(); i++ ) { if(arrayList.get(i).getType().equals("guest")) delete=i; }
        if( delete > -1 ){ arrayList.remove(delete); }

        // Both branches give one column. An empty list leaves the RecyclerView's layout manager as
        // it was.
        if (arrayList.size() != 0) {
            if (arrayList.size() == 1) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
            }
            else if (arrayList.size() > 1) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
            }
        }
        fsLoginWayAdapter=new FsLoginWayAdapter(arrayList,map,type, new FsLoginWayAdapter.OnFsLoginWayClickListener() {

            @Override
            public void onLoginWayItemClicked(String type) {

                // Navigation runs before the analytics event is posted.
                getMvpView().toLoginType(type);

                //登录方式点击埋点
                SDKDanaClient.postEventLoginBtnClick( type );
            }
        });
        mRecyclerView.setAdapter(fsLoginWayAdapter);
    }

    /**
     * Left empty: the list comes from local config, not from a request.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {

    }
    /**
     * Throws NullPointerException if called before setBottomLoginWay, because the adapter is
     * created there. It redraws using the map passed then, whose contents the caller may have
     * changed since.
     */
    public void reloadData() {
        fsLoginWayAdapter.notifyDataSetChanged();
    }
}
