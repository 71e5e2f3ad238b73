/*
 * Reads values from the application's manifest meta-data, fetching the bundle again through
 * PackageManager with GET_META_DATA on every call. The getters for APP_ID, QD_CODE and
 * LINE_CHANNEL_ID read with getInt and concatenate the result onto an empty string, so they return
 * text. The other getters read with getString and return its result, which is null when the key is
 * missing. If the package is not found, the exception is printed and the initial empty string is
 * returned. Only getAppID replaces a null context, with the top activity; every other getter calls
 * methods on the context it is given.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaUtils {
    public static String getAppID(Context mContext) {
        String appId = "";
        if(mContext == null){
            // A null argument falls back to the activity on top of ActivityStack.
            mContext = ActivityStack.getTopActivity();
        }
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent or holds a non-integer value, so this
            // is never null.
            Object intAPPID = appInfo.metaData.getInt("APP_ID");

            // Concatenation turns the boxed int into text: 123 becomes "123", and a missing key
            // becomes "0".
            appId = appId + intAPPID;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }

    public static String getAppChannel(Context mContext) {
        String channelID = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null for an absent key or a non-string value, and the concatenation
            // below turns that into the four-letter text "null".
            Object channel = appInfo.metaData.getString("CHANNEL");

            channelID = channelID + channel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelID;
    }
    public static String getQdCode(Context mContext) {
        String code = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Read the same way as APP_ID: a missing key becomes the text "0".
            Object intQdCode = appInfo.metaData.getInt("QD_CODE");

            code = code + intQdCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String AppsFlyerKey(Context mContext) {
        String AppsFlyerKey = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Returned as read, so a missing key gives null, not the empty string.
            AppsFlyerKey = appInfo.metaData.getString("AF_KEY");


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppsFlyerKey;
    }

    public static String getNvClientId(Context mContext) {
        String nvClientId = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            nvClientId = appInfo.metaData.getString("NV_CLIENT_ID");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nvClientId;
    }

    public static String getKakaoKey(Context mContext) {
        String kakaoKey = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            kakaoKey = appInfo.metaData.getString("KAKAO_KEY");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return kakaoKey;
    }
    public static String getNvSecret(Context mContext) {
        String nvSecret = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            nvSecret = appInfo.metaData.getString("NV_CLIENT_SECRET");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nvSecret;
    }
    public static String getNvName(Context mContext) {
        String nvName = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            nvName = appInfo.metaData.getString("NV_CLIENT_NAME");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nvName;
    }

    public static String getGoogleServerClientId(Context mContext) {
        String googleServerClientId = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            googleServerClientId = appInfo.metaData.getString("GOOGLE_SERVER_CLIENT_ID");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return googleServerClientId;
    }


    public static String getOneStoreKey(Context mContext) {
        String oneStoreKey = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            oneStoreKey = appInfo.metaData.getString("ONESTORE_KEY");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return oneStoreKey;
    }

    public static String getLineChannelId(Context mContext) {
        String lineChannelId = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Numeric manifest values are stored as ints in the bundle, so this uses getInt and,
            // like getAppID, yields "0" when the key is missing.
            Object intChannelId = appInfo.metaData.getInt("LINE_CHANNEL_ID");

            lineChannelId = lineChannelId + intChannelId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return lineChannelId;
    }


    /**
     * Reads only string values; a key whose manifest value is numeric is stored as an int, and
     * getString returns null for it.
     */
    public static String getMetaValue(Context mContext,String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
