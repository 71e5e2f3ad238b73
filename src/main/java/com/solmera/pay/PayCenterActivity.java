/*
 * Runs one Google Play purchase for an order passed in the launch intent. onCreate reads the order
 * and the pay settings, then asks the presenter for a server order; onPayOrderSuccess stores that
 * order's id and product id and starts the BillingManager with billingListener. The listener
 * either consumes an owned matching purchase or opens the billing flow, reports each purchase to
 * the server, consumes it with up to three tries, and ends in paySuccess or payFailure, which both
 * reach PayDelegate.mCallBack. Every exit path finishes the screen, and onDestroy releases the
 * static manager.
 */
package com.solmera.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.base.PayBaseActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.List;

public class PayCenterActivity extends PayBaseActivity implements PayView {

    /**
     * Intent extra key under which launch stores the serializable order; onCreate reads it back
     * with the same key.
     */
    public static final String ORDER_INFO = "order_info";
    public static final int RC_REQUEST = 10001;
    private PayPresenter mPayPresenter;
    /**
     * Product id to buy; static, so shared by every instance. It is set from the launch order,
     * then replaced by the product id in the server order, and compared with the first product of
     * each purchase.
     */
    private static String SKU_GAS = "";
    private Purchase mPurchase;
    /**
     * Static and created in initGooglePay; onDestroy sets it to null, and callbacks check for null
     * to know the screen is gone.
     */
    private static BillingManager billingManager;
    private OrderPayInfo orderPayInfo;
    /**
     * False while a purchase is being reported and consumed; onKeyDown then swallows the back key.
     */
    private boolean isCanBack = true;
    /**
     * Counts failed consume attempts; it only ever increases, so the limit covers all retries made
     * by this screen.
     */
    private int consumeCount = 0;
    /**
     * 支付入口
     *
     * @param activity
     * @param orderPayInfo 订单信息
     */
    public static void launch(Activity activity, OrderPayInfo orderPayInfo) {
        Intent intent = new Intent(activity, PayCenterActivity.class);
        intent.putExtra(ORDER_INFO, orderPayInfo);
        activity.startActivity(intent);
        // Zero resource ids turn off the transition animation, matching the call in onPause.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero id means the layout resource was not found, so the screen closes before anything
        // else runs.
        int layoutId = ResourceUtils.getLayoutId("ky_pay_center_activity");
        if (layoutId == 0) {
            finish();
            return;
        }
        setContentView(layoutId);
        mPayPresenter = new PayPresenter(this);
        // Null when launched without the extra; that case is handled just below.
        orderPayInfo = (OrderPayInfo) getIntent().getSerializableExtra(ORDER_INFO);
        isCanBack = true;
        //补漏单
        OrderCheckUtil.remedyOrder();
        if (orderPayInfo != null) {
            // Product id from the game order, used for tracking until the server order supplies
            // the one actually bought.
            SKU_GAS = orderPayInfo.getGoogle_pay_id();
            mPayPresenter.initOrderInfo(orderPayInfo);
        } else {
            payFailure(KySdkResponse.PAY_INIT_FAIL_CODE, KySdkResponse.PAY_INIT_FAIL_MSG);
            finish();
            return;
        }
        // Pay resource id and base URL come from SDK settings; if either is empty, onInitPayResult
        // reports an init failure and finishes.
        onInitPayResult(SDKSetUtils.getPayResourceId(), SDKSetUtils.getPayUrl());
        // Stage 1 of the start event: the game order is known. Stage 2 follows when the server
        // order returns, and stage 3 just before the billing flow opens.
        SDKDanaClient.postPayStart(1,
                orderPayInfo.getPay_amount(),
                CurrencyBean.KRW_TYPE,
                orderPayInfo.getApp_order_id(), "1", SKU_GAS);
    }

    public void onInitPayResult(String resourceId, String baseUrl) {
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(baseUrl)) {
            payFailure(KySdkResponse.PAY_INIT_FAIL_CODE, KySdkResponse.PAY_INIT_FAIL_MSG);
            finish();
            return;
        }
        // The manager must exist before doGooglePay, since onPayOrderSuccess treats a null manager
        // as a setup failure.
        initGooglePay();
        mPayPresenter.initResourceId(resourceId);
        mPayPresenter.initBaseUrl(baseUrl);
        mPayPresenter.doGooglePay();
    }


    private void initGooglePay() {
        showLoadingView();
        billingManager = new BillingManager();
    }

    @Override
    public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
        // onDestroy sets the manager to null, so an order result arriving after the screen closed
        // stops here.
        if (billingManager == null) {
            SDKDanaClient.postPayStart(2, orderPayInfo.getPay_amount(),
                    CurrencyBean.KRW_TYPE,
                    "", "1", SKU_GAS);
            SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(),
                    CurrencyBean.KRW_TYPE,
                    "", 1,
                    SKU_GAS, "billingManager is null");
            payFailure(KySdkResponse.GOOGLE_INIT_FAIL_CODE, KySdkResponse.GOOGLE_INIT_FAIL_MSG);
            finish();
            return;
        }
        //判断订单是否获取成功
        if (payOrderInfo == null || TextUtils.isEmpty(payOrderInfo.getOrder_id())) {
            // Stage 2 is still reported, with an empty order id, before the failure event.
            SDKDanaClient.postPayStart(2, orderPayInfo.getPay_amount(),
                    CurrencyBean.KRW_TYPE,
                    "", "1", SKU_GAS);
            SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(),
                    CurrencyBean.KRW_TYPE,
                    "", 1,
                    SKU_GAS, "payOrderInfo :" + payOrderInfo);
            payFailure(KySdkResponse.ORDER_FAIL_CODE, KySdkResponse.ORDER_FAIL_MSG);
            finish();
            return;
        }
        // The server's product id replaces the one from the launch order and is the one purchased.
        SKU_GAS = payOrderInfo.getProductId();
        if (TextUtils.isEmpty(SKU_GAS)) {
            payFailure(KySdkResponse.ORDER_FAIL_CODE, KySdkResponse.ORDER_FAIL_MSG);
            finish();
            return;
        }
        // The server order id is stored on the launch order; every later event and server call
        // uses it.
        orderPayInfo.setMg_order_id(payOrderInfo.getOrder_id());
        SDKDanaClient.postPayStart(2, orderPayInfo.getPay_amount(),
                CurrencyBean.KRW_TYPE,
                payOrderInfo.getOrder_id(), "1", SKU_GAS);
        // Hands control to BillingManager; the rest of the flow continues in billingListener's
        // callbacks.
        billingManager.init(PayCenterActivity.this, billingListener, SKU_GAS);
    }


    /**
     * Callbacks from BillingManager for setup, the owned-purchase query, the purchase result and
     * the consume result.
     */
    private BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingClientSetupFinished(int resultCode) {
            // Only a failed setup is handled; an OK code needs no action here.
            if (BillingClient.BillingResponseCode.OK != resultCode) {
                dismissLoadView();
                SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(),
                        CurrencyBean.KRW_TYPE,
                        orderPayInfo.getApp_order_id(), 1,
                        SKU_GAS, "google onServiceConnected resultCode:" + resultCode);
                payFailure(KySdkResponse.GOOGLE_INIT_FAIL_CODE, KySdkResponse.GOOGLE_INIT_FAIL_MSG);
                finish();
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only the first product of each purchase is compared, and every match is
                    // reported and consumed.
                    if (TextUtils.equals(purchase.getProducts().get(0), SKU_GAS)) {
                        mPurchase = purchase;
                        SDKDanaClient.postPaySuccess(orderPayInfo.getPay_amount(),
                                CurrencyBean.KRW_TYPE,
                                orderPayInfo.getMg_order_id(), 1,
                                SKU_GAS);
                        SDKDanaClient.postStartConsume(orderPayInfo.getMg_order_id(),
                                CurrencyBean.KRW_TYPE,
                                orderPayInfo.pay_amount);
                        // The purchase JSON, signature and Play order id go to the server before
                        // consumption starts.
                        mPayPresenter.doSendToGooogle(orderPayInfo.getMg_order_id(),
                                mPurchase.getOriginalJson(), mPurchase.getSignature(), mPurchase.getOrderId());
                        showSendLoadingDailog();
                        // Back stays blocked until onConsumeFinished ends the consume, either by
                        // success or after the third failure.
                        isCanBack = false;
                        billingManager.consumeAsync(purchase.getPurchaseToken(), orderPayInfo.getMg_order_id());
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A user cancel reports the cancel code and a cancel event, not the failure code.
                payFailure(KySdkResponse.Pay_CANCEL_CODE, KySdkResponse.Pay_CANCEL_MSG);
                SDKDanaClient.postPayCancel(orderPayInfo.getPay_amount(),
                        CurrencyBean.KRW_TYPE,
                        1,
                        orderPayInfo.getMg_order_id(), SKU_GAS);
                finish();
            } else {
                // Any other response code, or OK with a null list, lands here, and the event
                // carries the code and debug message.
                SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(),
                        CurrencyBean.KRW_TYPE,
                        orderPayInfo.getMg_order_id(), 1,
                        SKU_GAS, "code:" + billingResult.getResponseCode()
                                + ";msg: " + billingResult.getDebugMessage());
                payFailure(KySdkResponse.Pay_FAILURE_CODE, KySdkResponse.Pay_FAILURE_MSG);
                finish();
            }
        }

        @Override
        public void onQueryPurchasesFinished(List<Purchase> purchases) {
            // An owned, unconsumed purchase of the same product is reported and consumed instead
            // of buying again. Play refuses a new purchase of a consumable that is still owned. If
            // several purchases match, the last one wins.
            // A null manager means the screen was destroyed, so nothing more is done.
            if (billingManager == null) return;
            if (purchases != null && purchases.size() > 0) {
                boolean isInnert = false;
                for (Purchase purchase : purchases) {
                    if (TextUtils.equals(SKU_GAS, purchase.getProducts().get(0))) {
                        mPurchase = purchase;
                        isInnert = true;
                    }
                }
                if (isInnert) {

                    SDKDanaClient.postStartConsume(orderPayInfo.getMg_order_id(),
                            CurrencyBean.KRW_TYPE,
                            orderPayInfo.pay_amount);
                    mPayPresenter.doSendToGooogle(orderPayInfo.getMg_order_id(),
                            mPurchase.getOriginalJson(), mPurchase.getSignature(), mPurchase.getOrderId());
                    isCanBack = false;
                    billingManager.consumeAsync(mPurchase.getPurchaseToken(), orderPayInfo.getMg_order_id());
                } else {
                    // Owned purchases exist but none is for this product, so a new purchase
                    // starts.
                    SDKDanaClient.postPayStart(3, orderPayInfo.getPay_amount(),
                            CurrencyBean.KRW_TYPE,
                            orderPayInfo.getMg_order_id(), "1", SKU_GAS);
                    billingManager.launchBillingFlow(SKU_GAS);
                }
            } else {
                if (billingManager != null) {
                    SDKDanaClient.postPayStart(3, orderPayInfo.getPay_amount(),
                            CurrencyBean.KRW_TYPE,
                            orderPayInfo.getMg_order_id(), "1", SKU_GAS);
                    billingManager.launchBillingFlow(SKU_GAS);
                }
            }
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            // mPurchase is the purchase set in onPurchasesUpdated or onQueryPurchasesFinished; its
            // JSON and signature go to the order check.
            if (result == BillingClient.BillingResponseCode.OK) {
                isCanBack = true;
                dismissSendLoadingDialog();
                SDKDanaClient.postConsumeSuccess(orderPayInfo.getMg_order_id(),
                        CurrencyBean.KRW_TYPE,
                        orderPayInfo.getPay_amount());
                mPayPresenter.doCheckGooglePayOrder(orderPayInfo.getMg_order_id(), mPurchase.getOriginalJson(), mPurchase.getSignature());
                // paySuccess calls the game callback and finishes the screen, so it is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        paySuccess();
                    }
                });

            } else {
                consumeCount += 1;
                SDKDanaClient.postConsumeFaild(orderPayInfo.getMg_order_id(),
                        CurrencyBean.KRW_TYPE,
                        orderPayInfo.getPay_amount());
                // Example: the first and second failures retry at once. The third failure reports
                // 100014 and closes the screen.
                if (consumeCount >= 3) {
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    payFailure(KySdkResponse.CONSUME_FAIL_CODE, KySdkResponse.CONSUME_FAIL_MSG);
                    finish();
                } else {
                    // Retries with the same stored purchase token and server order id.
                    billingManager.consumeAsync(mPurchase.getPurchaseToken(), orderPayInfo.getMg_order_id());
                }
            }
        }
    };


    @Override
    public void onQueryUnConsumeOrderResult(int code) {

    }


    @Override
    public void onPayOrderFailure(String msg) {
        dismissLoadView();
        // Same failure code as an empty server order in onPayOrderSuccess.
        payFailure(KySdkResponse.ORDER_FAIL_CODE, KySdkResponse.ORDER_FAIL_MSG);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKDanaClient.postPageClose();
        // Nulling the static field is what onPayOrderSuccess and onQueryPurchasesFinished check to
        // detect a closed screen.
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
        // Dialogs are dropped whenever the screen leaves the foreground.
        dismissLoadView();
        dismissSendLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (billingManager != null) {
            billingManager.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, keeping the screen open during consumption.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isCanBack) return true;
        return super.onKeyDown(keyCode, event);
    }


    private void payFailure(String errorCode, String errorMsg) {
        // With no callback registered the failure is dropped; callers still finish the screen
        // themselves.
        if (PayDelegate.mCallBack != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayDelegate.mCallBack.onPayFailure(errorCode, errorMsg);
                }
            });
        }
    }

    private void paySuccess() {
        if (PayDelegate.mCallBack != null) {
            PayDelegate.mCallBack.onPaySuccess();
        }
        // Finishes even when no callback is registered.
        finish();
    }

    @Override
    public void loadDataFail(String errorMsg) {

    }
}
