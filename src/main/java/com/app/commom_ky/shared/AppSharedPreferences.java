/*
 * Gives static read and write helpers over one private SharedPreferences file, fetched through the
 * application object that ActivityStack.getApp() returns on every call, so that object must exist
 * before any helper runs. Primitive values are written with apply, which updates memory at once
 * and writes to disk in the background. Objects are turned into bytes with Java serialization,
 * Base64-encoded and stored as a string, then written with commit, which blocks until the disk
 * write ends. The pairs saveObject/getObject and SetObject/GetObject use the same encoding, so a
 * value saved by either can be read by either.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.app.commom_ky.utils.ActivityStack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class AppSharedPreferences {

    /**
     * Key names passed by callers; each is a plain string key inside the single file named by
     * KY_SP_NAME.
     */
    public static final String KY_ONESTORE_CALLBACK_JSON = "KY_ONESTORE_CALLBACK_JSON";
    public static final String KY_ORDER_CALLBACK_JSON = "KY_ORDER_CALLBACK_JSON";
    public static final String KY_PAY_INFO = "KY_PAY_INFO";
    public static final String KY_USER_PROTOCOL = "KY_USER_PROTOCOL";
    public static final String KY_USER_PRIVATE_PROTOCOL = "KY_USER_PRIVATE_PROTOCOL";
    public static final String KY_ENTRY_INFO = "KY_ENTRY_INFO";
    public static final String KY_IS_UPGRADE = "KY_IS_UPGRADE";
    public static final String KY_CLIENT_ID = "ky_client_id";
    public static final String KY_GAME_ID = "ky_game_id";
    public final static String KY_PAY_BASE_URL = "KY_PAY_BASE_URL";
    public final static String KY_PAY_SERVER_URL = "KY_PAY_SERVER_URL";
    public final static String KY_PAY_RESOURCE_ID = "KY_PAY_RESOURCE_ID";

    public static final String KY_SCREEN_ORIENTATION = "ky_screen_orientation";

    public static final String PAY_ORDER_CONTENT_INFO = "PAY_ORDER_CONTENT_INFO";
    public static final String KY_SUPPORT_LOGIN_TYPE = "ky_support_login_type";
    public static final String KY_AUTO_LOGIN = "ky_auto_login";
    public static final String KY_FLOAT_BALL_POSITION = "ky_float_ball_position";

    public static final String KY_AUTH_NAME = "ky_auth_name";

    public static final String KY_SDK_FACEBOOK_APP_ID = "ky_facebook_qq_appid";
    public static final String KY_SDK_FACEBOOK_CALLBACK = "ky_facebook_wechat_callback";
    public static final String KY_SDK_GOOGLE_APP_ID = "ky_sdk_google_appid";
    public static final String KY_SDK_GOOGLE_CALLBACK = "ky_sdk_google_callback";
    public static final String KY_SDK_LINE_APP_ID = "ky_sdk_line_appid";
    public static final String KY_SDK_LINE_CALLBACK = "ky_sdk_line_callback";
    public static final String KY_SDK_NAVER_APP_ID = "ky_sdk_naver_appid";
    public static final String KY_SDK_NAVER_CALLBACK = "ky_sdk_naver_callback";
    public static final String KY_SDK_NOTICE_INFO = "ky_sdk_notice_info";
    public static final String KY_SDK_PAY_ALIPAY_SHOW = "ky_sdk_pay_alipay_show";
    public static final String KY_SDK_PAY_WX_SHOW = "ky_sdk_pay_wx_show";
    public static final String KY_SDK_SWITCH_BIND_MOBILE = "ky_sdk_switch_bind_mobile";
    public static final String KY_SDK_SWITCH_SET_PWD = "ky_sdk_switch_set_pwd";
    public static final String KY_SDK_SWITCH_UPGRADE_ACCOUNT = "ky_sdk_switch_upgrade_account";

    /**
     * This file name differs from the one in UserSharedPreferences, so a key reused in both
     * classes points to two separate entries.
     */
    private static final String KY_SP_NAME = "ky_app_shared";

    public static void saveString(String key, String value) {
        ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    public static String getString(String key, String defValue) {
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * Returns an empty string for a missing key, so a caller cannot tell an absent entry from a
     * stored empty string.
     */
    public static String getString(String key) {
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveInt(String key, int value) {
        ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }

    public static int getInt(String key, int defValue) {
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * The boxed value is unboxed for putLong, so passing null throws NullPointerException instead
     * of removing the entry.
     */
    public static void saveLong(String key, Long value) {
        ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .apply();
    }

    /**
     * The default is unboxed before the lookup, so a null default throws NullPointerException even
     * when the key exists.
     */
    public static Long getLong(String key, Long defValue) {
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    /**
     * Falls back to 0, so a stored 0 and a missing key give the same result.
     */
    public static int getInt(String key) {
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void saveBoolean(String key, boolean value) {
        ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * The object must be serializable; otherwise writeObject throws NotSerializableException, an
     * IOException that is only printed, and the key keeps its earlier value.
     */
    public static void saveObject(String key, Object obj){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(obj);

            // Base64.DEFAULT wraps the output with line breaks; the readers decode with the same
            // flag, which accepts them.
            String objectStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, objectStr);
            // commit writes synchronously, but its success result is ignored, so a failed disk
            // write goes unnoticed.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Object getObject(String key){
        Object object = null;
        // A null default marks a missing key; in that case decoding is skipped and null is
        // returned.
        String result = ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE).getString(key, null);

        if(result != null) {
            byte[] buffer = Base64.decode(result, Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
            try {
                ObjectInputStream is = new ObjectInputStream(bis);
                object = is.readObject();
            } catch (Exception e) {
                // Any failure while reading, such as a damaged stream or a class that can no
                // longer be loaded, yields null as if the key were absent.
                object = null;
            }
        }
        return object;
    }

    //Put方法，保存对象
    public static void SetObject(String key, Object object){
        // Does the same as saveObject, but also closes both streams in the finally block whether
        // writing succeeded or not.
        ObjectOutputStream objOut = null;
        SharedPreferences sharedPreferences = ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE);

        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            objOut = new ObjectOutputStream(arrayOutputStream);
            objOut.writeObject(object);
            String objectStr = new String(Base64.encode(arrayOutputStream.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectStr);
            editor.commit();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try {
                arrayOutputStream.close();
                if (objOut != null) {
                    objOut.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    //GET方法，获取对象
    public static <T> T GetObject(String key){
        // Generic twin of getObject: T is inferred from the caller's target type, and null comes
        // back for a missing key or any caught read error.
        T object = null;
        ObjectInputStream objIn = null;
        SharedPreferences sharedPreferences = ActivityStack.getApp().getSharedPreferences(KY_SP_NAME, Context.MODE_PRIVATE);
        // Checking contains first keeps a missing key from passing null to Base64.decode.
        if (sharedPreferences.contains(key)){
            String result = sharedPreferences.getString(key,null);
            byte[] buffer = Base64.decode(result, Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
            try {
                objIn = new ObjectInputStream(bis);
                // The cast to T is unchecked, so a stored object of another type is not caught
                // here but raises ClassCastException where the caller assigns the result.
                object = (T) objIn.readObject();
            } catch (StreamCorruptedException e){
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            } catch (ClassNotFoundException e){
                e.printStackTrace();
            } finally {
                try {
                    bis.close();
                    if (objIn != null) {
                        objIn.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            return object;
        }else {
            return null;
        }
    }
}
