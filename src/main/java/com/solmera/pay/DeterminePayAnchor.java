/*
 * Google Play Billing route with a reward flow alongside the plain pay entry, where pay stores the
 * callback in PayDelegate.mCallBack and opens PayCenterActivity. checkReward starts a
 * BillingManager for one SKU; when owned purchases are reported, it keeps the matching one in the
 * static mPurchase and tells the caller whether it exists. sendReward then has PayPresenter create
 * a server order. On success the kept purchase is consumed, and a successful consume reports the
 * gift, answers the caller and asks the server to check the order with the purchase data. Without
 * a purchase already kept in mPurchase, sendReward answers PAY_SEND_REWARD_NO.
 */
package com.solmera.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.List;

public class DeterminePayAnchor extends PayAnchor {

    /**
     * mCallBack and mSkuId are set by checkReward and read when purchases are reported; billing
     * setup failures are also reported through mCallBack.
     */
    private CheckCallBack mCallBack;
    private String mSkuId;
    private PayPresenter mPayPresenter;

    private OrderPayInfo orderPayInfo;

    private CheckCallBack sendBack;

    /**
     * Static, so a purchase found through one instance is also seen by sendReward on another; a
     * later match replaces it.
     */
    private static Purchase mPurchase;


    @Override
    public void pay(OrderPayInfo orderInfo, PayCallBack callBack) {

        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            PayDelegate.mCallBack = callBack;
            PayCenterActivity.launch(activity,orderInfo);
        }

    }

    /**
     * Created by checkReward, or by sendReward when no earlier check made one; sendReward reuses
     * an existing manager instead of initialising a new one.
     */
    BillingManager billingManager;

    @Override
    public void checkReward(String sku_id, CheckCallBack callBack) {

        Activity activity = ActivityStack.getTopActivity();
        mSkuId = sku_id;
        mCallBack = callBack;
        // Without a top activity, the check ends at once with PAY_CHECK_REWARD_NO.
        if (activity != null) {

            billingManager = new BillingManager();
            billingManager.init(activity, billingListener, sku_id);

        } else {
            if (callBack != null)
                callBack.onCallBack(KySdkResponse.PAY_CHECK_REWARD_NO, KySdkResponse.PAY_CHECK_REWARD_NO_MSG);
        }
    }

    BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingClientSetupFinished(int resultCode) {
            // Only a negative setup result is reported, with code 100011; other results produce no
            // callback here.
            if (resultCode < 0) {
                mCallBack.onCallBack(100011, "Payment initialization failed");
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        }

        @Override
        public void onQueryPurchasesFinished(List<Purchase> purchases) {
            if (purchases != null && purchases.size() > 0) {
                boolean isContinue = false;
                // Only the first SKU of each purchase is compared, and the loop does not stop at a
                // match, so the last match wins. Example: purchases with SKUs x, y, x and mSkuId x
                // keep the third one and answer HAS.
                for (Purchase purchase : purchases) {
                    if (TextUtils.equals(mSkuId, purchase.getSkus().get(0))) {
                        isContinue = true;
                        mPurchase = purchase;
                    }
                }
                if (isContinue) {
                    if (mCallBack != null)
                        mCallBack.onCallBack(KySdkResponse.PAY_CHECK_REWARD_HAS, KySdkResponse.PAY_CHECK_REWARD_HAS_MSG);
                } else {
                    if (mCallBack != null)
                        mCallBack.onCallBack(KySdkResponse.PAY_CHECK_REWARD_NO, KySdkResponse.PAY_CHECK_REWARD_NO_MSG);
                }
            } else {
                // A null or empty purchase list is reported as nothing owned.
                if (mCallBack != null)
                    mCallBack.onCallBack(KySdkResponse.PAY_CHECK_REWARD_NO, KySdkResponse.PAY_CHECK_REWARD_NO_MSG);
            }

        }

        @Override
        public void onConsumeFinished(String token, int result) {

            // On a successful consume, the gift event is sent and the caller is told before the
            // server check. The check uses the order id that onPayOrderSuccess stored, plus the
            // purchase's original JSON and signature.
            if (result == BillingClient.BillingResponseCode.OK) {
                // 礼包递送成功，开始上报数据
                SDKDanaClient.sendGetGift(orderPayInfo.getGoogle_pay_id());

                if (sendBack != null)
                    sendBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_SUCCESS, KySdkResponse.PAY_SEND_REWARD_SUCCESS_MSG);

                // 开始订单的校验

                mPayPresenter.doCheckGooglePayOrder(orderPayInfo.getMg_order_id(),mPurchase.getOriginalJson(),mPurchase.getSignature());
            } else {
                if (sendBack != null)
                    sendBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_FAILD, KySdkResponse.PAY_REWARD_SEND_FAILD_MSG);
            }
        }
    };

    @Override
    public void sendReward(OrderPayInfo orderInfo, CheckCallBack callBack) {
        // Kept in fields because the presenter view and onConsumeFinished answer later, after this
        // method returns.
        orderPayInfo = orderInfo;
        sendBack = callBack;

        // A manager is built here only when none exists yet, keyed by the order's google_pay_id;
        // with no top activity, the call fails before any server request.
        if (billingManager == null) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                billingManager = new BillingManager();
                billingManager.init(activity, billingListener, orderInfo.getGoogle_pay_id());
            } else {
                if (sendBack != null)
                    sendBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_FAILD, KySdkResponse.PAY_REWARD_SEND_FAILD_MSG);
                return;
            }
        }

        // Only loadDataFail, onPayOrderSuccess and onPayOrderFailure act; the toast, loading and
        // unconsumed-order callbacks are left empty.
        mPayPresenter = new PayPresenter(new PayView() {
            @Override
            public void showToast(String message) {


            }

            @Override
            public void showToast(int res) {

            }

            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void loadDataFail(String errorInfo) {
                // 订单构建失败，回调失败日志

                if (sendBack != null)
                    sendBack.onCallBack(KySdkResponse.PAY_SEND_ORDER_FAILD, KySdkResponse.PAY_SEND_ORDER_FAILD_MSG);



            }

            @Override
            public void onQueryUnConsumeOrderResult(int code) {

            }

            // Stores the server order id in orderPayInfo for the later order check, then consumes
            // the kept purchase with that id; with no stored purchase, it answers
            // PAY_SEND_REWARD_NO.
            @Override
            public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {

                // 获得服务器订单id
                orderPayInfo.setMg_order_id(payOrderInfo.getOrder_id());

                // 非空判断
                if (mPurchase != null) {
                    billingManager.consumeAsync(mPurchase.getPurchaseToken(), payOrderInfo.getOrder_id());
                } else {
                    if (sendBack != null)
                        sendBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_NO, KySdkResponse.PAY_SEND_REWARD_NO_MSG);
                }

            }

            @Override
            public void onPayOrderFailure(String msg) {
                if (sendBack != null)
                    sendBack.onCallBack(KySdkResponse.PAY_SEND_ORDER_FAILD, KySdkResponse.PAY_SEND_ORDER_FAILD_MSG);
            }
        });

        // The order, resource id and base URL are handed to the presenter before doRewardGooglePay
        // starts the request; results arrive through the view above.
        mPayPresenter.initOrderInfo(orderPayInfo);
        mPayPresenter.initResourceId(SDKSetUtils.getPayResourceId());
        mPayPresenter.initBaseUrl(SDKSetUtils.getPayUrl());
        mPayPresenter.doRewardGooglePay(orderInfo.getGoogle_pay_id());




    }
}
