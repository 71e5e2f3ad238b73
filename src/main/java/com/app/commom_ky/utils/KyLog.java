/*
 * Logging entry points whose bodies are empty, so calling them produces no output.
 */
package com.app.commom_ky.utils;

public class KyLog {
    private static final String TAG = "KyLog";

    public static void e(String str){
    }

    public static void i(String str){
    }
    public static void e(String tag,String str){
    }
    public static void i(String tag,String str){
    }
}
