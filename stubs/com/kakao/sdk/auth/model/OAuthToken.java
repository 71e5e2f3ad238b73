// Stand-in for the Kakao SDK's OAuthToken (com.kakao.sdk.auth.model): the token of the stand-in account.
package com.kakao.sdk.auth.model;

public class OAuthToken {
    private final String accessToken;

    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
