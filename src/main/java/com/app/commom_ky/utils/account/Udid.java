package com.app.commom_ky.utils.account;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备标识
 */
public class Udid {

    public static String getAndriodId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * A new random id; the caller stores it as the device id.
     */
    public static String getNewUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
