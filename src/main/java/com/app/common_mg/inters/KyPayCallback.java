package com.app.common_mg.inters;

/**
 * 支付结果回调, with the String codes of KySdkResponse.
 */
public interface KyPayCallback {
    void onPaySuccess();

    void onPayFailure(String code, String msg);
}
