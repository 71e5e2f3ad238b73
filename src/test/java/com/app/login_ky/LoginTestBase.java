package com.app.login_ky;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.inter.OnSDKEntryCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.standin.SdkStandInServer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server, points the SDK at it (SWITCK_URL), loads the config as the SDK's init
 * does and resumes a game activity; the login callback's calls are recorded in {@link #results}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    protected SdkStandInServer server;
    protected Activity activity;
    protected final List<String> results = new ArrayList<>();
    protected final BaseAnchor anchor = new BaseAnchor();
    protected final BaseLoginCallBack callBack = new BaseLoginCallBack() {
        public void onLoginSuccess() { results.add("success"); }
        public void onLoginFailure(int code, String msg) { results.add("failure " + code); }
        public void onLoginChange() { results.add("change"); }
        public void customerCommitSuccess() { results.add("commit"); }
    };

    @Before
    public void startSdk() throws Exception {
        server = new SdkStandInServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SWITCK_URL", server.start());
        SDKDanaClient.setEventCall((name, params) -> { });
        // CommonPartyInit.init without AppsFlyer and Firebase, whose services are not here: gate, then config
        CommonPartyInit.mContext = app;
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        SDKDanaClient.mFirebaseAnalytics = FirebaseAnalytics.getInstance(app);
        ActivityStack.init(app);
        OkHttpInit.init(app, MetaUtils.getMetaValue(app, "SWITCK_URL"));
        boolean[] ready = new boolean[1];
        OnSDKConfigCallback config = new OnSDKConfigCallback() {
            public void onConfigSuccess(SDKConfigBean configBean) { ready[0] = true; }
            public void onConfigFail(int code) { }
        };
        new SDKConfigPresenter(new OnSDKEntryCallback() {
            public void onGetEntrySuccess() { new SDKConfigPresenter(config).SDKInit(); }
            public void onGetEntryFail(String errorInfo) { }
        }).SDKEntrance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        await(() -> ready[0]);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The login dialog (the newest dialog holding the page container). */
    protected static Dialog loginDialog() {
        return dialogWith("ky_fragment_holder");
    }

    protected static Dialog dialogWith(String idName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(ResourceUtils.getViewId(idName)) != null) return dialogs.get(i);
        }
        return null;
    }

    /** The view of that id in the newest showing dialog that has one, else null. */
    protected static <T extends View> T view(String idName) {
        Dialog dialog = dialogWith(idName);
        return dialog == null ? null : dialog.findViewById(ResourceUtils.getViewId(idName));
    }

    /** Sends what the app would send (common fields aside) straight to the server, e.g. to make an account. */
    protected void post(String path, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        XXUtils.getXXTEAMap(params).forEach(form::add);
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).header("encrypt-type", "xxtea")
                .post(form.build()).build()).execute().close();
    }

    /** Logs in as a guest from the login menu. */
    protected void guestLogin() {
        anchor.login(callBack);
        tick();
        tapLoginWay(0);
        await(() -> results.contains("success"));
    }

    protected static void tick() {
        ((CheckBox) view("fs_login_check")).setChecked(true);
    }

    /** A tap, as a user makes it a second after the last one (NoDoubleClickUtils drops faster ones). */
    protected static void click(View view) {
        try {
            Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(String idName) {
        click(view(idName));
    }

    protected static void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** Taps the login way at this place of the config's support_login_type list. */
    protected static void tapLoginWay(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = view("ky_recyclerView_login_way");
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon")));
    }

    /** The text of the latest toast (ToastUtils shows it 50 ms after the call). */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceUtils.getViewId("toast_text_tv"))).getText().toString();
    }
}
