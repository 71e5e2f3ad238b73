package com.app.login_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.R;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.view.FsUserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class AccountPagesTest extends LoginTestBase {

    private void emailLogin(String email, String password) throws Exception {
        post("/sdk/email/regist", Map.of("email", email, "pass", MD5Utils.MD5(password), "pass2", MD5Utils.MD5(password)));
        anchor.login(callBack);
        tick();
        tapLoginWay(1);
        type("ky_edit_email_input", email);
        type("ky_edit_pwd_input", password);
        click("ky_button_login");
        waitUntil(() -> results.contains("success"));
    }

    @Test
    public void deleteAccountListsTheGamesWantsDeleteAndSendsIt() {
        guestLogin();
        FsUserCenterActivity.launch(activity, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity centre = Robolectric.buildActivity(FsUserCenterActivity.class, started).setup().get();
        click(centre.findViewById(ResourceUtils.getViewId("fs_btn_delete_account")));
        waitForReplies("/sdk/account/user/userAppGameName", 1);
        assertEquals("." + server.requests("/sdk/account/user/userAppGameName").get(0).get("appid") + "\r\n",
                ((TextView) view("tx_delete_games")).getText().toString());
        type("tx_delete", "remove");
        click(view("btn_ok"));
        assertEquals(View.VISIBLE, view("tx_delete_notice").getVisibility());
        assertTrue(server.requests("/sdk/account/user/unSubscribe").isEmpty());
        type("tx_delete", " delete ");
        click(view("btn_ok"));
        waitForReplies("/sdk/account/user/unSubscribe", 1);
        assertEquals(activity.getString(ResourceUtils.getStringId("uh_op_success")), toast());
    }

    @Test
    public void changePasswordChecksTheOldOneAndSetsTheNewOne() throws Exception {
        emailLogin("a@b.com", "secret1");
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_UPDATE_PWD);
        type("ky_edit_pwd_input", "wrong12");
        click("ky_button_next");
        waitForReplies("/sdk/account/checkPass", 1);
        assertEquals("wrong password", toast());
        type("ky_edit_pwd_input", "secret1");
        click("ky_button_next");
        waitUntil(() -> view("ky_edit_new_pwd_input") != null);
        type("ky_edit_new_pwd_input", "newpass1");
        type("ky_edit_new_pwd_input_confirm", "newpass2");
        click("ky_button_confirm");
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
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        click(countries.findViewHolderForAdapterPosition(2).itemView.findViewById(ResourceUtils.getViewId("question_type_ll")));
        assertEquals("+84", ((TextView) view("ky_text_zone_input")).getText().toString());
        type("ky_edit_phone_input", "0912345678");
        click("ky_button_send_code");
        waitUntil(() -> server.verifyCode("0912345678") != null);
        type("ky_edit_code_input", server.verifyCode("0912345678"));
        click("ky_button_confirm");
        waitForReplies("/sdk/account/bindMobile", 1);
        assertEquals("84", server.requests("/sdk/account/bindMobile").get(0).get("zone"));
        assertEquals("0912345678", UserInfoOperateUtil.getLoginUserInfo().getBind_mobile());
    }

    @Test
    public void forgotPasswordLooksUpTheEmailChecksTheCodeAndSetsTheNewPassword() throws Exception {
        post("/sdk/email/regist", Map.of("email", "a@b.com", "pass", MD5Utils.MD5("secret1"), "pass2", MD5Utils.MD5("secret1")));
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
        type("ky_edit_new_pwd_input", "newpass1");
        type("ky_edit_new_pwd_input_confirm", "newpass1");
        click("ky_button_confirm");
        waitForReplies("/sdk/account/findPassByEmail", 1);
        assertEquals(MD5Utils.MD5("newpass1"), server.users().get(0).get("pass"));
    }
}
