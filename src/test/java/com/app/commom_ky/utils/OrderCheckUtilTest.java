/*
 * Checks that a payment verify the server never receives is kept under KY_ORDER_CALLBACK_JSON in
 * shared preferences and sent again later. Each test stops the server, sends verifies through
 * AppCompatRepository, then starts the server again. One test lets the main looper run on so the
 * resend happens by itself, and the other calls OrderCheckUtil.remedyOrder. Each test then waits
 * until the stored list is empty and checks which order ids reached the verify path.
 */
package com.app.commom_ky.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.commom_ky.SdkTestBase;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.pay.KyOrderCheckBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCheckUtilTest extends SdkTestBase {

    /**
     * Reads the stored pending orders back as their ids, in stored order. The "[]" default makes
     * an empty store give an empty list, so the isEmpty waits never meet a null.
     */
    private static List<String> pendingOrderIds() {
        List<KyOrderCheckBean> pending = new Gson().fromJson(AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON", "[]"),
                new TypeToken<List<KyOrderCheckBean>>() {
                }.getType());
        List<String> ids = new ArrayList<>();
        for (KyOrderCheckBean bean : pending) ids.add(bean.getOrder_id());
        return ids;
    }

    /**
     * Posts one verify for orderId to the pay URL plus pay/google/verify, with a fixed amount and
     * a token built from the id (B1 gives token-B1). The presenter ignores success, so the tests
     * judge only by the stored list and the server's recorded requests.
     */
    private void sendVerify(String orderId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payAmount", "1.99");
        params.put("purchaseToken", "token-" + orderId);
        new AppCompatRepository().doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order,
                SDKSetUtils.getPayUrl() + "pay/google/verify", AppCompatOperateBean.class, new BasePresenter() {
                    @Override
                    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
                    }
                });
    }

    @Test
    public void aVerifyThatFailsIsResentOnceTheServerAnswers() throws Exception {
        initSdk();
        server.stop();
        sendVerify("B1");
        waitForReplies("/overseas/pay/google/verify", 0);
        server.start();
        // Moves the main looper's clock on 30 seconds, so any resend posted with a delay runs
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> pendingOrderIds().isEmpty());
        assertEquals("B1", server.requests("/overseas/pay/google/verify").get(0).get("orderId"));
    }

    @Test
    public void pendingVerifiesAreResentAndRemoved() throws Exception {
        initSdk();
        server.stop();
        sendVerify("A1");
        sendVerify("A2");
        waitUntil(() -> noCallRunning("/overseas/pay/google/verify"));
        // Both failed verifies are still stored, in the order they were sent.
        assertEquals(List.of("A1", "A2"), pendingOrderIds());

        server.start();
        // The server is started again before remedyOrder, so the resends can reach it and be
        // removed from the store.
        OrderCheckUtil.remedyOrder();
        waitUntil(() -> pendingOrderIds().isEmpty());
        List<String> resent = new ArrayList<>();
        for (Map<String, String> arrived : server.requests("/overseas/pay/google/verify")) resent.add(arrived.get("orderId"));
        assertEquals(List.of("A1", "A2"), resent);
    }
}
