/*
 * Keeps a persisted list of pending payment orders and resends each order's callback request until
 * one request succeeds. The list is stored as JSON under KY_ORDER_CALLBACK_JSON in
 * AppSharedPreferences. startCheck adds or replaces an entry, endCheck removes one by order id,
 * and remedyOrder starts a one-minute timer whose ticks re-read the list and send a request for
 * every entry. A successful response calls endCheck for that order. Every change reads,
 * deserializes, edits and reserializes the whole list. If parsing fails, the failure is logged and
 * the stored JSON is left as it was.
 */
package com.app.commom_ky.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.pay.KyOrderCheckBean;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：支付订单校验类
 */
public class OrderCheckUtil {

    /**
     * A single shared timer, so repeated remedyOrder calls restart it instead of running timers
     * side by side.
     */
    private static CountDownTimer countDownTimer;


    public static void startCheck(String orderId, String callBackUrl) {
        KyOrderCheckBean kyOrderCheckBean = new KyOrderCheckBean();
        kyOrderCheckBean.setOrder_id(orderId);
        kyOrderCheckBean.setCallback_url(callBackUrl);

        saveOrderBean(kyOrderCheckBean);
    }

    public static void startCheck(String orderId, String callBackUrl , JSONObject params) {
        KyOrderCheckBean kyOrderCheckBean = new KyOrderCheckBean();
        kyOrderCheckBean.setOrder_id(orderId);
        kyOrderCheckBean.setCallback_url(callBackUrl);
        kyOrderCheckBean.setParams(params);

        saveOrderBean(kyOrderCheckBean);
    }

    private static void saveOrderBean(KyOrderCheckBean kyOrderCheckBean){
        String callBackInfo = AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON", "");
        // No stored list yet, so a one-element list is written.
        if (TextUtils.isEmpty(callBackInfo)) {
            List<KyOrderCheckBean> kyOrderCheckBeans = new ArrayList<>();
            kyOrderCheckBeans.add(kyOrderCheckBean);
            AppSharedPreferences.saveString("KY_ORDER_CALLBACK_JSON", new Gson().toJson(kyOrderCheckBeans));
        } else {
            try {
                List<KyOrderCheckBean> kyOrderCheckBeans = new Gson().fromJson(callBackInfo, new TypeToken<List<KyOrderCheckBean>>() {
                }.getType());

                // contains and remove rely on KyOrderCheckBean's equals; endCheck builds a bean
                // holding only the order id, so it can remove an entry only if equality ignores
                // the other fields.
                if (!kyOrderCheckBeans.contains(kyOrderCheckBean)) {
                    kyOrderCheckBeans.add(kyOrderCheckBean);
                } else {
                    // Removing and then adding replaces the stored entry with the new callback URL
                    // and params, and moves it to the end of the list.
                    kyOrderCheckBeans.remove(kyOrderCheckBean);
                    kyOrderCheckBeans.add(kyOrderCheckBean);
                }
                AppSharedPreferences.saveString("KY_ORDER_CALLBACK_JSON", new Gson().toJson(kyOrderCheckBeans));
            } catch (Throwable throwable) {
                Log.e("=====", "进入补单列表数据解析失败");
            }
        }
    }


    public static void endCheck(String orderId) {
        KyOrderCheckBean kyOrderCheckBean = new KyOrderCheckBean();
        kyOrderCheckBean.setOrder_id(orderId);

        String callBackInfo = AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON", "");
        if (!TextUtils.isEmpty(callBackInfo)) {
            try {
                List<KyOrderCheckBean> kyOrderCheckList = new Gson().fromJson(callBackInfo, new TypeToken<List<KyOrderCheckBean>>() {
                }.getType());

                if (kyOrderCheckList != null && kyOrderCheckList.contains(kyOrderCheckBean)) {
                    kyOrderCheckList.remove(kyOrderCheckBean);
                    AppSharedPreferences.saveString("KY_ORDER_CALLBACK_JSON", new Gson().toJson(kyOrderCheckList));
                }
            } catch (Throwable throwable) {
                Log.e("=====", "退出补单列表数据解析失败");
            }
        }
    }


    public static void remedyOrder() {
        if (countDownTimer == null) {
            // 总时间1分钟，每隔30秒执行一次
            countDownTimer = new CountDownTimer(60 * 1000, 30 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    findRemedyOrder();
                }

                @Override
                public void onFinish() {

                }
            };
        } else {
            // Cancelling before start makes a second call restart the full minute from zero.
            countDownTimer.cancel();
        }

        countDownTimer.start();
    }



    private static void findRemedyOrder() {
        String callBackInfo = AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON", "");
        if(!TextUtils.isEmpty(callBackInfo)) {
            try {
                List<KyOrderCheckBean> kyOrderCheckList = new Gson().fromJson(callBackInfo, new TypeToken<List<KyOrderCheckBean>>() {
                }.getType());

                if(kyOrderCheckList != null && kyOrderCheckList.size()>0){
                    for (KyOrderCheckBean kyOrderCheckBean : kyOrderCheckList) {
                        // Each tick sends a request for every stored entry, even when an earlier
                        // request for the same order has not answered yet.
                        startRemedyOrder(kyOrderCheckBean);
                    }
                }
            } catch (Throwable throwable) {
            }
        }

    }


    private static void startRemedyOrder(final KyOrderCheckBean kyOrderCheckBean){

        // Saving again while looping is safe for the loop, which walks its own deserialized copy;
        // the stored entry only moves to the end.
        OrderCheckUtil.saveOrderBean(kyOrderCheckBean);

        String callback_url = kyOrderCheckBean.getCallback_url();
        // URLs containing "overseas" get a POST with the stored params as a JSON body; any other
        // URL gets a plain GET with no params.
        if(callback_url != null && callback_url.contains("overseas")){
            // The shared tag groups these requests in OkGo so they can be cancelled together by
            // tag.
            OkGo.<AppCompatOperateBean>post(kyOrderCheckBean.getCallback_url())
                    .tag("OrderCheckUtil")
                    .upJson(kyOrderCheckBean.getParams())
                    .execute(new AppCompatCallback<AppCompatOperateBean>(AppCompatOperateBean.class) {
                        @Override
                        public void onSuccess(Response<AppCompatOperateBean> response) {
                            // Only success removes the order; a failed request leaves it stored
                            // for the next tick or the next remedyOrder call.
                            endCheck(kyOrderCheckBean.getOrder_id());
                        }
                    });
        }else{
            OkGo.<AppCompatOperateBean>get(kyOrderCheckBean.getCallback_url())
                    .tag("OrderCheckUtil")
                    .execute(new AppCompatCallback<AppCompatOperateBean>(AppCompatOperateBean.class) {
                        @Override
                        public void onSuccess(Response<AppCompatOperateBean> response) {
                            endCheck(kyOrderCheckBean.getOrder_id());
                        }
                    });
        }

    }

}
