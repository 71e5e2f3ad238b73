/*
 * Starts a third-party sign-in with one of several providers and turns each provider's result into
 * a JSON string for a single listener. thirdLogin stores the listener, login type and activity in
 * the singleton, then launches that provider's flow. Kakao reports through its own callbacks.
 * Google, Line, Twitter and Facebook results come back through the host activity, which must pass
 * them to onActivityResult. Success calls onLoginSuccess with provider-specific keys, a cancel
 * calls onLoginCancel and an error calls onLoginFailure, and several outcomes also send analytics
 * events. Because this state is shared, a new thirdLogin call replaces the listener and type that
 * any pending flow will report to.
 */
package com.app.login_ky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.dialog.BindEmailDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.User;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public class KyLoginApi {
    private static KyLoginApi mLoginApi;
    private OnThirdLoginListener mListener;
    private ThirdLoginType mLoginType;
    /**
     * These request codes let onActivityResult tell Google and Line results apart; any other code
     * is routed by mLoginType instead.
     */
    private static final int Google_Request_Code = 10002;
    private static final int Line_Request_Code = 10003;
    /**
     * The activity from the latest thirdLogin; lineLogin reads it both to build its intent and to
     * start it for a result.
     */
    private Activity context;

    private CallbackManager callbackManager;
    private String lineChannelID = "";
    /**
     * Created on the first Twitter login and reused after that; onActivityResult passes Twitter
     * results to it.
     */
    private TwitterAuthClient mTwitterAuthClient;


    private KyLoginApi() {
    }

    public static KyLoginApi getInstance() {
        if (mLoginApi == null) {
            synchronized (KyLoginApi.class) {
                if (mLoginApi == null) {
                    mLoginApi = new KyLoginApi();
                }
            }
        }
        return mLoginApi;
    }


    public void thirdLogin(Activity activity, ThirdLoginType type, OnThirdLoginListener listener) {
        mListener = listener;
        mLoginType = type;
        this.context = activity;
        // The click event is sent before the switch, so it fires even when a branch later returns
        // early because configuration is missing.
        SDKDanaClient.eventCallBack.onEevntCallBack("click_third_login", "" + type);
        switch (type) {
            case Login_Tag_FaceBook:
                // Clearing the current token and logging out first forces a fresh Facebook sign-in
                // instead of reusing a cached session.
                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logOut();
                // A new CallbackManager is made for each attempt; it must be the same one that
                // onActivityResult passes the result to, or facebookCallback never runs.
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "gaming_profile"));
                break;
            case Login_Tag_Google:
                String googleServerClientId = MetaUtils.getGoogleServerClientId(activity);
                // Without the server client id, the ID token cannot be requested; the method
                // returns after only a log entry, and the listener gets no callback.
                if (googleServerClientId.isEmpty()) {
                    Log.e("KyLoginApi", "请设置google登录requestIdToken所需要的server_client_id,否则无法获取用户的Id_Token");
                    return;
                }
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestId()
                        .requestIdToken(googleServerClientId)
                        .build();
                GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, gso);
                // Signs out any previous Google account before the sign-in intent is launched, so
                // the user chooses an account again.
                signInClient.signOut();
                Intent signInIntent = signInClient.getSignInIntent();
                // The result comes back to the host activity under Google_Request_Code and is
                // parsed in onActivityResult.
                activity.startActivityForResult(signInIntent, Google_Request_Code);
                break;
            case Login_Tag_Line://line登录
                lineLogin();
                break;
            case Login_Tag_Twitter:
                loginTwitter(activity);
                break;
            case Login_Tag_kakao:
                loginKakaoPre(activity);
                break;
            case Bind_Tag_Email:
                // Email binding opens a dialog instead of a provider flow. On confirm it finishes
                // whichever activity is on top of the stack, and this branch never calls the
                // listener.
                BindEmailDialog dialog = new BindEmailDialog(activity, new ComfirmCitationCallBack() {
                    @Override
                    public void comfirm() {
                        Log.i("sklog", "comfirm");
                        Activity topActivity = ActivityStack.getTopActivity();
                        topActivity.finish();
                    }
                });
                dialog.show();
                break;
        }


    }

    private void loginKakaoPre(Activity activity) {
        String kakaoKey = MetaUtils.getKakaoKey(activity);
        // As with Google, a missing key ends the attempt with only a log entry and no listener
        // callback.
        if (kakaoKey.isEmpty()) {
            Log.e("KyLoginApi", "请设置kakao登录所需要的KAKAO_KEY,否则无法使用");
            return;
        }
        KakaoSdk.init(activity, kakaoKey);
        // 先登出再登录
        UserApiClient.getInstance().logout(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                loginKakao(activity);
                return null;
            }
        });
    }

    private void loginKakao(Activity activity) {
        // Both Kakao login paths share this callback. Once a token arrives, it fetches the user
        // and builds JSON with userId, plus nickname and avatar when the account has a profile.
        Function2<OAuthToken, Throwable, Unit> oauthCallback = new Function2<OAuthToken, Throwable, Unit>() {
            @Override
            public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
                if (throwable == null) {
                    // 查询用户的信息
                    UserApiClient.getInstance().me(new Function2<User, Throwable, Unit>() {
                        @Override
                        public Unit invoke(User user, Throwable throwable) {
                            if (throwable == null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("userId", user.getId());
                                    if (user.getKakaoAccount() != null && user.getKakaoAccount().getProfile() != null) {
                                        jsonObject.put("nickname", user.getKakaoAccount().getProfile().getNickname());
                                        jsonObject.put("avatar", user.getKakaoAccount().getProfile().getProfileImageUrl());
                                    }

                                    mListener.onLoginSuccess(jsonObject.toString(), mLoginType);

                                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "success");
                                    SDKDanaClient.postThirdLoginComplete("kakao");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("KyLoginApi", e.toString());
                                    mListener.onLoginFailure("kakao user fail");
                                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                                }

                            } else {
                                Log.e("KyLoginApi", throwable.toString());
                                mListener.onLoginFailure(throwable.toString());
                                SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                            }
                            return null;
                        }
                    });
                } else {
                    Log.e("KyLoginApi", throwable.toString());
                    // A token failure reports to the listener but, unlike the profile-lookup
                    // failure above, sends no third_login_complete event.
                    mListener.onLoginFailure(throwable.toString());
                }

                return null;
            }
        };

        // Uses the KakaoTalk app when it can log in, and otherwise falls back to Kakao account
        // login.
        if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(activity)) {
            UserApiClient.getInstance().loginWithKakaoTalk(activity, oauthCallback);
        } else {
            UserApiClient.getInstance().loginWithKakaoAccount(activity, oauthCallback);
        }
    }

    /**
     * The success JSON carries name, userID, authToken and authTokenSecret. The callback runs only
     * after onActivityResult passes the Twitter result to mTwitterAuthClient.
     */
    public void loginTwitter(Activity activity) {
        if (mTwitterAuthClient == null) {
            mTwitterAuthClient = new TwitterAuthClient();
        }
        mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // 第三方登录成功
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", result.data.getUserName());
                    jsonObject.put("userID", result.data.getUserId());
                    jsonObject.put("authToken", result.data.getAuthToken().token);
                    jsonObject.put("authTokenSecret", result.data.getAuthToken().secret);

                    mListener.onLoginSuccess(jsonObject.toString(), mLoginType);
                } catch (JSONException e) {
                    mListener.onLoginFailure("twitter login fail");
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(TwitterException exception) {
                mListener.onLoginFailure(exception.getMessage());
                exception.printStackTrace();
            }
        });
    }

    /**
     * line 登录
     */
    private void lineLogin() {
        lineChannelID = MetaUtils.getLineChannelId(context);
        Intent loginIntent = null;
        // Uses the Line app when it is installed, and otherwise the login that runs without the
        // app. Both request only the profile scope.
        if (checkApkExist(context, "jp.naver.line.android")) {
            loginIntent = LineLoginApi.getLoginIntent(
                    context,
                    lineChannelID,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        } else {
            loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(
                    context,
                    lineChannelID,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        }
        // The result comes back under Line_Request_Code and goes to handleLineResult through
        // onActivityResult.
        context.startActivityForResult(loginIntent, Line_Request_Code);
    }

    /**
     * Returns true when the package manager has information for the package; any exception during
     * the lookup yields false, as does a null name.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null) return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //第三方登录结果回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only for these four types; for Kakao, Naver, email binding or an
        // unset type the call does nothing.
        if (mLoginType == ThirdLoginType.Login_Tag_Google
                || mLoginType == ThirdLoginType.Login_Tag_FaceBook
                || mLoginType == ThirdLoginType.Login_Tag_Line
                || mLoginType == ThirdLoginType.Login_Tag_Twitter) {
            // Routing goes by request code first: 10002 goes to Google and 10003 to Line, whatever
            // the type. After that, Twitter is chosen by type, and everything else goes to
            // Facebook's CallbackManager.
            if (requestCode == Google_Request_Code) {
                //google登录回调处理
                if (data != null) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleGoogleResult(result);
                }

            } else if (requestCode == Line_Request_Code) {
                //line登录回调处理
                handleLineResult(data);

            } else if (mLoginType == ThirdLoginType.Login_Tag_Twitter) {
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            } else {
                //facebook登录回调处理
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void handleGoogleResult(GoogleSignInResult result) {
        // On success the JSON carries userID and idToken; the token can be present because
        // requestIdToken was set in thirdLogin.
        if (result.isSuccess()) {
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            if (signInAccount != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userID", signInAccount.getId());
                    jsonObject.put("idToken", signInAccount.getIdToken());
                    mListener.onLoginSuccess(jsonObject.toString(), mLoginType);

                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "success");
                    SDKDanaClient.postThirdLoginComplete("google");

                } catch (JSONException e) {
                    mListener.onLoginFailure("google login fail");
                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                    e.printStackTrace();
                }
            } else {
                mListener.onLoginFailure("google login fail");
                SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
            }

        } else {
            // A cancel is reported when the status is the RESULT_CANCELED object or carries
            // SIGN_IN_CANCELLED; every other unsuccessful result becomes a failure.
            if (result.getStatus() != Status.RESULT_CANCELED && result.getStatus().getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                mListener.onLoginFailure("google login fail");
            } else {
                mListener.onLoginCancel();
            }

        }
    }

    private void handleLineResult(Intent data) {
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        // On success the JSON carries only the access token. CANCEL maps to onLoginCancel, and
        // every other response code maps to a failure.
        if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
            JSONObject jsonObject = new JSONObject();
            String accessToken = result.getLineCredential().getAccessToken().getTokenString();
            try {
                jsonObject.put("accessToken", accessToken);
                mListener.onLoginSuccess(jsonObject.toString(), mLoginType);
            } catch (JSONException e) {
                mListener.onLoginFailure(e.toString());
                e.printStackTrace();
            }
        } else if (result.getResponseCode() == LineApiResponseCode.CANCEL) {
            mListener.onLoginCancel();
        } else {
            mListener.onLoginFailure("line login fail");
        }

    }

    /**
     * Registered with the CallbackManager created in thirdLogin, and invoked once onActivityResult
     * passes the result to that manager.
     */
    private FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accessToken", loginResult.getAccessToken().getToken());
                    jsonObject.put("userID", loginResult.getAccessToken().getUserId());
                    mListener.onLoginSuccess(jsonObject.toString(), mLoginType);

                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "success");
                    SDKDanaClient.postThirdLoginComplete("facebook");

                } catch (JSONException e) {
                    mListener.onLoginFailure("facebook login fail");
                    SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
                    e.printStackTrace();
                }
            } else {
                mListener.onLoginFailure("facebook login fail");
                SDKDanaClient.eventCallBack.onEevntCallBack("third_login_complete", "fail");
            }

        }

        @Override
        public void onCancel() {
            // A cancel while an unexpired token exists counts as a success with that token, so a
            // user who has already authorised still gets logged in.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accessToken", accessToken.getToken());
                    jsonObject.put("userID", accessToken.getUserId());
                    mListener.onLoginSuccess(jsonObject.toString(), mLoginType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.onLoginCancel();
                }
            } else {
                if (mListener != null)
                    mListener.onLoginCancel();
            }
        }

        @Override
        public void onError(FacebookException exception) {
            // An authorization error with a current token logs Facebook out, so the next attempt
            // does not start from that session; the failure is still reported.
            if (exception instanceof FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    //登出facebook
                    LoginManager.getInstance().logOut();
                }
            }
            if (mListener != null) {
                mListener.onLoginFailure(exception.toString());
            }
        }
    };


    /**
     * Receives the outcome of each attempt. On success, data is a JSON string whose keys depend on
     * the provider, as built in each handler.
     */
    public interface OnThirdLoginListener {
        void onLoginSuccess(String data, ThirdLoginType loginType);

        void onLoginFailure(String errorMsg);

        void onLoginCancel();
    }

    /**
     * Login_Tag_Naver has no branch in thirdLogin, so passing it only sends the click event.
     */
    public enum ThirdLoginType {
        Login_Tag_Naver,//naver login
        Login_Tag_FaceBook, //facebook login
        Login_Tag_Google, //google login
        Login_Tag_Line,//line login
        Login_Tag_Twitter,//twitter login
        Login_Tag_kakao, // kakao login
        Bind_Tag_Email;
    }
}
