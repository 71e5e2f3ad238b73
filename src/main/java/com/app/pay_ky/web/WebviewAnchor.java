/*
 * Opens the H5 payment page. pay saves the callback in the static PayDelegate.mCallBack, which
 * WebViewAnchorActivity reports to, and launches that activity on the main thread with the
 * constructor's base URL.
 */
package com.app.pay_ky.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.commom_ky.utils.ActivityStack;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;

public class WebviewAnchor extends  PayAnchor {

    private String url;


    public WebviewAnchor(String url) {
        this.url = url;
    }

    @Override
    public void pay(OrderPayInfo orderInfo, PayCallBack callBack) {


        Activity activity = ActivityStack.getTopActivity();
        // With no top activity, nothing is launched and the callback is never called.
        if (activity != null) {
            PayDelegate.mCallBack = callBack;
            // Posting to the main looper lets pay be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WebViewAnchorActivity.launch(activity,orderInfo,url);

                }
            });
        }


    }

    @Override
    public void checkReward(String sku_id, CheckCallBack callBack) {
    }

    @Override
    public void sendReward(OrderPayInfo orderInfo, CheckCallBack callBack) {

    }
}
