/*
 * Drives each third-party sign-in from the login menu and checks one shared outcome through
 * signIn: a "success" callback, a stored user of the expected account type, a closed login dialog,
 * and the auth_info JSON sent to /third/authorize. Google, Facebook and Line start an activity for
 * result, and the test answers it through anchor.onActivityResult with RESULT_OK (-1). Kakao and
 * Twitter complete without any answer from the test, so only the menu tap precedes signIn.
 */
package com.app.login_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.kakao.sdk.user.UserApiClient;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Each provider's sign-in ends in THIRD_LOGIN and a stored user of that provider's account type. */
public class ThirdLoginTest extends LoginTestBase {
    /**
     * Positions in the login-way list that chooseLoginWay taps, so they follow the order of the
     * config's support_login_type list rather than any provider code.
     */
    private static final int GOOGLE = 2, FACEBOOK = 3, KAKAO = 5, LINE = 6, TWITTER = 7;

    /**
     * Only the first recorded /third/authorize request is parsed, so each test relies on its
     * sign-in being the first one sent in that run.
     */
    private JSONObject signIn(String accountType) throws Exception {
        waitUntil(() -> results.contains("success"));
        assertEquals(accountType, UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        assertNull(loginDialog());
        return new JSONObject(server.requests("/third/authorize").get(0).get("auth_info"));
    }

    @Test
    public void google() throws Exception {
        chooseLoginWay(GOOGLE);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The Intent carries the account from googleAccount(), whose id token is
        // "google-id-token", which is asserted below.
        anchor.onActivityResult(started.requestCode, -1, new Intent().putExtra("googleSignInAccount", googleAccount()));
        JSONObject sent = signIn("40");
        assertEquals("google-id-token", sent.getString("idToken"));
        // The channel is a top-level form field, not part of auth_info, so it is read from the
        // request itself.
        assertEquals("6", server.requests("/third/authorize").get(0).get("channel"));
    }

    @Test
    public void facebook() throws Exception {
        chooseLoginWay(FACEBOOK);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request the login built is reused, so the token carries the same application id and
        // permissions that were asked for.
        LoginClient.Request request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), "fb-1", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        anchor.onActivityResult(started.requestCode, -1,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token)));
        JSONObject sent = signIn("50");
        assertEquals("fb-1", sent.getString("userID"));
    }

    @Test
    public void kakaoSendsTheProfilePicture() throws Exception {
        chooseLoginWay(KAKAO);
        JSONObject sent = signIn("100");
        // The avatar sent must be the profile image URL of the user the Kakao client returns.
        assertEquals(UserApiClient.STAND_IN_USER.getKakaoAccount().getProfile().getProfileImageUrl(), sent.getString("avatar"));
    }

    @Test
    public void line() throws Exception {
        chooseLoginWay(LINE);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        anchor.onActivityResult(started.requestCode, -1, started.intent); // the stand-in's answer
        // Only the "line-" prefix of the access token is checked, not the full value.
        assertTrue(signIn("70").getString("accessToken").startsWith("line-"));
    }

    @Test
    public void twitter() throws Exception {
        chooseLoginWay(TWITTER);
        // userID is read as a long because the session's getUserId is compared directly.
        assertEquals(TwitterAuthClient.STAND_IN_SESSION.getUserId(), signIn("80").getLong("userID"));
    }
}
