// Stand-in for the Kakao SDK (com.kakao.sdk.common.KakaoSdk), which Maven Central does not serve:
// it only keeps the app key that KyLoginApi hands in.
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {
    public static String appKey;

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }
}
