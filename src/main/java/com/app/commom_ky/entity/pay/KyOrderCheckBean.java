/*
 * Pairs an order id and a callback URL with an org.json JSONObject of parameters. Identity rests
 * only on the order id, so two checks for the same order are equal whatever their callback or
 * params.
 */
package com.app.commom_ky.entity.pay;

import org.json.JSONObject;

public class KyOrderCheckBean {
    private String order_id;
    private String callback_url;
    private JSONObject params;

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCallback_url() {
        return callback_url == null ? "" : callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and empty order ids compare equal, because both pass through the "" fallback in
        // getOrder_id.
        return obj != null && obj instanceof KyOrderCheckBean && ((KyOrderCheckBean) obj).getOrder_id().equals(getOrder_id());
    }

    @Override
    public int hashCode() {
        return getOrder_id().hashCode();
    }
}
