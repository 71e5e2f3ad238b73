package com.app.pay_ky.web;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.PayTestBase;
import com.app.common_mg.SolmeRaSdk;
import com.app.login_ky.utils.FloatUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SolmeRaSdk.pay on the web route (config payermax 1): the H5 cashier in WebViewAnchorActivity. */
public class WebPayTest extends PayTestBase {

    @Before
    public void webPayConfig() throws Exception {
        configure("\"payermax\":0", "\"payermax\":1");
        initGame();
        guestLogin();
    }

    private WebViewAnchorActivity pay() {
        SolmeRaSdk.pay(payInfo(), payCallback());
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        return openStarted(game, WebViewAnchorActivity.class);
    }

    private static WebViewAnchorActivity.MyJavascriptInterface page(WebViewAnchorActivity screen) {
        WebView web = screen.findViewById(ResourceUtils.getViewId("sky_anchor_webview"));
        return (WebViewAnchorActivity.MyJavascriptInterface) shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void cashierGetsTheSignedOrderAndItsSuccessReachesTheGame() {
        WebViewAnchorActivity screen = pay();
        WebView web = screen.findViewById(ResourceUtils.getViewId("sky_anchor_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl() + "/h5pay?"));
        Map<String, String> query = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        String sign = query.remove("sign");
        assertEquals(SignUtils.buildH5RequestSign("100001", query), sign);
        assertEquals("gold_60", query.get("product_id"));
        assertEquals("1200", query.get("pay_rmb"));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), query.get("openuid"));

        page(screen).close(true, "0", "paid");
        assertEquals(List.of("success"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cashierFailureReachesTheGameAndTheBallComesBack() {
        WebViewAnchorActivity screen = pay();
        page(screen).close(false, "-1", "unpaid");
        assertEquals(List.of("-1"), results);
        assertTrue(screen.isFinishing());
        TextView ball = ReflectionHelpers.getStaticField(FloatUtil.class, "floatView");
        assertSame(screen, ball.getContext());
        assertTrue(ball.isAttachedToWindow());
    }

    @Test
    public void backAsksBeforeCancelling() {
        WebViewAnchorActivity screen = pay();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel this payment?", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(screen.isFinishing());
        assertTrue(results.isEmpty());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("100019"), results);
        assertTrue(screen.isFinishing());
    }
}
