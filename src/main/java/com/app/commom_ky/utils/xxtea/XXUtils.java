package com.app.commom_ky.utils.xxtea;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The XXTEA request form (header encrypt-type: xxtea): each param keeps its key, and its value is
 * sent as XXTEA under KEY, in URL-safe Base64 without padding (the form body does not escape '+').
 * Block layout: the UTF-8 bytes as little-endian ints, zero-padded, then one int holding the byte
 * count. An empty value stays empty.
 */
public class XXUtils {
    private static final byte[] KEY = "ky-sdk-xxtea-key".getBytes(StandardCharsets.UTF_8);
    private static final int DELTA = 0x9E3779B9;
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static Map<String, String> getXXTEAMap(Map<String, String> params) {
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.put(entry.getKey(), encrypt(entry.getValue()));
        }
        return form;
    }

    private static String encrypt(String text) {
        if (text == null || text.isEmpty()) return text;
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int[] v = Arrays.copyOf(toInts(data), (data.length + 3) / 4 + 1);
        v[v.length - 1] = data.length;
        return Base64.encodeToString(toBytes(encrypt(v, toInts(KEY))), FLAGS);
    }

    /** The reverse of encrypt; null when the byte count it carries does not fit (another key or text). */
    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) return text;
        int[] v = decrypt(toInts(Base64.decode(text, FLAGS)), toInts(KEY));
        int length = v[v.length - 1];
        if (length < 0 || length > (v.length - 1) * 4) return null;
        return new String(toBytes(v), 0, length, StandardCharsets.UTF_8);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length, z = v[n - 1], y, sum = 0;
        for (int rounds = 6 + 52 / n; rounds > 0; rounds--) {
            sum += DELTA;
            int e = (sum >>> 2) & 3, p;
            for (p = 0; p < n - 1; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n - 1] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length, rounds = 6 + 52 / n, sum = rounds * DELTA, y = v[0], z;
        for (; rounds > 0; rounds--) {
            int e = (sum >>> 2) & 3, p;
            for (p = n - 1; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n - 1];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static int[] toInts(byte[] data) {
        int[] v = new int[(data.length + 3) / 4];
        for (int i = 0; i < data.length; i++) v[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) << 3);
        return v;
    }

    private static byte[] toBytes(int[] v) {
        byte[] data = new byte[v.length * 4];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        return data;
    }
}
