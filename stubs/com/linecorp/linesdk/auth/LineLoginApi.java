// Stand-in for the LINE SDK's LineLoginApi (com.linecorp.linesdk.auth), which Maven Central does not serve.
// LINE's sign-in service can't be reached here. The login Intent already carries the stand-in
// account's access token (for the channel asked for); the screen it names is not here, so whoever
// answers in its place hands that Intent back as the result. No Intent back (null) is a cancel.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineLoginApi {
    public static final String EXTRA_ACCESS_TOKEN = "com.linecorp.linesdk.access_token";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("jp.naver.line.android.intent.action.LOGIN")
                .putExtra(EXTRA_ACCESS_TOKEN, "line-" + channelId + "-stand-in");
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent().setClassName(context, "com.linecorp.linesdk.auth.internal.LineAuthenticationActivity")
                .putExtra(EXTRA_ACCESS_TOKEN, "line-" + channelId + "-stand-in");
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        }
        String token = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null);
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(token)));
    }
}
