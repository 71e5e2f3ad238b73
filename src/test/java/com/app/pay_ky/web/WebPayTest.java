/*
 * Covers the web route of SolmeRaSdk.pay, switched on by rewriting the config's payermax value
 * before the game starts. Each test calls pay, waits for WebViewAnchorActivity to start and opens
 * it. The cashier URL's query is decoded and its sign checked against SignUtils, and the page's
 * JavaScript bridge, alert handler and back key are driven to check what reaches the game's pay
 * callback and the float ball. Results hold the codes the pay callback reports.
 */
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
import com.app.common_mg.bean.KyPayInfo;
import com.app.login_ky.utils.FloatUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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

    /**
     * configure must run before initGame so the game starts with payermax 1; guestLogin then gives
     * pay a logged-in user.
     */
    @Before
    public void webPayConfig() throws Exception {
        configure("\"payermax\":0", "\"payermax\":1");
        initGame();
        guestLogin();
    }

    private WebViewAnchorActivity pay() {
        // The activity may start after pay returns, so the test waits for it before opening it.
        SolmeRaSdk.pay(payInfo(), payCallback());
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        return openStarted(game, WebViewAnchorActivity.class);
    }

    private static WebViewAnchorActivity.MyJavascriptInterface page(WebViewAnchorActivity screen) {
        WebView web = screen.findViewById(ResourceUtils.getViewId("sky_anchor_webview"));
        return (WebViewAnchorActivity.MyJavascriptInterface) shadowOf(web).getJavascriptInterface("android");
    }

    /** The cashier URL's query, decoded as the server reads it, after checking its sign. */
    private Map<String, String> query(WebViewAnchorActivity screen) {
        WebView web = screen.findViewById(ResourceUtils.getViewId("sky_anchor_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl() + "/h5pay?"));
        Map<String, String> query = new HashMap<>();
        // Pairs are split on raw "&" and the first "=", so "a=b%3Dc" gives key a and value "b=c";
        // this works only while values arrive encoded.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        // The sign is removed first because it is computed over the other fields only.
        String sign = query.remove("sign");
        assertEquals(SignUtils.buildH5RequestSign("100001", query), sign);
        return query;
    }

    @Test
    public void cashierGetsTheSignedOrderAndItsSuccessReachesTheGame() {
        WebViewAnchorActivity screen = pay();
        Map<String, String> query = query(screen);
        assertEquals("gold_60", query.get("product_id"));
        assertEquals("1200", query.get("pay_rmb"));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), query.get("openuid"));

        page(screen).close(true, "0", "paid");
        assertEquals(List.of("success"), results);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cashierGetsNamesWithSpacesAndAmpersandsWhole() {
        KyPayInfo info = payInfo();
        info.role_name = "Hero & Co=1 용사";
        SolmeRaSdk.pay(info, payCallback());
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Map<String, String> query = query(openStarted(game, WebViewAnchorActivity.class));
        assertEquals("Hero & Co=1 용사", query.get("app_user_name"));
        assertEquals("https://game.example/notify", query.get("app_callback_url"));
    }

    @Test
    public void plainTextAlertIsShown() {
        WebViewAnchorActivity screen = pay();
        WebView web = screen.findViewById(ResourceUtils.getViewId("sky_anchor_webview"));
        // The alert is passed a null JsResult, and its message text is shown in an AlertDialog.
        shadowOf(web).getWebChromeClient().onJsAlert(web, server.baseUrl() + "/h5pay", "Card declined", null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Card declined", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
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
    public void cashierFailureFromTheBridgeThreadReachesTheGame() throws Exception {
        WebViewAnchorActivity screen = pay();
        WebViewAnchorActivity.MyJavascriptInterface page = page(screen);
        // Errors on the bridge thread are caught here, because an uncaught one would not fail the
        // test on its own.
        Throwable[] thrown = {null};
        Thread bridge = new Thread(() -> page.close(false, "-1", "unpaid")); // the WebView calls its bridge on a thread of its own
        bridge.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        bridge.start();
        bridge.join();
        // The wait ends on either a result or an error, and the error is asserted first so a
        // failure shows the exception itself.
        waitUntil(() -> !results.isEmpty() || thrown[0] != null);
        assertEquals(null, thrown[0]);
        assertEquals(List.of("-1"), results);
        TextView ball = ReflectionHelpers.getStaticField(FloatUtil.class, "floatView");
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
