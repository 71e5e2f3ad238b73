/*
 * Signals whether the SDK's default startup steps finished, or failed with a message.
 */
package com.app.commom_ky.inter;

public interface OnSDKEntryCallback {
    /**
     * 执行完成sdk默认必要流程
     */
    void onGetEntrySuccess();

    /**
     * 执行默认操作有错,看msg信息
     */
    void onGetEntryFail(String msg);
}
