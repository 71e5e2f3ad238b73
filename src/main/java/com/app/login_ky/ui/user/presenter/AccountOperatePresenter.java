/*
 * Validates account form input, then posts requests through AppCompatRepository, naming an api tag
 * and the bean class to parse, with this presenter receiving the callbacks. Passwords are sent
 * only as MD5Utils.MD5 digests. The three-argument onLoadDataSuccess and loadDataFail switch on
 * the tag to update local account state, send analytics and notify the AccountOperateView with an
 * operate code. Validation failures return early with a toast before the loading view is shown.
 * logout shows no loading view at all.
 */
package com.app.login_ky.ui.user.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.ReSetPwdBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.user.view.AccountOperateView;

import java.util.HashMap;
import java.util.Map;

public class AccountOperatePresenter extends BasePresenter<AccountOperateView> {
    public AccountOperatePresenter(AccountOperateView mvpView) {
        super(mvpView);
    }

    /**
     * @param email                   邮箱
     * @param pwd                     密码
     * @param code                    验证码
     */
    public void bindAccount(String email, String pwd, String code) {
        // Checks run in order (empty email, empty password, then length). For example, a
        // five-character password such as "abc12" gets the ky_input_correct_password_ toast and no
        // request is sent. The code value is not checked here.
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_username"));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }

        // The loading view appears only after validation passes, so the early returns never leave
        // a spinner showing.
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("username", email);
        params.put("code", code);
        params.put("pass", MD5Utils.MD5(pwd));
        // The upgrade and plain bind tags share one success case below, which only adds an
        // analytics event for the upgrade tag.
        if(UserInfoOperateUtil.isUpgrade()){
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade, LoginBean.class, this);
        }else{
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind, LoginBean.class, this);
        }
    }

    /**
     * 设置新密码
     * 1.修改密码   2.忘记密码-邮箱  3.忘记密码-手机号
     * @param type 重置类型
     * @param email  邮箱
     * @param pwd    密码
     * @param code   验证码
     */
    public void setNewPassword(int type,String email, String pwd, String code,String auth_code) {
        // Uses String.isEmpty rather than TextUtils, so pwd must be non-null, and so must email
        // for types 2 and 3. The length rule matches bindAccount: 6 to 20 characters inclusive.
        if (pwd.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        // Types 2 and 3 build identical parameters and differ only in the tag. The username is
        // left out when email is an empty string.
        if(type == 2){
            if(!email.isEmpty()) {
                params.put("username", email);
            }
            params.put("pass", MD5Utils.MD5(pwd));
            params.put("code", code);
            params.put("auth_token", auth_code);
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Email, ReSetPwdBean.class, this);
        }else if(type == 3){
            if(!email.isEmpty()) {
                params.put("username", email);
            }
            params.put("pass", MD5Utils.MD5(pwd));
            params.put("code", code);
            params.put("auth_token", auth_code);
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Phone, ReSetPwdBean.class, this);
        }else if(type == 1){
            //修改密码
            params.put("old_pass", MD5Utils.MD5(code));
            // For type 1 the code argument carries the old password, hashed the same way as the
            // new one. No username or auth token is sent.
            params.put("new_pass", MD5Utils.MD5(pwd));
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Old_Pwd, ReSetPwdBean.class, this);
        }else{
            // Any other type sends nothing and only hides the loading view shown above, with no
            // toast.
            getMvpView().dismissLoadView();
        }

    }

    /**
     * 退出登录接口
     */
    public void logout(){
        // Sends no parameters. On success the view gets OPERATE_LOG_OUT without a dismissLoadView
        // call, which matches logout never showing the loading view.
        Map<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut, AppCompatOperateBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {}

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes, Map<String, String> params) {
        super.onLoadDataSuccess(apiTag, modelRes, params);
        switch (apiTag) {
            case Http_Tag_User_Account_Bind:
            case Http_Tag_User_Account_Bind_Upgrade:
                // The cast matches LoginBean.class, which bindAccount passed for both bind tags.
                LoginBean loginBean = (LoginBean) modelRes.getData();
                if(loginBean != null){
                    //升级成功
                    loginBean.setAccount_type("10");
                    // Before saving, the bean's account type is forced to "10" and its show name
                    // is copied from the username. When the data is null the local update is
                    // skipped, but success is still reported.
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                }
                getMvpView().dismissLoadView();
                getMvpView().onAccountOperateSuccess(AccountOperateView.OPERATE_BIND_ACCOUNT);
                // Analytics is sent after the view is notified, and only for the upgrade bind.
                if(apiTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade){
                    //数数打点
                    SDKDanaClient.sendUpaccount();
                }
                break;
            case Http_Tag_User_Password_Email:
            case Http_Tag_User_Password_Phone:
            case Http_Tag_User_Password_Old_Pwd:
                //数数打点
                if(apiTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Email){
                    //邮箱
                    SDKDanaClient.postFindPwd(2);
                }else if(apiTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Phone){
                    //手机号
                    SDKDanaClient.postFindPwd(1);
                }
                // For the email tag analytics gets 2 and for the phone tag it gets 1; the
                // old-password tag sends none. When data is present, the returned login code and
                // token are stored.
                ReSetPwdBean reSetPwdBean = (ReSetPwdBean) modelRes.getData();
                if(reSetPwdBean != null){
                    UserInfoOperateUtil.resetPwdSuccess(reSetPwdBean.getLogin_code(), reSetPwdBean.getToken());
                }
                getMvpView().dismissLoadView();
                getMvpView().onAccountOperateSuccess(AccountOperateView.OPERATE_BIND_PASSWORD);
                break;
            case Http_Tag_User_Mobile_Bind:
                getMvpView().dismissLoadView();
                // Mobile binding reports the literal operate code 4 rather than a named constant.
                getMvpView().onAccountOperateSuccess(4);
                break;
            case Http_Tag_LogOut:
                getMvpView().onAccountOperateSuccess(AccountOperateView.OPERATE_LOG_OUT);
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int code, Map<String, String> params, String msg) {
        super.loadDataFail(apiTag, code, params, msg);
        // After the super call, failure for every tag this presenter sends only hides the loading
        // view. No success callback is made, so a screen such as UpgradeFragment stays open.
        switch (apiTag) {
            case Http_Tag_User_Account_Bind:
            case Http_Tag_User_Account_Bind_Upgrade:
            case Http_Tag_User_Password_Email:
            case Http_Tag_User_Password_Phone:
            case Http_Tag_User_Password_Old_Pwd:
            case Http_Tag_User_Mobile_Bind:
            case Http_Tag_LogOut:
                getMvpView().dismissLoadView();
                break;

        }
    }


}
