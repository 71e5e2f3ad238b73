/*
 * Holds payment configuration from an API response: channel and show values for the wx and alipay
 * options, an apple_show flag, a resource id, a pay URL and a callback URL. The wx and alipay
 * values arrive as strings and are read back as int through NumberUtils.strToNumber, while
 * apple_show is already an int.
 */
package com.app.commom_ky.entity.pay;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

public class PayConfigBean extends BaseApiResponse<PayConfigBean> {
    private String wx_channel;
    private String alipay_channel;
    private String alipay_show;
    private String wx_show;
    /**
     * Unlike wx_show and alipay_show, this is stored and returned as an int with no conversion.
     */
    private int apple_show;
    private String resource_id;
    private String pay_url;
    private String callback_url;

    public String getCallback_url() {
        return callback_url == null ? "" : callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public int getWx_show() {
        return NumberUtils.strToNumber(wx_show);
    }

    public void setWx_show(String wx_show) {
        this.wx_show = wx_show;
    }

    public int getAlipay_show() {
        return NumberUtils.strToNumber(alipay_show);
    }

    public void setAlipay_show(String alipay_show) {
        this.alipay_show = alipay_show;
    }

    public int getApple_show() {
        return apple_show;
    }

    public void setApple_show(int apple_show) {
        this.apple_show = apple_show;
    }

    /**
     * resource_id and pay_url are returned raw and may be null; only callback_url gets a ""
     * fallback. PayInfo keeps its resource_id as an int instead.
     */
    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public int getWx_channel() {
        return NumberUtils.strToNumber(wx_channel);
    }

    public void setWx_channel(String wx_channel) {
        this.wx_channel = wx_channel;
    }

    public int getAlipay_channel() {
        return NumberUtils.strToNumber(alipay_channel);
    }

    public void setAlipay_channel(String alipay_channel) {
        this.alipay_channel = alipay_channel;
    }
}
