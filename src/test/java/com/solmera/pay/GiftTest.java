/*
 * Tests checkReward and sendReward with ShadowPaidStore as the billing store. Its static state is
 * reset before each test, and each callback code is appended to answers in order.
 */
package com.solmera.pay;

import com.app.common_mg.PayTestBase;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KySdkCallBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** SolmeRaSdk.checkReward and sendReward: an owned, unconsumed gift purchase found and delivered. */
@Config(shadows = ShadowPaidStore.class)
public class GiftTest extends PayTestBase {
    /**
     * The store item id: the package name followed by ".gold_60".
     */
    private static final String GIFT = "com.malartsjourney.gp.vn.gold_60";
    private final List<Integer> answers = new ArrayList<>();
    private final KySdkCallBack callBack = (errCode, message) -> answers.add(errCode);

    @Before
    public void openStore() {
        ShadowPaidStore.reset();
    }

    @Test
    public void checkRewardAnswersNothingOwned() {
        // With nothing owned, checkReward answers 10001.
        initGame();
        SolmeRaSdk.checkReward(GIFT, callBack);
        waitUntil(() -> !answers.isEmpty());
        assertEquals(List.of(10001), answers);
    }

    @Test
    public void ownedGiftIsFoundThenOrderedAndConsumed() {
        // Set before init so that the store's owned-purchases query already finds it.
        ShadowPaidStore.owned.add(GIFT);
        initGame();
        guestLogin();
        SolmeRaSdk.checkReward(GIFT, callBack);
        waitUntil(() -> !answers.isEmpty());
        SolmeRaSdk.sendReward(payInfo(), callBack);
        waitUntil(() -> answers.size() == 2);
        assertEquals(List.of(10002, 10004), answers);
        // Consumed by the token that ShadowPaidStore.purchase builds, "token-" plus the item id.
        assertEquals(List.of("token-" + GIFT), ShadowPaidStore.consumed);
        Map<String, String> order = server.requests("/overseas/").get(0);
        assertEquals("gift", order.get("flag"));
        assertEquals(GIFT, order.get("product_id"));
        String orderId = server.orders().keySet().iterator().next();
        // The server marks the order consumed later, so the test waits for it.
        waitUntil(() -> "consumed".equals(server.orders().get(orderId).get("status")));
    }

    @Test
    public void sendRewardNeedsLogin() {
        initGame();
        KyPayInfo info = payInfo();
        info.pay_id = GIFT;
        SolmeRaSdk.sendReward(info, callBack);
        // No wait is needed: without a login the answer 10000 is given at once.
        assertEquals(List.of(10000), answers);
    }
}
