package com.app.commom_ky.entity.pay;

/**
 * Currency of the pay events. The SDK config's py_currency replaces the default.
 */
public class CurrencyBean {
    public static String KRW_TYPE = "KRW";
}
