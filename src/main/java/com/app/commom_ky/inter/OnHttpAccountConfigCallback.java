/*
 * Callback handed one list of LoginInfoBean accounts per call.
 */
package com.app.commom_ky.inter;

import com.app.commom_ky.entity.user.LoginInfoBean;

import java.util.List;

public interface OnHttpAccountConfigCallback {

    void onAccountList(List<LoginInfoBean> accountList);
}
