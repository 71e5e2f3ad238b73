package com.app.pay_ky.inters;

/**
 * Holds the callback of the payment in progress, so the checkout screens can reach it.
 */
public class PayDelegate {
    public static PayCallBack mCallBack;
}
