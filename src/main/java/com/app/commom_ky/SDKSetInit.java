/*
 * Runs SDK startup in two network stages. SDKEntrance runs first on one presenter. Only after it
 * succeeds do the FCM token fetch, the country setup and the SDKInit config request run, and the
 * config request reports to the caller's OnSDKConfigCallback. When entry fails, only app
 * activation is reported and the caller's callback is never handed to a presenter. Announcement
 * checks use their own presenter, whose callbacks are empty.
 */
package com.app.commom_ky;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.inter.OnSDKEntryCallback;
import com.app.commom_ky.utils.DeviceInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class SDKSetInit {

    public static boolean isConfig = false;
    public static boolean isPayConfig = false;

    public void initSDKConfig(Context context) {
        initSDKConfig(context, null, null);
    }

    public void getSDKEntry(OnSDKConfigCallback callback, Context context) {
        SDKConfigPresenter entryPresenter = new SDKConfigPresenter(new OnSDKEntryCallback() {
            @Override
            public void onGetEntrySuccess() {
                Log.i("sklog", "sdkgate success");
                // The token fetch is asynchronous; the country and config requests below start
                // without waiting for it.
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                // On a failed token task, FIREBASE_TOKEN keeps its previous value
                                // and appActivation is not called on this path.
                                if (!task.isSuccessful()) {
                                    return;
                                }
                                // 获取新 FCM 注册令牌
                                DeviceInfo.FIREBASE_TOKEN = task.getResult();
                                // Called only after the new token has been stored in DeviceInfo.
                                SDKDanaClient.appActivation();

                            }
                        });
                HttpContract.getInstance().initCountry(context);
                SDKConfigPresenter presenter = new SDKConfigPresenter(callback);
                presenter.SDKInit();
            }

            @Override
            public void onGetEntryFail(String errorInfo) {
                // Activation is still reported when entry fails, but no config request is made, so
                // callback gets no result from this path.
                SDKDanaClient.appActivation();
            }
        });
        entryPresenter.SDKEntrance();
    }


    /**
     * 初始化sdk配置
     *
     * @param context   application 上下文
     * @param callback  OnSDKConfigCallback
     * @param callback2 OnSDKConfigCallback
     */
    public void initSDKConfig(Context context, OnSDKConfigCallback callback, OnSDKConfigCallback callback2) {
        // Delegates to getSDKEntry, which owns the whole entry-then-config sequence.
        getSDKEntry(callback,context);
    }

    /**
     * 检测公告
     *
     * @param context
     */
    public void checkAnnouncement(Activity context) {
        // Both callbacks are empty, so success or failure of this presenter's config result has no
        // effect in this class.
        SDKConfigPresenter presenter = new SDKConfigPresenter(new OnSDKConfigCallback() {
            @Override
            public void onConfigSuccess(SDKConfigBean configBean) {

            }

            @Override
            public void onConfigFail(int code) {

            }
        });
        presenter.checkAnnouncement(context);
    }
}
