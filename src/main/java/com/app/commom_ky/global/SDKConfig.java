/*
 * Fixed SDK settings: a 30000-millisecond default, the SDK version string and two TD identifier
 * strings.
 */
package com.app.commom_ky.global;

/**
 * sdk配置相关类
 *
 */
public class SDKConfig {
    //默认
    public static final long DEFAULT_MILLISECONDS = 30000;

    public static final String sdk_version="3.0.0_1029";

    public static final String TD_APPNAME="solmera_and";
    public static final String TD_PARTNERCODE="solmera";
}
