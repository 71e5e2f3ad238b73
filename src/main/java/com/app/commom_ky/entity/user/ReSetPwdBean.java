/*
 * Gson-parsed BaseApiResponse subclass with the same login_code and token fields as
 * PhoneSetPwdBean, readable through getters only.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

public class ReSetPwdBean extends BaseApiResponse<ReSetPwdBean> {
    private String login_code;
    private String token;

    public String getLogin_code() {
        return login_code;
    }

    public String getToken() {
        return token;
    }
}
