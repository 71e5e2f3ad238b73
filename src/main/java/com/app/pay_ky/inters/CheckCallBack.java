package com.app.pay_ky.inters;

/**
 * Result of a gift check or delivery, with the int codes of KySdkResponse (10000 to 10006).
 */
public interface CheckCallBack {
    void onCallBack(int errCode, String message);
}
