/*
 * Gson-parsed reply with an auth token, an email and a nested mobile object. getMobile returns
 * null when the reply has no mobile object, so check it before calling getMobile().getMobile().
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * 账号绑定信息: the bound email and mobile.
 */
public class EmailDetailBean extends BaseApiResponse<EmailDetailBean> {
    private String auth_token;
    private String email;
    private MobileBean mobile;

    public String getAuth_token() {
        return auth_token;
    }

    public String getEmail() {
        return email;
    }

    public MobileBean getMobile() {
        return mobile;
    }

    public static class MobileBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
