package com.app.commom_ky.utils;

import java.util.Map;

/**
 * Request signs, lower-case hex MD5 (see MD5Utils for the sorted "k=v&..." text they cover).
 */
public class SignUtils {

    public static String MD5(String text) {
        return MD5Utils.MD5(text);
    }

    /** SDK request sign: MD5 of the sorted text of every param. */
    public static String getSignParams(Map<String, String> params) {
        return MD5Utils.getPaySignInfo(params);
    }

    /** H5 and pay-server sign: MD5 of the sorted text, then "&key=" and the key. */
    public static String buildH5RequestSign(String key, Map<String, String> params) {
        return MD5Utils.MD5(MD5Utils.sortedText(params) + "&key=" + key);
    }

    /** The same with the app id in front: MD5 of "appId&" + sorted text + "&key=" + key. */
    public static String buildH5RequestSign(String appId, String key, Map<String, String> params) {
        return MD5Utils.MD5(appId + "&" + MD5Utils.sortedText(params) + "&key=" + key);
    }
}
