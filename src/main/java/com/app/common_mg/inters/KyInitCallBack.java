package com.app.common_mg.inters;

/**
 * 初始化结果回调. code is the config failure code (-1 data, -2 network).
 */
public interface KyInitCallBack {
    void onInitSuccess();

    void onInitFailure(int code);
}
