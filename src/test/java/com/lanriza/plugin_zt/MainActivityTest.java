/*
 * Drives MainActivity's bridge methods the way the Unity side calls them, with the SDK talking to
 * the test server from LoginTestBase, and checks three records: the messages UnityPlayer logged
 * for the game, the requests and events the server received, and the events passed to the SDK's
 * event listener. Each test starts in openGame, which resets the SDK, registers the listener and
 * notes how many Unity messages already exist, so that sent() sees only this test's messages. Most
 * tests first wait for the SDK's static mPayAnchor to be set, which is taken as the end of
 * initialisation. guestLoginFromGame then logs in from the game's side and returns the parsed
 * success message for the steps that follow.
 */
package com.lanriza.plugin_zt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.login_ky.LoginTestBase;
import com.app.login_ky.view.FloatView;
import com.app.login_ky.view.FsUserCenterActivity;
import com.solmera.pay.PayCenterActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The game's calls on MainActivity, made as Unity makes them, with the SDK on the stand-in server;
 * what the game gets back is the Unity stand-in's record.
 */
public class MainActivityTest extends LoginTestBase {
    /**
     * Kept after setup so the listener test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity game;
    /**
     * Offset into UnityPlayer's message log, taken before the activity starts; sent() skips
     * everything before it, so messages from earlier tests do not count.
     */
    private int sentBefore;
    /**
     * Names of the events the SDK reported to its event listener, in the order they arrived.
     */
    private final List<String> listened = new ArrayList<>();

    @Before
    public void openGame() {
        resetSolmeRaSdk();
        // Registered before the activity is built, so events fired while it is being created, such
        // as sdk_active, are caught.
        SolmeRaSdk.setEventListener((name, data) -> listened.add(name));
        // Counted before setup, so messages the game gets while MainActivity is created still
        // count as this test's messages.
        sentBefore = UnityPlayer.getSentMessages().size();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    private void waitForInit() {
        // Reads the private static field by reflection, because the SDK exposes no other sign that
        // its initialisation has finished.
        waitUntil(() -> ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mPayAnchor") != null);
        shadowOf(game).clearNextStartedActivities(); // the notification permission request
    }

    /** The messages of that name the game got in this test. */
    private List<String> sent(String method) {
        // Each entry is an array: index 1 is the method called on the game and index 2 the
        // payload. Log order is kept, so get(0) is the earliest.
        List<String[]> all = UnityPlayer.getSentMessages();
        return all.subList(sentBefore, all.size()).stream().filter(m -> m[1].equals(method)).map(m -> m[2]).collect(Collectors.toList());
    }

    /** The game's login() and a guest login on the dialog; the message the game got. */
    private JSONObject guestLoginFromGame() throws Exception {
        game.login();
        assertNotNull(loginDialog());
        // Runs pending main-thread work on the new dialog before the tap.
        tick();
        tapLoginWay(0);
        // Waits for exactly one success message, so a duplicate message would make this wait run
        // out instead of passing.
        waitUntil(() -> sent("OnAndroidLoginSuccess").size() == 1);
        return new JSONObject(sent("OnAndroidLoginSuccess").get(0));
    }

    @Test
    public void guestLoginSendsTheUserToTheGameShowsTheBallAndChecksTheAnnouncement() throws Exception {
        waitForInit();
        JSONObject sent = guestLoginFromGame();
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        assertEquals(user.getUser_id(), sent.getString("userid"));
        // The test server issues tokens that begin with "at", so this shows the token came from
        // the login response.
        assertTrue(user.getAccess_token().startsWith("at"));
        assertEquals(user.getAccess_token(), sent.getString("Token"));
        // ext carries the server's userInfo address, built on the server's baseUrl.
        assertEquals(server.baseUrl() + "/open/auth/userInfo", sent.getString("ext"));
        assertNotNull(floatBall(game));
        // The announcement check is one request that login is expected to make.
        waitForReplies("/sdk/config/announcement", 1);
    }

    @Test
    public void loginBeforeInitFinishesInitsFirstAndAConfigFailureGives20005() {
        waitForInit();
        // as it stands while the game's init waits for the config
        resetSolmeRaSdk();
        // Counted beforehand so that the +1 below proves login itself ran init again.
        int inits = server.requests("/sdk/config/sdkInit").size();
        game.login();
        waitUntil(() -> loginDialog() != null);
        assertEquals(inits + 1, server.requests("/sdk/config/sdkInit").size());
        assertNotNull(ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mPayAnchor"));

        // Clearing mBaseAnchor makes the next login initialise again; the server's ret 3 answer
        // then fails that init, and the callback must receive 20005.
        ReflectionHelpers.setStaticField(SolmeRaSdk.class, "mBaseAnchor", null);
        server.answer("/sdk/config/sdkInit", params -> "{\"ret\":3,\"msg\":\"closed\"}");
        List<Integer> failures = new ArrayList<>();
        // Called on SolmeRaSdk directly, not through the game, so the failure code reaches a
        // callback the test can read.
        SolmeRaSdk.login(new KyLoginCallBack() {
            public void onLoginSuccess(KyUserInfo info) { }
            public void onLoginFailure(int code, String msg) { failures.add(code); }
            public void onLogout() { }
            public void customerCommitSuccess() { }
        }, game);
        waitUntil(() -> !failures.isEmpty());
        assertEquals(List.of(20005), failures);
    }

    @Test
    public void logoutOpensTheUserCentreWhereChangingAccountTellsTheGame() throws Exception {
        waitForInit();
        guestLoginFromGame();
        // The game's logout() does not log out directly: it opens the user centre, and only the
        // change-account button ends the session.
        game.logout();
        FsUserCenterActivity centre = openStarted(game, FsUserCenterActivity.class);
        click(centre.findViewById(ResourceUtils.getViewId("fs_btn_change_account")));
        // The game must get exactly one OnLogoutAccount message, and the stored login must be gone
        // afterwards.
        assertEquals(List.of(""), sent("OnLogoutAccount"));
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
    }

    @Test
    public void payTurnsTheGameJsonIntoTheOrder() throws Exception {
        waitForInit();
        guestLoginFromGame();
        game.pay(new JSONObject().put("product_Id", "gold_60").put("product_name", "60 gold").put("amount", "1200")
                .put("app_order_Id", "G-1").put("notify_Uri", "https://game.example/notify").put("game_Role_Id", "9001")
                .put("app_user_Name", "hero").put("sid", "3").put("app_Ext1", "x").toString());
        openStarted(game, PayCenterActivity.class);
        waitForReplies("/overseas/pay/google/create", 1);

        // the order as it reached the stand-in: pay_id is the item id (package name + "." + product id)
        Map<String, String> order = server.orders().values().iterator().next();
        assertEquals("com.malartsjourney.gp.vn.gold_60", order.get("productId"));
        // app_extra1 joins app_Ext1, game_Role_Id and product_Id with colons: "x", "9001" and
        // "gold_60" give "x:9001:gold_60".
        assertEquals("x:9001:gold_60", order.get("app_extra1"));
        assertEquals("Malarts Journey", order.get("app_name"));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), order.get("openuid"));
    }

    /**
     * Builds the role JSON the game sends. Only dataType, level and VIP level vary; the role id
     * "9001" and server 3 stay fixed.
     */
    private static String role(int dataType, String level, int vip) throws Exception {
        return new JSONObject().put("dataType", dataType).put("roleID", "9001").put("roleName", "hero").put("roleLevel", level)
                .put("serverID", 3).put("vipLevel", vip).toString();
    }

    @Test
    public void roleDataReportsTheRoleAndTheEventsOfItsType() throws Exception {
        waitForInit();
        guestLoginFromGame();
        game.submitExtendData(role(2, "1", 0));
        waitForReplies("/sdk/account/area", 1);
        // dataType 2, role creation, is sent with registRole "regist"; dataType 3 is sent with the
        // role id.
        assertEquals("regist", server.requests("/sdk/account/area").get(0).get("registRole"));
        game.submitExtendData(role(3, "1", 0));
        waitForReplies("/sdk/account/area", 2);
        assertEquals("9001", server.requests("/sdk/account/area").get(1).get("role_id"));
        // Four dataType 4 level reports, then two dataType 8 reports with VIP levels 1 and 2.
        for (String level : new String[]{"50", "60", "70", "100"}) {
            game.submitExtendData(role(4, level, 0));
        }
        game.submitExtendData(role(8, "100", 1));
        game.submitExtendData(role(8, "100", 2));

        List<String> names = Arrays.asList("createrole", "tutorial_start", "rolelogin", "level50", "tutorial_completion", "level100", "vip1", "vip2");
        // Only names in the list are counted, so other events the server records do not affect the
        // total of 10.
        waitUntil(() -> server.events().stream().filter(e -> names.contains(e.get("event"))).count() == 10);
        // Sorting makes the order of arrival irrelevant, which is why the expected list below is
        // alphabetical.
        List<String> arrived = server.events().stream().map(e -> e.get("event")).filter(names::contains).sorted().collect(Collectors.toList());
        // createrole and rolelogin come once from the role report and once as the game's event
        assertEquals(Arrays.asList("createrole", "createrole", "level100", "level50", "rolelogin", "rolelogin",
                "tutorial_completion", "tutorial_start", "vip1", "vip2"), arrived);
    }

    @Test
    public void focusShowsAndHidesTheFloatBallAndATouchSpreadsIt() {
        waitForInit();
        game.onWindowFocusChanged(true);
        FloatView ball = floatBall(game);
        assertNotNull(ball);
        // With no touch for 4 seconds of looper time, the ball fades to half alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0.5f, ball.getAlpha(), 0);
        // A single ACTION_DOWN at (1,1) brings the ball back to full alpha.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1f, ball.getAlpha(), 0);
        game.onWindowFocusChanged(false);
        assertNull(floatBall(game));
    }

    @Test
    public void activityResultReachesGoogleSignIn() throws Exception {
        waitForInit();
        game.login();
        tick();
        // Login way 2 starts an activity for a result; that request code is read back below.
        tapLoginWay(2);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // Result code -1 is Activity.RESULT_OK. The sign-in account is returned under the
        // googleSignInAccount extra.
        game.onActivityResult(started.requestCode, -1, new Intent().putExtra("googleSignInAccount", googleAccount()));
        waitUntil(() -> sent("OnAndroidLoginSuccess").size() == 1);
        assertEquals("40", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
    }

    @Test
    @Config(shadows = ShadowRemoteConfig.class)
    public void listenerGetsEventsFlagsAreReportedAtLoginAndBackgroundTimeIsPosted() throws Exception {
        // These flags make the shadow's getBoolean return true for the two keys; the login is then
        // expected to report each of them once as an event.
        ShadowRemoteConfig.flags.put("payer50", true);
        ShadowRemoteConfig.flags.put("payer75_100", true);
        waitForInit();
        assertTrue(listened.contains("sdk_active"));
        guestLoginFromGame();
        waitUntil(() -> server.events().stream().filter(e -> e.get("event").startsWith("payer")).count() == 2);
        assertEquals(1, events("payer50").size());
        assertEquals(1, events("payer75_100").size());

        // While the activity is paused, the looper clock moves 1 s and real time moves at least
        // 100 ms, so the >= 100 check below holds whichever clock pagestaytime comes from.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(100);
        controller.resume();
        waitUntil(() -> server.events().stream().anyMatch(e -> "enterfront".equals(e.get("event"))));
        assertTrue(events("enterbackground").get(0).getLong("pagestaytime") >= 0);
        assertTrue(events("enterfront").get(0).getLong("pagestaytime") >= 100);
    }
}
