/*
 * Calls SolmeRaSdk.pay with input it must refuse and checks the failure codes collected in call
 * order by PayTestBase.
 */
package com.app.common_mg;

import com.app.common_mg.bean.KyPayInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SolmeRaSdk.pay refuses before any screen opens or any order is made. */
public class PayInputTest extends PayTestBase {

    @Test
    public void refusedPayInfoOpensNoScreen() {
        initGame();
        guestLogin();
        KyPayInfo noProduct = payInfo();
        noProduct.product_id = "";
        SolmeRaSdk.pay(noProduct, payCallback());
        KyPayInfo noAmount = payInfo();
        noAmount.pay_amount = null;
        SolmeRaSdk.pay(noAmount, payCallback());
        // results keeps call order, so the first code belongs to the empty product id and the
        // second to the null amount.
        assertEquals(List.of("100001", "100005"), results);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(server.requests("/overseas/pay/google/create").isEmpty());
    }

    @Test
    public void payNeedsInitThenLogin() {
        // This call comes before initGame, so the first code is for pay before init and the second
        // for pay after init but before any login.
        SolmeRaSdk.pay(payInfo(), payCallback());
        initGame();
        SolmeRaSdk.pay(payInfo(), payCallback());
        assertEquals(List.of("20001", "20004"), results);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
