package com.app.common_mg.bean;

/**
 * 支付信息, filled by the game. pay_id is the Google Play product id; pay_amount is kept as text.
 */
public class KyPayInfo {
    public String product_id;
    public String product_name;
    public String pay_id;
    public String pay_amount;
    public String notify_url;
    public String app_name;
    public String role_id;
    public String role_name;
    public String server_id;
    public String app_order_id;
    public String app_extra1;
    public String app_extra2;
}
