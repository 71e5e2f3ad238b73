package com.app.login_ky;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.commom_ky.SdkTestBase;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK started against the stand-in server (SdkTestBase), a resumed game activity, and the login
 * callback, whose calls are recorded in {@link #results}.
 */
public abstract class LoginTestBase extends SdkTestBase {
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
    public void startGame() {
        SDKDanaClient.setEventCall((name, params) -> { });
        initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        int reported = results.size();
        anchor.login(callBack);
        tick();
        tapLoginWay(0);
        waitUntil(() -> results.size() > reported);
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
