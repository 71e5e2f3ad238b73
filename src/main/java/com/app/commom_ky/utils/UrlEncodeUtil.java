/*
 * Percent-encodes a string as UTF-8 with URLEncoder; null or empty input gives an empty string,
 * and any encoding failure returns the input unchanged.
 */
package com.app.commom_ky.utils;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlEncodeUtil {
    public static String encode(String str) {
        String encodeStr = "";
        if (TextUtils.isEmpty(str)) {
            return encodeStr;
        } else {
            try {
                encodeStr = URLEncoder.encode(str, "UTF-8");
            } catch (Throwable th) {
                encodeStr = str;
            }
            return encodeStr;
        }
    }
}
