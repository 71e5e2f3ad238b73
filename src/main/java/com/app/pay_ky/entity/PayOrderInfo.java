package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Server reply to an order request. pay/google/create sends orderId and productId (the Play
 * product to buy); the legacy gift order sends order_id.
 */
public class PayOrderInfo extends BaseApiResponse<PayOrderInfo> {

    private String orderId;
    private String order_id;
    private String notify_url;
    private String productId;

    public String getOrderId() {
        return orderId;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getProductId() {
        return productId;
    }
}
