/*
 * Dialog that hosts the SDK's login and account pages in one holder view. The tag given at
 * construction decides which page rootHolder builds and loadRootHolder places there first. Each
 * page factory receives this dialog as its host. The real-name tag is the exception: show opens a
 * separate AuthNameDialog instead of this dialog.
 */
package com.app.login_ky.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.holder.ISupportHolder;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.custom.CustomHomeFragment;
import com.app.login_ky.ui.custom.SubmitFeedBackFragment;
import com.app.login_ky.ui.dialog.AuthNameDialog;
import com.app.login_ky.ui.login.LoginUpgradeFragment;
import com.app.login_ky.ui.phone.BindPhoneFragment;
import com.app.login_ky.ui.user.presentation.find.ForgetPwdFragment;
import com.app.login_ky.ui.user.presentation.update.UpdatePwdFragment;
import com.app.login_ky.ui.user.presentation.upgrade.UpgradeSuccessFragment;

/**
 * 登录弹窗: one dialog whose pages are holders; the tag picks the first page.
 * Not an Activity despite the name: it is only built and shown.
 */
public class LoginHomeActivity extends BaseDialog {
    public static final int KY_PAGE_LOGIN = 10001;          //登录菜单
    public static final int KY_PAGE_BIND_PHONE = 10002;     //绑定手机
    public static final int KY_PAGE_FORGET_PWD = 10003;     //找回密码
    public static final int KY_PAGE_AUTH_NAME = 10004;      //实名认证 (its own dialog)
    public static final int KY_PAGE_UPDATE_PWD = 10005;     //修改密码
    public static final int KY_PAGE_UPGRADE_SUCCESS = 10006;
    public static final int KY_PAGE_CUSTOM = 10007;         //客服
    public static final int KY_PAGE_UPGRADE = 10008;        //升级账号菜单
    public static final int KY_PAGE_SUBMIT_FEEDBACK = 10009;

    private final int tag;

    public LoginHomeActivity(Activity context, int tag) {
        super(context);
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_login_home"));
        // The holder view comes from the shared layout, and the chosen page becomes its root.
        loadRootHolder(findViewById(ResourceUtils.getViewId("ky_fragment_holder")), rootHolder());
    }

    /**
     * Any tag not listed here, including KY_PAGE_LOGIN and unknown values, falls through to the
     * login menu (KY_TYPE_LOGIN); KY_PAGE_UPGRADE builds the same fragment in bind mode.
     */
    private ISupportHolder rootHolder() {
        switch (tag) {
            case KY_PAGE_BIND_PHONE:
                return BindPhoneFragment.newInstance(this);
            case KY_PAGE_FORGET_PWD:
                return ForgetPwdFragment.newInstance(this);
            case KY_PAGE_UPDATE_PWD:
                // Reads the stored user. Whether a phone is bound is taken from bind_mobile being
                // non-empty; the phone and username are passed on, with an empty string as the
                // third argument.
                LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
                return UpdatePwdFragment.newInstance(this, !TextUtils.isEmpty(user.getBind_mobile()), "", user.getBind_mobile(), user.getUsername());
            case KY_PAGE_UPGRADE_SUCCESS:
                return UpgradeSuccessFragment.newInstance(this);
            case KY_PAGE_CUSTOM:
                return CustomHomeFragment.newInstance(this);
            case KY_PAGE_UPGRADE:
                return LoginUpgradeFragment.newInstance(this, LoginUpgradeFragment.KY_TYPE_BIND);
            case KY_PAGE_SUBMIT_FEEDBACK:
                return SubmitFeedBackFragment.newInstance(this);
            default:
                return LoginUpgradeFragment.newInstance(this, LoginUpgradeFragment.KY_TYPE_LOGIN);
        }
    }

    @Override
    public void show() {
        // Returning before super.show means this dialog's onCreate never runs for this tag, so
        // rootHolder is not consulted for it.
        if (tag == KY_PAGE_AUTH_NAME) {
            new AuthNameDialog(getMContext()).show();
            return;
        }
        super.show();
    }
}
