/*
 * Tests the bind page. A guest binds the TWITTER row, then sees that row as connected and binds an
 * email. An email account binds GOOGLE by feeding the page a sign-in result. bindPage opens the
 * page and waits for the moduleList request count it is given, and tap scrolls the login-way list
 * to a row and clicks its icon. Checks use the request parameters the server recorded, the
 * logged-in user's account type and upgraded flag, and whether the page finishes.
 */
package com.app.login_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.view.FsBindAndChangeAccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

/** The bind page (FsBindAndChangeAccountActivity, 1002): providers from the module list, binding one, binding an email. */
public class BindAccountTest extends LoginTestBase {
    /**
     * Adapter positions of rows in fs_recyclerView_login_way, as passed to tap.
     */
    private static final int ACCOUNT = 0, GOOGLE = 1, TWITTER = 6;

    private Activity bindPage(int modules) {
        FsBindAndChangeAccountActivity.launch(activity, FsBindAndChangeAccountActivity.KY_TYPE_BIND);
        Activity page = openStarted(activity, FsBindAndChangeAccountActivity.class);
        // modules is the total number of moduleList requests expected so far, so the second
        // opening within a test passes 2.
        waitForReplies("/sdk/config/moduleList", modules);
        return page;
    }

    private void tap(Activity page, int position) {
        RecyclerView ways = page.findViewById(ResourceUtils.getViewId("fs_recyclerView_login_way"));
        // A row that is off screen has no view holder, so the list is scrolled and laid out for
        // 100 ms before findViewHolderForAdapterPosition is used.
        ways.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(ways.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon")));
    }

    @Test
    public void aGuestBindsAProviderThenSeesItConnectedAndBindsAnEmail() {
        guestLogin();
        Activity page = bindPage(1);
        RecyclerView ways = page.findViewById(ResourceUtils.getViewId("fs_recyclerView_login_way"));
        assertEquals(7, ways.getAdapter().getItemCount()); // the config's ways but guest

        tap(page, TWITTER);
        waitForReplies("/sdk/guest/upgradeToThirdAccount", 1);
        assertEquals("80", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        // Binding the guest to a provider changes the stored account type and closes the page.
        assertTrue(page.isFinishing());

        page = bindPage(2);
        tap(page, TWITTER);
        // Tapping a provider that is already bound only shows the connected message.
        assertEquals(activity.getString(ResourceUtils.getStringId("fs_account_connected")), toast());

        tap(page, ACCOUNT);
        type("ky_edit_email_input", "mail@b.com");
        click("ky_text_send_code");
        waitUntil(() -> server.verifyCode("mail@b.com") != null);
        type("ky_edit_code_input", server.verifyCode("mail@b.com"));
        type("ky_edit_pwd_input", "secret1");
        type("ky_edit_pwd_input_confirm", "secret1");
        click("ky_button_login");
        waitForReplies("/sdk/email/bind", 1);
        assertEquals("mail@b.com", server.users().get(0).get("email"));
        // After the email bind the stored user's upgraded value is 1.
        assertEquals(1, UserInfoOperateUtil.getLoginUserInfo().getUpgraded());
    }

    @Test
    public void anAccountBindsGoogleWithTheResultThePageReceives() throws Exception {
        emailLogin("a@b.com", "secret1");
        Activity page = bindPage(1);
        tap(page, GOOGLE);
        ShadowActivity.IntentForResult signIn = shadowOf(page).getNextStartedActivityForResult();
        // The result goes back to the page through receiveResult, with the intent it started and
        // the account under googleSignInAccount. The bind request then sends channel 6 and a
        // redirect URI on the server's base URL.
        shadowOf(page).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", googleAccount()));
        waitForReplies("/sdk/account/bindThirdAccount", 1);
        Map<String, String> sent = server.requests("/sdk/account/bindThirdAccount").get(0);
        assertEquals("6", sent.get("channel"));
        assertEquals(server.baseUrl() + "/oauth/google", sent.get("redirect_uri"));
        assertEquals("10", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        assertTrue(page.isFinishing());
    }
}
