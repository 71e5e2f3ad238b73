/*
 * Walks the app once, end to end, in the order a player would: the launcher activity, the game
 * activity, SDK initialisation, guest login with the real-name form, two role reports and a
 * payment. Every wait goes through run(), which moves the main looper on until a condition holds.
 * After 600 rounds it gives up without failing, so a step that never happens shows up only as
 * missing printed output. report() advances two counters, so each dialog and each Unity message is
 * printed once, at the first report after it appears.
 */
package com.lanriza.plugin_zt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.SdkTestBase;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.common_mg.SolmeRaSdk;
import com.app.login_ky.LoginTestBase;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The start command (README): the stand-in SDK server on 127.0.0.1 with SWITCK_URL pointing at it
 * (SdkTestBase), the app launched from the manifest's launcher intent, then the Unity game's part
 * through MainActivity's bridge methods. It prints each screen shown and each message the game
 * gets, and asserts nothing. Not a test: surefire's default patterns don't match the name.
 */
public class StartApp extends SdkTestBase {
    /**
     * Counts of dialogs and Unity messages already printed. report() moves them forward, and the
     * login step uses messagesSeen to wait for a new message.
     */
    private int dialogsShown;
    private int messagesSeen;

    @Test
    public void start() throws Exception {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Only resumes are printed, so each screen is logged once each time it comes to the
            // front.
            public void onActivityResumed(Activity activity) { System.out.println("screen: " + activity.getClass().getName()); }
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });

        // The class is taken from the manifest's launcher intent and loaded by name, so whichever
        // activity the manifest names is the one started.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher intent: " + launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        run(first::isFinishing); // unpack of zt.spkg, then the game
        // open() expects the given activity to have started another one, and brings up that
        // intent's activity.
        Activity started = open(first);
        MainActivity game = (MainActivity) started;
        // Uses the same sign of finished initialisation as the tests: the SDK's static mPayAnchor
        // is no longer null.
        run(() -> ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mPayAnchor") != null);
        System.out.println("SDK initialised");
        shadowOf(game).clearNextStartedActivities(); // the notification permission request
        report();

        System.out.println("game: login()");
        game.login();
        report();
        System.out.println("user: ticks the agreement and taps the guest login");
        Dialog login = ShadowDialog.getLatestDialog();
        ((CheckBox) login.findViewById(ResourceUtils.getViewId("fs_login_check"))).setChecked(true);
        // Gives the dialog 100 ms of looper time before its list of login ways is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView ways = login.findViewById(ResourceUtils.getViewId("ky_recyclerView_login_way"));
        // Taps the icon at adapter position 0, which the printed step names as the guest login.
        ways.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon")).performClick();
        // Waits for any message beyond those already printed, that is, the first one the login
        // produces.
        run(() -> UnityPlayer.getSentMessages().size() > messagesSeen);
        run(() -> LoginTestBase.dialogWith("ky_auth_name") != null);
        report();
        System.out.println("user: fills in the real-name form (this user is not verified yet) and confirms");
        Dialog form = LoginTestBase.dialogWith("ky_auth_name");
        LoginTestBase.fillRealName(1990);
        // Waits until the real-name form has closed before the server's report count is printed.
        run(() -> !form.isShowing());
        System.out.println("real-name report at the stand-in: " + server.requests("/upload/project/vngame/report").size());
        run(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog != login && dialog.isShowing())); // the announcement
        report();

        // Common role fields. Each call below copies them and adds its own dataType: 2 for
        // creating the role, 3 for entering the game.
        String role = new JSONObject().put("roleID", "9001").put("roleName", "hero").put("roleLevel", "1").put("serverID", 3).toString();
        System.out.println("game: submitExtendData (create role, then enter the game)");
        game.submitExtendData(new JSONObject(role).put("dataType", 2).toString());
        game.submitExtendData(new JSONObject(role).put("dataType", 3).toString());
        // Both reports must reach the server before moving on.
        run(() -> server.requests("/sdk/account/area").size() == 2);
        report();

        System.out.println("game: pay(json)");
        game.pay(new JSONObject().put("product_Id", "gold_60").put("product_name", "60 gold").put("amount", "1200")
                .put("app_order_Id", "G-1").put("notify_Uri", "https://game.example/notify").put("game_Role_Id", "9001")
                .put("app_user_Name", "hero").put("sid", "3").put("app_Ext1", "x").toString());
        // The pay screen the game started, created through its full lifecycle.
        Activity pay = open(game);
        run(pay::isFinishing); // the Play store is not here: the purchase fails unpaid
        // Prints every order the server holds, with the fields the tests check.
        for (Map<String, String> order : server.orders().values()) {
            System.out.println("order at the stand-in: " + order.get("order_id") + " item " + order.get("productId") + ", amount " + order.get("pay_rmb")
                    + ", app_extra1 " + order.get("app_extra1") + ", app_name " + order.get("app_name") + ", openuid " + order.get("openuid"));
        }
        report();
        System.out.println("done");
    }

    /** Lets the app run, its clock going on, until the condition holds (at most a minute). */
    private static void run(BooleanSupplier condition) throws InterruptedException {
        // 600 rounds of 100 ms each give at most one minute of looper time. The 10 ms real sleep
        // in each round gives work on other threads time to finish.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Opens the activity the given one started, as the system would. */
    private Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Prints the dialogs shown and the game's messages since the last report. */
    private void report() {
        // Idles the looper first, so dialogs and messages still queued are recorded before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            System.out.println("screen: dialog " + dialogs.get(dialogsShown).getClass().getName());
        }
        List<String[]> messages = UnityPlayer.getSentMessages();
        for (; messagesSeen < messages.size(); messagesSeen++) {
            String[] message = messages.get(messagesSeen);
            // Index 0 is the object the message is sent to, 1 the method and 2 the payload.
            System.out.println("game got: " + message[0] + "." + message[1] + "(" + message[2] + ")");
        }
    }
}
