/*
 * Tests the login dialog opened through BaseAnchor.login or LaunchUtils page tags. The ways
 * covered are guest, email login and registration, forgot password, citation code, automatic
 * login, pending account deletion, guest upgrade, the real-name form and the agreement tabs.
 * Results reported to the login callback are collected in order as "success" or a failure with its
 * code. Tests check them together with toasts, shown dialogs, the stored login user and the
 * requests the server recorded. Steps depend on earlier ones: for example, a code must be sent
 * before it can be read back from the server and typed.
 */
package com.app.login_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.R;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.utils.LaunchUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LoginDialogTest extends LoginTestBase {

    /**
     * Looks up a string resource by name through ResourceUtils, so toasts can be compared with the
     * app's own text.
     */
    private String string(String name) {
        return activity.getString(ResourceUtils.getStringId(name));
    }

    @Test
    public void menuListsTheConfiguredWaysNeedsTheAgreementAndCloseReportsCancel() {
        anchor.login(callBack);
        RecyclerView ways = view("ky_recyclerView_login_way");
        // The menu shows 8 login ways, taken from the server's config.
        assertEquals(8, ways.getAdapter().getItemCount());

        // Choosing a way before accepting the agreement shows the unchecked-agreement toast and
        // sends no guest login.
        tapLoginWay(0);
        assertEquals(string("ky_register_agree_uncheck"), toast());
        assertTrue(server.requests("/sdk/guest/login").isEmpty());

        click("ky_button_close");
        // Closing the dialog reports one failure with code 20002 and leaves no login dialog open.
        assertEquals(List.of("failure 20002"), results);
        assertNull(loginDialog());
    }

    @Test
    public void guestLoginStoresTheUserWelcomesAndCloses() {
        chooseLoginWay(0);
        waitUntil(() -> !results.isEmpty());
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        assertEquals(server.users().get(0).get("user_id"), user.getUser_id());
        assertEquals("30", user.getAccount_type());
        // The welcome toast includes the username the server assigned.
        assertTrue(toast().contains(user.getUsername()));
        assertNull(loginDialog());
        assertEquals(List.of("success"), results);
    }

    @Test
    public void aLoginTheServerDoesNotAnswerShowsOneMessage() {
        server.stop();
        chooseLoginWay(0);
        waitForReplies("/sdk/guest/login", 0);
        // With the server stopped the failed login shows this message, and exactly one toast is
        // shown in the whole test.
        assertEquals("Server data exception", toast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void emailLoginSendsTheMd5PasswordAndAWrongOneIsCountedUnderTheEmail() throws Exception {
        registerEmail("a@b.com", "secret1");
        chooseLoginWay(1);
        type("ky_edit_email_input", "a@b.com");
        type("ky_edit_pwd_input", "wrong12");
        click("ky_button_login");
        waitUntil(() -> server.requests("/sdk/email/login").size() == 1);
        // Waits for both the request and the local error record, which is keyed by the email typed
        // in.
        waitUntil(() -> UserInfoOperateUtil.getErrorLoginBean("a@b.com") != null);
        assertEquals("wrong account or password", toast());

        type("ky_edit_pwd_input", "secret1");
        click("ky_button_login");
        waitUntil(() -> results.contains("success"));
        // The second login request, at index 1, carries the MD5 of the password rather than the
        // plain text.
        assertEquals(MD5Utils.MD5("secret1"), server.requests("/sdk/email/login").get(1).get("pass"));
        assertEquals("10", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        assertNull(loginDialog());
    }

    @Test
    public void registerRefusesBadInputThenRegistersAfterTheConfirmDialog() {
        chooseLoginWay(1);
        click("ky_text_register");
        ((CheckBox) view("ky_checkbox_agree")).setChecked(true);
        type("ky_edit_email_input", "not-an-email");
        type("ky_edit_pwd_input", "secret1");
        type("ky_edit_code_input", "secret1");
        click("ky_button_login");
        // An invalid email is refused first with the email message, before the password is looked
        // at.
        assertEquals(string("ky_login_input_email"), toast());
        type("ky_edit_email_input", "new@b.com");
        type("ky_edit_pwd_input", "123");
        type("ky_edit_code_input", "123");
        click("ky_button_login");
        // A 3-character password is refused with the password-format message, and neither refused
        // try reaches regist.
        assertEquals(string("ky_input_correct_password_"), toast());
        assertTrue(server.requests("/sdk/email/regist").isEmpty());

        type("ky_edit_pwd_input", "secret1");
        type("ky_edit_code_input", "secret1");
        click("ky_button_login");
        click("ky_button_confirm"); // the confirm dialog showing the email
        waitUntil(() -> UserInfoOperateUtil.getLoginUserInfo() != null);
        assertEquals("new@b.com", server.users().get(0).get("email"));
        assertTrue(toast().contains("new@b.com"));
        click(dialogWith("ky_text_content").findViewById(ResourceUtils.getViewId("ky_button_confirm"))); // register success hint
        assertEquals(List.of("success"), results);
    }

    @Test
    public void forgotPasswordSendsACodeResetsAndTheNewPasswordLogsIn() throws Exception {
        registerEmail("a@b.com", "secret1");
        chooseLoginWay(1);
        click("forget_pwd_tv");
        type("ky_edit_email_input", "a@b.com");
        click("ky_text_send_code");
        waitUntil(() -> server.verifyCode("a@b.com") != null);
        type("ky_edit_code_input", server.verifyCode("a@b.com"));
        type("ky_edit_pwd_input", "newpass1");
        type("ky_edit_pwd_input_confirm", "newpass1");
        click("ky_button_login");
        waitUntil(() -> view("forget_pwd_tv") != null); // back on the login page

        type("ky_edit_email_input", "a@b.com");
        type("ky_edit_pwd_input", "newpass1");
        click("ky_button_login");
        waitUntil(() -> results.contains("success"));
    }

    @Test
    public void citationCreateShowsTheCodeCopiesItAndLogsInWithIt() {
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_UPGRADE);
        tick();
        // The citation way is at position 4, both on the upgrade menu here and in chooseLoginWay
        // later.
        tapLoginWay(4);
        type("ed_citation_pwd", "secret1");
        type("ed_citation_pwd_cf", "secret1");
        click("btn_citation_create");
        // Creating the account first asks for confirmation in a dialog that has both cancel and
        // confirm buttons.
        click(dialogWith("ky_button_cancel").findViewById(ResourceUtils.getViewId("ky_button_confirm")));
        waitUntil(() -> view("tx_citation_code") != null);
        String code = ((TextView) view("tx_citation_code")).getText().toString();
        // The code shown is the citation the server stored for the user, and the copy button puts
        // that same text on the clipboard.
        assertEquals(server.users().get(0).get("citation"), code);
        click("ky_button_copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click("delete_bt");

        chooseLoginWay(4);
        type("ed_citation_code", code);
        type("ed_citation_pw", "secret1");
        click("btn_citation_login");
        waitUntil(() -> results.contains("success"));
        assertEquals("90", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
    }

    @Test
    public void autoLoginLogsInAgainWithoutTheMenu() {
        guestLogin();
        // Counts the dialogs shown so far, so the check at the end allows at most one more.
        int dialogs = ShadowDialog.getShownDialogs().size();
        new BaseAnchor().login(callBack);
        waitUntil(() -> results.size() == 2);
        assertEquals(List.of("success", "success"), results);
        // The second login uses loginCode once and never shows the menu.
        assertEquals(1, server.requests("/sdk/account/loginCode").size());
        assertNull(loginDialog());
        assertTrue(ShadowDialog.getShownDialogs().size() <= dialogs + 1); // a loading spinner at most
    }

    @Test
    public void pendingDeletionShowsTheNoticeAndItsSecondOkCancelsTheDeletion() throws Exception {
        guestLogin();
        post("/sdk/account/user/unSubscribe", Map.of("token", UserInfoOperateUtil.getToken()));
        UserInfoOperateUtil.deleteLoginUser();
        guestLogin();
        Dialog notice = dialogWith("notice_content");
        TextView content = notice.findViewById(R.id.notice_content);
        String first = content.getText().toString();
        // The notice must contain the date seven days from now in yyyy-MM-dd form. 7 * 24 * 3600 *
        // 1000L is one week in milliseconds, made long by the L.
        String inAWeek = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L));
        assertTrue(first, first.contains(inAWeek));
        click(notice.findViewById(R.id.btn_ok));
        // The first OK only changes the text to the second notice and sends nothing.
        assertEquals(activity.getString(R.string.uh_login_delete_content_notice2), content.getText().toString());
        assertTrue(server.requests("/sdk/account/user/cancleUnSubscribe").isEmpty());
        // The second OK sends cancleUnSubscribe once and closes the notice, whose text differs
        // from the first by then.
        click(notice.findViewById(R.id.btn_ok));
        waitUntil(() -> server.requests("/sdk/account/user/cancleUnSubscribe").size() == 1);
        assertFalse(notice.isShowing());
        assertFalse(first.equals(content.getText().toString()));
    }

    @Test
    public void upgradeMenuBindsTheGuestToAnEmailAccount() {
        guestLogin();
        // A fresh guest can still be upgraded; after the email bind isUpgrade turns false.
        assertTrue(UserInfoOperateUtil.isUpgrade());
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_UPGRADE);
        tick();
        tapLoginWay(1);
        type("ky_edit_email_input", "up@b.com");
        click("ky_button_send_code");
        waitUntil(() -> server.verifyCode("up@b.com") != null);
        type("ky_edit_code_input", server.verifyCode("up@b.com"));
        type("ky_edit_pwd_input", "secret1");
        click("ky_button_login");
        waitUntil(() -> !UserInfoOperateUtil.isUpgrade());
        assertEquals(1, server.requests("/sdk/guest/upgradeToAccount").size());
        assertEquals("up@b.com", server.users().get(0).get("email"));
    }

    @Test
    public void aLoginNotYetVerifiedBringsUpTheRealNameFormThatRefusesAnUnderAgeBirthdayAndSendsAValidOne() {
        chooseLoginWay(0);
        waitForReplies(AUTH_STATE, 1);
        // A 2015 birthday is under eighteen, so the form refuses it with a toast.
        fillRealName(2015);
        assertEquals(string("auth_tips_no18"), toast());
        // Eighteen years ago plus one day is one day short of eighteen, the closest birthday that
        // is still refused. Calendar months start at 0 and are passed to pickBirthday as they are.
        Calendar eighteenTomorrow = Calendar.getInstance();
        eighteenTomorrow.add(Calendar.YEAR, -18);
        eighteenTomorrow.add(Calendar.DATE, 1);
        pickBirthday(eighteenTomorrow.get(Calendar.YEAR), eighteenTomorrow.get(Calendar.MONTH), eighteenTomorrow.get(Calendar.DAY_OF_MONTH));
        click("ky_button_confirm");
        assertEquals(string("auth_tips_no18"), toast());
        assertTrue(server.requests("/upload/project/vngame/report").isEmpty());

        pickBirthday(1990);
        click("ky_button_confirm");
        waitUntil(() -> view("ky_auth_name") == null);
        Map<String, String> sent = server.requests("/upload/project/vngame/report").get(0);
        // The 1990 birthday is reported as 19900102, together with the logged-in user's id.
        assertEquals("19900102", sent.get("birth"));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), sent.get("userId"));

        anchor.login(callBack); // the next login, automatic: verified now, so no form
        waitForReplies(AUTH_STATE, 2);
        assertNull(view("ky_auth_name"));
    }

    @Test
    public void agreementShowsBothTabsWithTheConfiguredProtocols() {
        anchor.login(callBack);
        click("user_aggrement");
        TabLayout tabs = view("ky_find_pwd_tab_layout");
        assertEquals(2, tabs.getTabCount());
        // The first tab shows the privacy protocol URL on the server's base URL, and tab 1 shows
        // the user protocol URL.
        assertEquals(server.baseUrl() + "/protocol/privacy", ((TextView) view("ky_text_content")).getText().toString());
        click(tabs.getTabAt(1).view);
        assertEquals(server.baseUrl() + "/protocol/user", ((TextView) view("ky_text_content")).getText().toString());
    }
}
