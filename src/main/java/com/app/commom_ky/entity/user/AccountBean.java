/*
 * Account record fixed at construction, since there are no setters. Getters rename fields:
 * getUserUID returns user_id and getUserName returns nickname. pass has no getter.
 */
package com.app.commom_ky.entity.user;

/**
 * MG用户信息, read from the RMGAME files.
 */
public class AccountBean {
    private String user_id;
    private String phone;
    private String pass;
    private String token;
    private String nickname;

    public AccountBean(String user_id, String phone, String pass, String token, String nickname) {
        this.user_id = user_id;
        this.phone = phone;
        this.pass = pass;
        this.token = token;
        this.nickname = nickname;
    }

    public String getUserUID() {
        return user_id;
    }

    public String getUserName() {
        return nickname;
    }

    public String getUserToken() {
        return token;
    }

    public String getUserPhone() {
        return phone;
    }
}
