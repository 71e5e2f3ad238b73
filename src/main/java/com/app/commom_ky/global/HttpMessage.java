package com.app.commom_ky.global;

/**
 * 服务器提示信息用
 */
public class HttpMessage {
    //返回成功的code
    public static final int SUCCESS_CODE = 0;
    //网络错误返回数据给的code
    public static final int NET_ERROR_CODE = -1;
    //网络错误提示信息
    public static final String ERROR_NET_MSG = "网络走丢啦";
    //数据异常code
    public static final int DATA_ERROR_CODE = -2;
    //数据异常msg
    public static final String ERROR_MSG = "Server data exception";
}
