package com.app.pay_ky.inters;

/**
 * 支付结果回调. Failure codes are the String codes of KySdkResponse.
 */
public interface PayCallBack {
    void onPaySuccess();

    void onContactService();

    void onPayFailure(String code, String msg);
}
