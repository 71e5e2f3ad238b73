package com.app.login_ky;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.commom_ky.SdkTestBase;
import com.app.login_ky.view.FloatView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The SDK started against the stand-in server (SdkTestBase), a resumed game activity, and the login
 * callback, whose calls are recorded in {@link #results}.
 */
public abstract class LoginTestBase extends SdkTestBase {
    protected static final String AUTH_STATE = "/upload/project/vngame/isauthrname";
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

    /** The newest showing dialog that holds a view of that id, else null (StartApp too). */
    public static Dialog dialogWith(String idName) {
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

    /** Registers an email account straight on the server. */
    protected void registerEmail(String email, String password) throws IOException {
        post("/sdk/email/regist", Map.of("email", email, "pass", MD5Utils.MD5(password), "pass2", MD5Utils.MD5(password)));
    }

    /** Opens the login menu, ticks the agreement and taps the login way at this place. */
    protected void chooseLoginWay(int position) {
        anchor.login(callBack);
        tick();
        tapLoginWay(position);
    }

    /** Logs in as a guest from the login menu. */
    protected void guestLogin() {
        int reported = results.size(), asked = server.requests(AUTH_STATE).size();
        chooseLoginWay(0);
        waitUntil(() -> results.size() > reported);
        passRealName(asked + 1);
    }

    /** Waits for the login's real-name state and, when the form comes up, fills it in as an adult user would. */
    protected void passRealName(int stateReplies) {
        waitForReplies(AUTH_STATE, stateReplies);
        if (view("ky_auth_name") == null) return;
        fillRealName(1990);
        waitUntil(() -> view("ky_auth_name") == null);
    }

    /** Fills in every field of the real-name form, with a birthday in that year, and taps confirm (StartApp too). */
    public static void fillRealName(int birthYear) {
        type("ky_auth_name", "Kim");
        type("ky_auth_address", "Seoul");
        type("ky_auth_phone", "0123456789");
        type("ky_auth_email", "kim@b.com");
        type("ky_auth_fxdate", "20200101");
        type("ky_auth_spwz", "Seoul");
        type("ky_auth_idcard", "123405678");
        pickBirthday(birthYear);
        click("ky_button_confirm");
    }

    protected static void pickBirthday(int year) {
        pickBirthday(year, 0, 2);
    }

    protected static void pickBirthday(int year, int month, int day) {
        click("ky_auth_birthday");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Registers an email account on the server and logs in with it from the login menu. */
    protected void emailLogin(String email, String password) throws IOException {
        registerEmail(email, password);
        int asked = server.requests(AUTH_STATE).size();
        chooseLoginWay(1);
        type("ky_edit_email_input", email);
        type("ky_edit_pwd_input", password);
        click("ky_button_login");
        waitUntil(() -> results.contains("success"));
        passRealName(asked + 1);
    }

    protected static void tick() {
        ((CheckBox) view("fs_login_check")).setChecked(true);
    }

    /** A tap, as a user makes it a second after the last one (NoDoubleClickUtils drops faster ones). */
    protected static void click(View view) {
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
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

    /** The Google account the sign-in page hands back. */
    protected static GoogleSignInAccount googleAccount() {
        return GoogleSignInAccount.zaa("g-1", "google-id-token", null, null, null, null, null, 0L, "g-1", new HashSet<>());
    }

    /** The float ball on the activity's window, else null. */
    protected static FloatView floatBall(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatView) return (FloatView) decor.getChildAt(i);
        }
        return null;
    }
}
