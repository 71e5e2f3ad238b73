/*
 * Validates a game's payment request before checkout. checkPayInfo walks the required fields in a
 * fixed order and stops at the first empty one. It hands that field's KySdkResponse code and
 * message to fail, which reports them and yields false.
 */
package com.app.common_mg.utils;

import android.text.TextUtils;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;
import com.app.commom_ky.global.KySdkResponse;

/**
 * 支付参数校验. The first empty field is reported to the callback, and false is returned.
 */
public class CheckPayUtil {

    /**
     * The order of checks decides which error is reported: with both notify_url and server_id
     * empty, only NO_NOTIFY_URL reaches the callback. TextUtils.isEmpty treats null and "" alike;
     * pay_id, role_name and the two extras are not checked.
     */
    public static boolean checkPayInfo(KyPayInfo payInfo, KyPayCallback callback) {
        if (TextUtils.isEmpty(payInfo.product_id) || TextUtils.isEmpty(payInfo.product_name)) {
            return fail(callback, KySdkResponse.NO_PRODUCT_CODE, KySdkResponse.NO_PRODUCT_MSG);
        }
        if (TextUtils.isEmpty(payInfo.app_name)) {
            return fail(callback, KySdkResponse.NO_APP_NAME_CODE, KySdkResponse.NO_APP_NAME_MSG);
        }
        if (TextUtils.isEmpty(payInfo.role_id)) {
            return fail(callback, KySdkResponse.NO_UID_CODE, KySdkResponse.NO_UID_MSG);
        }
        if (TextUtils.isEmpty(payInfo.app_order_id)) {
            return fail(callback, KySdkResponse.NO_ORDER_ID_CODE, KySdkResponse.NO_ORDER_ID_MSG);
        }
        if (TextUtils.isEmpty(payInfo.pay_amount)) {
            return fail(callback, KySdkResponse.NO_PAY_RMB_CODE, KySdkResponse.NO_PAY_RMB_MSG);
        }
        if (TextUtils.isEmpty(payInfo.notify_url)) {
            return fail(callback, KySdkResponse.NO_NOTIFY_URL_CODE, KySdkResponse.NO_NOTIFY_URL_MSG);
        }
        if (TextUtils.isEmpty(payInfo.server_id)) {
            return fail(callback, KySdkResponse.NO_SID_CODE, KySdkResponse.NO_SID_MSG);
        }
        return true;
    }

    /**
     * A null callback is allowed; the failure then shows only in the false return value.
     */
    private static boolean fail(KyPayCallback callback, String code, String msg) {
        if (callback != null) {
            callback.onPayFailure(code, msg);
        }
        return false;
    }
}
