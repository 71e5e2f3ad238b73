/*
 * Drives the account pages reached from the user centre or by LaunchUtils page tags: deleting the
 * account, changing the password by the old one or by an email code, binding a phone, and
 * resetting a forgotten password by email or by phone. Each test types into views and clicks them
 * by resource name, then waits for the server to receive a given path. It then checks the server's
 * stored user, its recorded request parameters, a toast or the logged-in user. setNewPassword does
 * the shared last step, and tap sends raw touch events so a button that takes no taps is seen to
 * ignore them.
 */
package com.app.login_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.R;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.view.FsUserCenterActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class AccountPagesTest extends LoginTestBase {

    /** Sets newpass1 on the new-password page; the page sends it to that path and the account has it. */
    private void setNewPassword(String path) {
        type("ky_edit_new_pwd_input", "newpass1");
        type("ky_edit_new_pwd_input_confirm", "newpass1");
        click("ky_button_confirm");
        waitForReplies(path, 1);
        // The server stores the password as its MD5, so the check compares against MD5 of newpass1
        // whichever path set it.
        assertEquals(MD5Utils.MD5("newpass1"), server.users().get(0).get("pass"));
    }

    /** A finger's tap (down, then up), which a view that takes no tap ignores. */
    private static void tap(View view) {
        // The static lastClickTime is set to 0 before each tap, so a click made just before cannot
        // make this one count as a repeat.
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event comes 50 ms after the down, both at point (1, 1) inside the view. The
        // looper is then idled so any click handling posted by the touch runs before the test goes
        // on.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAccountListsTheGamesWantsDeleteAndSendsIt() {
        guestLogin();
        FsUserCenterActivity.launch(activity, 0);
        Activity centre = openStarted(activity, FsUserCenterActivity.class);
        click(centre.findViewById(ResourceUtils.getViewId("fs_btn_delete_account")));
        waitForReplies("/sdk/account/user/userAppGameName", 1);
        // The games text is built from the appid the page sent to userAppGameName: a dot, the id,
        // then CRLF, so one game gives one such line.
        assertEquals("." + server.requests("/sdk/account/user/userAppGameName").get(0).get("appid") + "\r\n",
                ((TextView) view("tx_delete_games")).getText().toString());
        type("tx_delete", "remove");
        click(view("btn_ok"));
        // A word other than delete only shows the notice and sends nothing. The next try pads
        // delete with spaces and is still accepted.
        assertEquals(View.VISIBLE, view("tx_delete_notice").getVisibility());
        assertTrue(server.requests("/sdk/account/user/unSubscribe").isEmpty());
        type("tx_delete", " delete ");
        click(view("btn_ok"));
        waitForReplies("/sdk/account/user/unSubscribe", 1);
        // After unSubscribe replies, the page shows the general success toast.
        assertEquals(activity.getString(ResourceUtils.getStringId("uh_op_success")), toast());
    }

    @Test
    public void changePasswordChecksTheOldOneAndSetsTheNewOne() throws Exception {
        emailLogin("a@b.com", "secret1");
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_UPDATE_PWD);
        click("ky_image_show_hidden_pwd"); // shown plain, and still a text field to the keyboard
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((TextView) view("ky_edit_pwd_input")).getInputType());
        type("ky_edit_pwd_input", "wrong12");
        click("ky_button_next");
        waitForReplies("/sdk/account/checkPass", 1);
        // A wrong old password reaches checkPass, and the server's message is shown as the toast.
        assertEquals("wrong password", toast());
        type("ky_edit_pwd_input", "secret1");
        click("ky_button_next");
        // With the right old password the page moves on to the new-password inputs.
        waitUntil(() -> view("ky_edit_new_pwd_input") != null);
        type("ky_edit_new_pwd_input", "newpass1");
        type("ky_edit_new_pwd_input_confirm", "newpass2");
        click("ky_button_confirm");
        // Mismatched new passwords are refused on the page with its own message, before any update
        // is sent.
        assertEquals(activity.getString(ResourceUtils.getStringId("ky_input_pwd_confirm_error")), toast());
        type("ky_edit_new_pwd_input_confirm", "newpass1");
        click("ky_button_confirm");
        waitForReplies("/sdk/account/updatePassByOld", 1);
        assertEquals(MD5Utils.MD5("newpass1"), server.users().get(0).get("pass"));
    }

    @Test
    public void bindPhoneWithAPickedCountrySendsACodeAndStoresThePhone() {
        guestLogin();
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_BIND_PHONE);
        click("ky_layout_choose_country");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView countries = popup.getContentView().findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        // Lets the popup's list lay out its rows, so the view holder at position 2 exists before
        // it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        click(countries.findViewHolderForAdapterPosition(2).itemView.findViewById(ResourceUtils.getViewId("question_type_ll")));
        // Position 2 in the country list puts +84 on the page, and the bind request later sends
        // the zone as 84, without the plus sign.
        assertEquals("+84", ((TextView) view("ky_text_zone_input")).getText().toString());
        type("ky_edit_phone_input", "0912345678");
        click("ky_button_send_code");
        // The code is read back from the server's record for this phone, so the test types exactly
        // what was issued.
        waitUntil(() -> server.verifyCode("0912345678") != null);
        type("ky_edit_code_input", server.verifyCode("0912345678"));
        click("ky_button_confirm");
        waitForReplies("/sdk/account/bindMobile", 1);
        assertEquals("84", server.requests("/sdk/account/bindMobile").get(0).get("zone"));
        // After the bind the stored login user carries the phone, so the page updates the local
        // user as well as the server.
        assertEquals("0912345678", UserInfoOperateUtil.getLoginUserInfo().getBind_mobile());
    }

    @Test
    public void forgotPasswordLooksUpTheEmailChecksTheCodeAndSetsTheNewPassword() throws Exception {
        registerEmail("a@b.com", "secret1");
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_FORGET_PWD);
        type("ky_edit_email_input", "a@b.com");
        click("ky_button_next");
        waitUntil(() -> view("ky_find_pwd_tab_layout") != null);
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) view("ky_find_pwd_tab_layout")).getTabCount()); // no phone bound
        click("ky_button_send_code");
        waitUntil(() -> server.verifyCode("a@b.com") != null);
        type("ky_edit_code_input", server.verifyCode("a@b.com"));
        click("ky_button_next");
        waitUntil(() -> view("ky_edit_new_pwd_input") != null);
        setNewPassword("/sdk/account/findPassByEmail");
    }

    @Test
    public void forgotPasswordOffersThePhoneTabForABoundPhoneSendsOneCodeACountdownAndSetsThePasswordByIt() throws Exception {
        emailLogin("a@b.com", "secret1");
        // The token and the server's auth_token are read now, because the code the page requests
        // later is looked up under auth_token, not under the phone.
        String token = UserInfoOperateUtil.getToken(), authToken = server.users().get(0).get("auth_token");
        // The phone is bound by direct posts so the forgot page finds a bound phone. That code
        // request already counts as one /sdk/account/code call, so the page's first send makes the
        // count 2.
        post("/sdk/account/code", Map.of("token", token, "mobile", "0912345678", "zone", "84", "type", "5"));
        post("/sdk/account/bindMobile", Map.of("token", token, "mobile", "0912345678", "zone", "84", "code", server.verifyCode("0912345678")));
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_FORGET_PWD);
        type("ky_edit_email_input", "a@b.com");
        click("ky_button_next");
        waitUntil(() -> view("ky_find_pwd_tab_layout") != null);
        TabLayout tabs = view("ky_find_pwd_tab_layout");
        // With a bound phone the page shows two tabs, against one in the email-only test above,
        // and tab 1 is the one clicked next.
        assertEquals(2, tabs.getTabCount());
        click(tabs.getTabAt(1).view);
        click("ky_button_send_code");
        waitForReplies("/sdk/account/code", 2);
        tap(view("ky_button_send_code")); // during the countdown: no second code
        waitUntil(() -> noCallRunning("/sdk/account/code"));
        assertEquals(2, server.requests("/sdk/account/code").size());
        // Moving the clock on 60 seconds ends the countdown, so the next tap sends the third code
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tap(view("ky_button_send_code")); // after it: a new one
        waitForReplies("/sdk/account/code", 3);
        type("ky_edit_code_input", server.verifyCode(authToken));
        click("ky_button_next");
        waitUntil(() -> view("ky_edit_new_pwd_input") != null);
        // A single checkCode request shows the code was checked once before the new-password page
        // opened.
        assertEquals(1, server.requests("/sdk/account/checkCode").size());
        setNewPassword("/sdk/account/findPassByMobile");
    }

    @Test
    public void changePasswordByEmailCodeSetsItForTheLoggedInUserAndTheHintReportsTheLogin() throws Exception {
        emailLogin("a@b.com", "secret1");
        // The code this page sends is then looked up on the server by this auth_token.
        String authToken = server.users().get(0).get("auth_token");
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_UPDATE_PWD);
        TabLayout tabs = view("ky_find_pwd_tab_layout");
        click(tabs.getTabAt(1).view);
        click("ky_button_send_code"); // the page has no email or auth_token of its own: both go empty
        waitUntil(() -> server.verifyCode(authToken) != null);
        type("ky_edit_code_input", server.verifyCode(authToken));
        click("ky_button_next");
        waitUntil(() -> view("ky_edit_new_pwd_input") != null);
        setNewPassword("/sdk/account/findPassByEmail");
        // Setting the password shows a hint; confirming it reports through the callback, so
        // results holds the login's success and this one.
        click("ky_button_confirm"); // the hint's button
        assertEquals(List.of("success", "success"), results);
    }
}
