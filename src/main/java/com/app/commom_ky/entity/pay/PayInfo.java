/*
 * Holds the data of a payment order returned by an API: identifiers for the order, app, partner
 * and prepay record, a package value, a nonce, a timestamp and a signature, plus token, agent and
 * pay type fields. Most string getters turn null into "", but getOrder_id, getToken_id and
 * getAgent_id return the raw value.
 */
package com.app.commom_ky.entity.pay;

import com.app.commom_ky.entity.BaseApiResponse;
import com.google.gson.annotations.SerializedName;

public class PayInfo extends BaseApiResponse<PayInfo> {

    private String ginger;
    /**
     * Two order id fields exist side by side. order_id is read through getOrder_id with no null
     * fallback, and orderId is read through getOrderId with a "" fallback. Each is filled only
     * through its own setter or field.
     */
    private String order_id;
    private String appid;
    /**
     * Kept as an int here, whereas PayConfigBean stores resource_id as a string.
     */
    private int resource_id;
    private String sign;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is the word package, which is a Java keyword, so Gson's SerializedName maps
     * that key onto the field _package.
     */
    @SerializedName("package")
    private String _package;
    private String noncestr;
    private String timestamp;
    private String f_id;
    private String token_id;
    private int pay_type;
    private String agent_id;
    private String orderId;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public int getResource_id() {
        return resource_id;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getGinger() {
        return ginger == null ? "" : ginger;
    }

    public void setGinger(String ginger) {
        this.ginger = ginger;
    }

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid == null ? "" : partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid == null ? "" : prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * The getter and setter keep the leading underscore of the field name, and a null value reads
     * back as "".
     */
    public String get_package() {
        return _package == null ? "" : _package;
    }

    public void set_package(String _package) {
        this._package = _package;
    }

    public String getNoncestr() {
        return noncestr == null ? "" : noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getF_id() {
        return f_id == null ? "" : f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }
}
