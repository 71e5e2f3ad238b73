/*
 * Callback that receives one list of LoginInfoBean accounts per call.
 */
package com.app.commom_ky.utils.account;

import com.app.commom_ky.entity.user.LoginInfoBean;

import java.util.List;

public interface OnAccountCallback {

    void callback(List<LoginInfoBean> accounts);
}
