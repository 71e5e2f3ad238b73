/*
 * Builds analytics events and fans them out to several sinks. sendData wraps the caller's
 * parameters in a JSON envelope of app, user and device fields and passes it to DataReport, which
 * posts it and caches failures when retry is set. The flush and recharge methods first tag the
 * parameters with the user id. They then forward the event to AppsFlyer and to sendData. When the
 * app channel reads "null", they also copy the parameters into a Bundle for Firebase. No state is
 * kept here; everything is read from the SDK's static helpers.
 */
package com.app.commom_ky.dana;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.Udid;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.appsflyer.AppsFlyerLib;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class DanaClient {

    /**
     * Top-level fields identify project, user, device and event; the caller's parameters plus
     * device details go under "properties". The retry flag is handed to DataReport unchanged.
     */
    public static void sendData(Context context, String eventName, Map<String, Object> eventParam, boolean retry) {
        // A null map or context drops the event without any report.
        if (eventParam == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
            JSONObject json = new JSONObject();
            // Without an entry configuration both ids are sent as 0.
            if (SDKSetUtils.getEntry() != null) {
                json.put("target_id", SDKSetUtils.getEntry().getTarget_id());
                json.put("scene_id", SDKSetUtils.getEntry().getScene_id());
            } else {
                json.put("target_id", 0);
                json.put("scene_id", 0);
            }
            // A missing login gives an empty ouid here, unlike the "-1" the flush methods put into
            // the parameters.
            json.put("ouid", user == null ? "" : user.getUser_id());
            json.put("did", Udid.getAndriodId(context));
            json.put("project", SDKSetUtils.getAppId());
            json.put("event", eventName);
            json.put("timestamp", System.currentTimeMillis());
            json.put("platform", "android");
            JSONObject event = new JSONObject();
            // Caller keys are copied first, so a caller key such as "model" or "ip" is overwritten
            // by the device values put below.
            Set<String> keys = eventParam.keySet();
            for (String key : keys) {
                event.put(key, eventParam.get(key));
            }
            json.put("platform", "android");
            event.put("bundle_name", SDKSetUtils.getAppName());
            event.put("bundle_id", SDKSetUtils.getPackageName());
            event.put("android_id", Udid.getAndriodId(context));
            event.put("advertising_id", DeviceInfo.GAID);
            event.put("lang", HttpContract.getInstance().initCountry(context));
            event.put("model", Build.MODEL);
            event.put("manufacturer", Build.BRAND);
            event.put("os_version", Build.VERSION.RELEASE);
            event.put("sdk_version", SDKConfig.sdk_version);
            event.put("app_version", SDKSetUtils.getAppVersion());
            event.put("device_id", UserInfoOperateUtil.getAppEquip());
            event.put("ip", SDKSetUtils.getIpAddress());
            event.put("firebase_token", DeviceInfo.FIREBASE_TOKEN);
            json.put("properties", event);
            json.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            DataReport.getInstance().sendData(json, retry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  实时上报
     * @param context
     * @param event
     * @param params
     */
    public static void sendDataFlush(final Context context, final String event, final Map<String ,Object > params){
        // For "af_purchase" this block is skipped: AppsFlyer and the report endpoint get nothing,
        // and only the Firebase path below may run.
        if(!"af_purchase".equals(event)){
            if (UserInfoOperateUtil.getLoginUserInfo() != null) {
                // This writes into the caller's map, so ouid also ends up in the Firebase bundle
                // and stays in the map afterwards.
                params.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            } else {
                params.put("ouid", "-1"); //未登录则传-1
            }
            Log.i("sklog", "ToAF:" + event + "\n" + params);
            AppsFlyerLib.getInstance().logEvent(CommonPartyInit.mContext, event, params);
            // Every event except "heartbeat" is cached for resend if its post fails.
            sendData(context, event, params, !TextUtils.equals(event, "heartbeat"));

        }

        String channel = MetaUtils.getAppChannel(context);
        // The channel is compared with the literal text "null", not with a null reference.
        if ("null".equals(channel)) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey().equals("value")) {
                    // Only the key "value" becomes a number, parsed from its text, e.g. "9.99"
                    // gives 9.99; other values are stored as strings.
                    bundle.putDouble(entry.getKey(), Double.valueOf(entry.getValue().toString()));
                } else {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            SDKDanaClient.mFirebaseAnalytics.logEvent(event, bundle);
            // A purchase reaches Firebase twice: once under its own name and once as
            // "ecommerce_purchase".
            if (event.equals("af_purchase")) {
                SDKDanaClient.mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
            }
        }
    }
    /**
     * This overload only reports to the endpoint: no ouid is added and AppsFlyer and Firebase are
     * not called.
     */
    public static void sendDataFlush(Context context ,String event ,Map<String ,Object > params ,boolean isSendSensorData){
        sendData(context,event,params,isSendSensorData);
    }


    public static void sendRechargeData(final Context context, final String event, final Map<String, Object> params, List<String> sns) {

        if (!"af_purchase".equals(event)) {
            if (UserInfoOperateUtil.getLoginUserInfo() != null) {
                params.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            } else {
                params.put("ouid", "-1"); //未登录则传-1
            }
            // AppsFlyer is called once per "Appsflyer" entry, so a repeated entry logs the event
            // twice.
            for (String s : sns) {
                if (TextUtils.equals(s, "Appsflyer")) {
                        Log.i("sklog", "ToAF:" + event + "\n" + params);
                        AppsFlyerLib.getInstance().logEvent(CommonPartyInit.mContext, event, params);
                }
            }
            // The report endpoint is called whatever sns holds.
            sendData(context, event, params, !TextUtils.equals(event, "heartbeat"));

        }
        String channel = MetaUtils.getAppChannel(context);
        if ("null".equals(channel)) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey().equals("value")) {
                    bundle.putDouble(entry.getKey(), Double.valueOf(entry.getValue().toString()));
                } else {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // Firebase gets the event under its own name only if sns contains "Firebase".
            for (String s : sns) {
                if (TextUtils.equals(s, "Firebase")) {
                        SDKDanaClient.mFirebaseAnalytics.logEvent(event, bundle);
                        Log.i("sklog", "ToFirebase:" + event + "\n" + params);
                }
            }
            // The "ecommerce_purchase" copy is sent whenever the channel matches, even when sns
            // lacks "Firebase".
            if (event.equals("af_purchase")) {
                SDKDanaClient.mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
            }
        }
    }
}
