/*
 * Serializable carrier for one order, so the order can travel as a single object to a checkout
 * screen. It holds the game's fields from the pay request, plus google_pay_id, openuid and the
 * server's mg_order_id. Each field has a plain getter and setter that store the value as given,
 * with no checks.
 */
package com.app.pay_ky.entity;

import java.io.Serializable;

/**
 * 订单信息: the game's order as handed to a checkout screen. mg_order_id is the server's order id,
 * set once the order is created.
 */
public class OrderPayInfo implements Serializable {

    /**
     * Eleven field names are shared with KyPayInfo; its pay_id has no same-named field here.
     */
    private String product_id;
    private String product_name;
    private String google_pay_id;
    /**
     * Also public, so it can be read or written directly as well as through its accessors; every
     * other field is private.
     */
    public String pay_amount;
    private String notify_url;
    private String app_name;
    private String role_id;
    private String role_name;
    /**
     * Has no counterpart among KyPayInfo's fields, so it is filled only through its setter.
     */
    private String openuid;
    private String server_id;
    private String app_order_id;
    private String app_extra1;
    private String app_extra2;
    /**
     * Null until setMg_order_id is called; the game's own app_order_id is kept separately.
     */
    private String mg_order_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getGoogle_pay_id() {
        return google_pay_id;
    }

    public void setGoogle_pay_id(String google_pay_id) {
        this.google_pay_id = google_pay_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    /**
     * Kept as text as given; no number parsing or format check happens here.
     */
    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getOpenuid() {
        return openuid;
    }

    public void setOpenuid(String openuid) {
        this.openuid = openuid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public String getApp_extra1() {
        return app_extra1;
    }

    public void setApp_extra1(String app_extra1) {
        this.app_extra1 = app_extra1;
    }

    public String getApp_extra2() {
        return app_extra2;
    }

    public void setApp_extra2(String app_extra2) {
        this.app_extra2 = app_extra2;
    }

    public String getMg_order_id() {
        return mg_order_id;
    }

    public void setMg_order_id(String mg_order_id) {
        this.mg_order_id = mg_order_id;
    }
}
