// Stand-in for the Twitter Kit's TwitterAuthClient (com.twitter.sdk.android.core.identity), which Maven
// Central does not serve. Twitter's sign-in service can't be reached here: authorize answers at once
// with one stand-in account (STAND_IN_SESSION), and there is no result screen to forward.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final TwitterSession STAND_IN_SESSION = new TwitterSession(
            new TwitterAuthToken("twitter-stand-in-token", "twitter-stand-in-secret"), 2000002L, "twitter_stand_in");

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || activity.isFinishing()) {
            callback.failure(new TwitterException("no activity to sign in from"));
            return;
        }
        callback.success(new Result<>(STAND_IN_SESSION));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
