/*
 * Reports the result of loading the SDK config: the bean on success, or an error code on failure.
 */
package com.app.commom_ky.inter;

import com.app.commom_ky.entity.config.SDKConfigBean;

public interface OnSDKConfigCallback {
    //数据错误
    int ERROR_CODE_DATA = -1;
    //网络错误
    int ERROR_CODE_NET = -2;

    void onConfigSuccess(SDKConfigBean configBean);

    void onConfigFail(int code);
}
