/*
 * Carries one logged-in user's name, id, access token and game URL; the constructor sets all four
 * and there are no setters, while getters expose every field except userName.
 */
package com.app.common_mg.bean;

/**
 * 登录成功后返回给游戏的用户信息. gameUrl is where the game server checks the token.
 */
public class KyUserInfo {
    private String userName;
    private String userId;
    private String access_token;
    private String gameUrl;

    public KyUserInfo(String userName, String userId, String accessToken, String gameUrl) {
        this.userName = userName;
        this.userId = userId;
        this.access_token = accessToken;
        this.gameUrl = gameUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
