/*
 * Callback contract for the verify and bind flow: the presenter calls onPhoneOperateSuccess with
 * one of these constants, and @PHONE_OPERATE restricts callers to them at compile time only.
 * OPERATE_CHECK_EMAIL_VERIFY_CODE and OPERATE_CHECK_PHONE_VERIFY_CODE share the value 6.
 */
package com.app.login_ky.ui.phone.view;

import androidx.annotation.IntDef;

import com.app.commom_ky.base.mvp.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VerifyOperateView extends BaseView {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OPERATE_GET_VERIFY_CODE, OPERATE_BIND_PHONE, OPERATE_CHECK_PHONE_EXIST, OPERATE_SET_PWD
            , OPERATE_CHECK_PWD, OPERATE_CHECK_EMAIL_VERIFY_CODE, OPERATE_CHECK_PHONE_VERIFY_CODE})
    @interface PHONE_OPERATE{}
    
    int OPERATE_GET_VERIFY_CODE = 1;//发送验证码
    int OPERATE_BIND_PHONE = 2; //绑定手机
    int OPERATE_CHECK_PHONE_EXIST = 3; //检查手机号是否存在
    int OPERATE_SET_PWD = 4;//游客绑定手机/邮箱设置密码
    int OPERATE_CHECK_PWD = 5;//游客绑定手机/邮箱密码校验
    int OPERATE_CHECK_EMAIL_VERIFY_CODE = 6;//游客绑定邮箱验证码校验
    int OPERATE_CHECK_PHONE_VERIFY_CODE = 6;//游客绑定手机验证码校验

    void onPhoneOperateSuccess(@PHONE_OPERATE int operation);

}
