// Stand-in for the Kakao SDK's UserApiClient (com.kakao.sdk.user), which Maven Central does not serve.
// Kakao's sign-in service can't be reached here: every login answers at once with one stand-in
// account (STAND_IN_USER), and logout only forgets the token. Callbacks are Kotlin functions, as in the SDK.
package com.kakao.sdk.user;

import android.content.Context;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UserApiClient {
    public static final User STAND_IN_USER = new User(1000001L,
            new Account(new Profile("kakao stand-in", "http://127.0.0.1/kakao/avatar.png")));
    private static final UserApiClient instance = new UserApiClient();
    private OAuthToken token;

    public static UserApiClient getInstance() {
        return instance;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null;
    }

    public void loginWithKakaoTalk(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        loginWithKakaoAccount(context, callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        if (KakaoSdk.appKey == null) {
            callback.invoke(null, new IllegalStateException("KakaoSdk.init was not called"));
            return;
        }
        token = new OAuthToken("kakao-" + KakaoSdk.appKey + "-" + STAND_IN_USER.getId());
        callback.invoke(token, null);
    }

    public void me(Function2<User, Throwable, Unit> callback) {
        if (token == null) {
            callback.invoke(null, new IllegalStateException("not logged in"));
        } else {
            callback.invoke(STAND_IN_USER, null);
        }
    }

    public void logout(Function1<Throwable, Unit> callback) {
        token = null;
        callback.invoke(null);
    }
}
