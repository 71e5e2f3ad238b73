package com.app.commom_ky.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 signs: lower-case hex digests. Signed maps are written as "k1=v1&k2=v2..." with the keys in
 * ascending order (a null value is written as "null").
 */
public class MD5Utils {

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                int temp = b & 0xFF;
                if (temp <= 0xF) hex.append("0");
                hex.append(Integer.toHexString(temp));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pay sign: MD5 of the sorted "k=v&..." text of the map. */
    public static String getPaySignInfo(Map<String, String> params) {
        return MD5(sortedText(params));
    }

    static String sortedText(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append("&");
            text.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return text.toString();
    }
}
