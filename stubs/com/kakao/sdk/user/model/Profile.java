// Stand-in for the Kakao SDK's Profile (com.kakao.sdk.user.model): nickname and picture of the stand-in account.
package com.kakao.sdk.user.model;

public class Profile {
    private final String nickname;
    private final String profileImageUrl;

    public Profile(String nickname, String profileImageUrl) {
        this.nickname = nickname;
        this.profileImageUrl = profileImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
