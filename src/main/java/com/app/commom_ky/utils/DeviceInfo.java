/*
 * Three public static strings that start empty until other code assigns them.
 */
package com.app.commom_ky.utils;

public class DeviceInfo {

    public static String GAID = "";
    public static String APP_INSTANCE_ID = "";
    public static String FIREBASE_TOKEN = "";


}
