package com.app.commom_ky.utils;

public class NumberUtils {

    /**
     * Numeric text to int; null or text that is not an integer gives 0.
     */
    public static int strToNumber(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
