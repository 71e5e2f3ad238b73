/*
 * Drives SolmeRaSdk.pay through PayCenterActivity against the test server. Tests without
 * ShadowPaidStore get a billing library with no store, so the purchase cannot be paid. Tests with
 * it get a store that sells at once, and its static switches hold back or fail individual answers.
 * Each test logs in as a guest first; the pay callback codes gathered in results decide the
 * outcome.
 */
package com.solmera.pay;

import android.view.KeyEvent;

import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.PayTestBase;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.login_ky.ui.dialog.KyUpgradeActivityDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SolmeRaSdk.pay on the Google Play route (config payermax 0): PayCenterActivity and the pay server. */
public class GooglePayTest extends PayTestBase {

    @Before
    public void openStore() {
        ShadowPaidStore.reset();
    }

    /**
     * Starts the payment and brings up the PayCenterActivity it launched.
     */
    private PayCenterActivity pay(KyPayInfo info) {
        SolmeRaSdk.pay(info, payCallback());
        return openStarted(game, PayCenterActivity.class);
    }

    @Test
    public void unpaidStoreFailsAfterTheSignedOrderIsCreated() {
        initGame();
        guestLogin();
        PayCenterActivity screen = pay(payInfo());
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("100011"), results);
        assertTrue(screen.isFinishing());

        // A copy, so removing sign does not change the recorded request. The sign is then computed
        // again over the remaining fields and compared.
        Map<String, String> create = new HashMap<>(server.requests("/overseas/pay/google/create").get(0));
        String sign = create.remove("sign");
        assertEquals(SignUtils.buildH5RequestSign("100001", "100001", create), sign);
        assertEquals("G-1", create.get("outTradeNo"));
        assertEquals("1200", create.get("payAmount"));
        // attach is a JSON object inside the request field, holding the user id, the product id
        // and af.
        Map<String, String> attach = new Gson().fromJson(create.get("attach"), new TypeToken<Map<String, String>>() {}.getType());
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), attach.get("openuid"));
        assertEquals("gold_60", attach.get("product_id"));
        // The af string carries the full store item id as itemid.
        assertTrue(attach.get("af").contains("&itemid=com.malartsjourney.gp.vn.gold_60&"));
    }

    @Test
    @Config(shadows = ShadowPaidStore.class)
    public void paidPurchaseIsVerifiedConsumedAndReported() {
        initGame();
        guestLogin();
        PayCenterActivity screen = pay(payInfo());
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("success"), results);
        assertTrue(screen.isFinishing());
        assertEquals(List.of("token-com.malartsjourney.gp.vn.gold_60"), ShadowPaidStore.consumed);
        // The order id is read from the verify request. The server's record of that order must
        // then show it consumed and reported.
        String orderId = server.requests("/overseas/pay/google/verify").get(0).get("orderId");
        waitUntil(() -> !server.requests("/v2/report/rechargeEvents/" + UserInfoOperateUtil.getLoginUserInfo().getUser_id()).isEmpty());
        assertEquals("consumed", server.orders().get(orderId).get("status"));
        assertEquals("1", server.orders().get(orderId).get("reported"));
    }

    @Test
    @Config(shadows = ShadowPaidStore.class)
    public void backIsRefusedWhileThePurchaseIsConsumed() {
        // Consume requests are recorded but never answered, so the screen stays in the middle of
        // consuming.
        ShadowPaidStore.answerConsume = false;
        initGame();
        guestLogin();
        PayCenterActivity screen = pay(payInfo());
        waitUntil(() -> !ShadowPaidStore.consumed.isEmpty());
        // A full back press, down and then up; the screen must not close or report a result.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    @Config(shadows = ShadowPaidStore.class)
    public void consumeFailingThreeTimesIsReported() {
        // Every consume is answered with ERROR; three attempts are recorded before 100014 is
        // reported.
        ShadowPaidStore.consumeFails = true;
        initGame();
        guestLogin();
        PayCenterActivity screen = pay(payInfo());
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("100014"), results);
        assertEquals(3, ShadowPaidStore.consumed.size());
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPaidStore.class)
    public void ownedPurchaseFoundAfterTheScreenClosedIsLeftAlone() {
        ShadowPaidStore.owned.add("com.malartsjourney.gp.vn.gold_60");
        // The owned-purchases answer is held back until the pay screen has been destroyed.
        // Delivering it afterwards must not consume anything.
        ShadowPaidStore.answerQuery = false;
        initGame();
        guestLogin();
        SolmeRaSdk.pay(payInfo(), payCallback());
        ActivityController<PayCenterActivity> screen = Robolectric.buildActivity(PayCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        waitUntil(() -> ShadowPaidStore.heldQuery != null);
        screen.pause().stop().destroy();
        ShadowPaidStore.heldQuery.run();
        assertTrue(ShadowPaidStore.consumed.isEmpty());
    }

    @Test
    public void orderWithoutProductIdEndsTheScreen() {
        initGame();
        guestLogin();
        KyPayInfo info = payInfo();
        // With pay_id cleared, the screen ends with 100015.
        info.pay_id = "";
        PayCenterActivity screen = pay(info);
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("100015"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPaidStore.class)
    public void guestIsOfferedTheUpgradeAfterPayingWhenTheSwitchIsOn() throws Exception {
        // Switches switch_upgrade_account from "0" to "1" in the config the server returns, so a
        // guest who paid is offered the upgrade dialog.
        configure("\"switch_upgrade_account\":\"0\"", "\"switch_upgrade_account\":\"1\"");
        initGame();
        guestLogin();
        pay(payInfo());
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("success"), results);
        assertTrue(ShadowDialog.getLatestDialog() instanceof KyUpgradeActivityDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
