package com.app.common_mg.inters;

/**
 * 礼包查询和发放的回调, with the int codes of KySdkResponse.
 */
public interface KySdkCallBack {
    void onCallBack(int errCode, String message);
}
