package com.app.commom_ky.entity;

import java.io.Serializable;

/**
 * Reply envelope of the SDK and pay servers, parsed by Gson: {"ret":0,"msg":"","data":{...}}.
 * Pay-server replies carry "code" as well. Serializable because the gate reply is stored by Java
 * serialization.
 */
public class BaseApiResponse<T> implements Serializable {
    private int ret;
    private String msg;
    private T data;
    private int code;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
