/*
 * Callback that receives each event's name and its parameters as text.
 */
package com.app.commom_ky.dana;

/**
 * 每个事件的回调事件
 */
public interface KyEventCallBack {
    void onEevntCallBack(String eventName,String  eventParams);
}
