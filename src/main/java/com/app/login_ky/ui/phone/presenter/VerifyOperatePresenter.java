/*
 * Checks user input and sends verification-code, phone-binding and password-check requests through
 * AppCompatRepository as a form map. Each request has an HttpHelperTag, and this presenter is the
 * callback. The three-argument success handler turns each tag into a VerifyOperateView operation
 * constant, and saves the bound phone or the new login code and token in user info where the reply
 * calls for it. The failure handler only hides the loading view. Methods that show the loading
 * view rely on one of these two handlers to hide it. The send-code methods never show it.
 */
package com.app.login_ky.ui.phone.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.phone.PhoneSetPwdBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.phone.view.VerifyOperateView;

import java.util.HashMap;
import java.util.Map;

public class VerifyOperatePresenter extends BasePresenter<VerifyOperateView> {

    public VerifyOperatePresenter(VerifyOperateView mvpView) {
        super(mvpView);
    }

    /**
     * 发送手机验证码
     *
     * @param phone     手机号
     * @param country   区号
     * @param operation 操作事件
     */
    public void getPhoneVerificationCode(String phone, String country, int operation) {
        // Only emptiness is checked, not the number's format. A null phone would throw.
        if (phone.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_phone_input_correct_mobile_phone_number"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Drops the first character of the country code, e.g. "+86" becomes "86". An empty country
        // throws here.
        params.put("zone", country.substring(1, country.length()));
        params.put("type", String.valueOf(operation));

        // A new repository is made for each request. The reply comes back through this presenter's
        // onLoadDataSuccess or loadDataFail.
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 游客绑定手机号操作
     * @param auth_token 游客授权码
     */
    public void getPhoneVerificationCode(String auth_token) {
        // Guest variant: sends only the auth token with the fixed type 3, and no phone number or
        // zone.
        Map<String, String> params = new HashMap<>();
        params.put("auth_token", auth_token);
        params.put("type", String.valueOf(3));

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 发送邮箱验证码
     * @param email  邮箱
     * @param operation 操作事件
     */
    public void getEmailVerificationCode(Activity context, String email, int operation) {
        // Rejects empty or badly formed emails. It toasts through the Activity passed in rather
        // than through the view, and sends nothing.
        if (email.isEmpty() || !ToolUtils.checkEmail(email)) {
            Toast.makeText(context, context.getString(ResourceUtils.getStringId("ky_login_input_email")), Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", String.valueOf(operation));


        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, AppCompatOperateBean.class, this);
    }


    /**
     * 游客绑定邮箱操作
     * @param email 邮箱
     * @param auth_token 游客授权码
     * @param isFindPwd 忘记密码邮箱不能为空
     */
    public void getEmailVerificationCode(String email, String auth_token, boolean isFindPwd) {
        // An empty email is rejected only when isFindPwd is true. Otherwise it is still posted
        // with type 3 and the auth token.
        if (email.isEmpty() && isFindPwd) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", String.valueOf(3));
        params.put("auth_token", auth_token);

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 绑定电话
     * @param mPhone   手机号
     * @param mCountry 区号
     * @param mCode    短信验证码
     */
    public void bindingPhone(String mPhone, String mCountry, String mCode) {
        // Only the code is checked. Phone and country are sent as given, apart from the first
        // character stripped from the country.
        if (mCode.isEmpty()){
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }

        // Loading stays visible until the Http_Tag_Phone_Bind success or failure handler hides it.
        getMvpView().showLoadingView();

        Map<String, String> params = new HashMap<>();
        params.put("code",mCode);
        params.put("mobile",mPhone);
        // The success handler stores the "mobile" value it finds in the params it receives.
        params.put("zone",mCountry.substring(1, mCountry.length()));

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Bind, AppCompatOperateBean.class, this);
    }

    /**
     * 校验游客信息
     * @param pwd 密码
     */
    public void checkAccountPwd(String pwd) {
        // Length must be 6 to 20 inclusive: 5 characters are rejected, 6 and 20 are accepted.
        if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();

        Map<String, String> params = new HashMap<>();
        // The password is sent as the MD5Utils digest, not as typed.
        params.put("pass", MD5Utils.MD5(pwd));

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Pwd, AppCompatOperateBean.class, this);
    }

    /**
     * 游客绑定邮箱校验接口
     * @param type 验证类型,为3时使用auth_token
     * @param code 验证码
     * @param email 邮箱
     * @param authToken 身份token
     */
    public void checkEmailVerifyCode(int type, String code, String email, String authToken) {
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("code", code);

        // Type 3 identifies the user by auth token. Any other type sends the email instead.
        if (type == 3)
            params.put("auth_token", authToken);
        else
            params.put("email", email);

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Email_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 游客绑定手机号校验接口
     * @param type 验证类型,为3时使用auth_token
     * @param code 验证码
     * @param mobile 手机号
     * @param authToken 身份token
     */
    public void checkPhoneVerifyCode(int type, String code, String mobile, String authToken) {
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("code", code);

        // As with the email check, type 3 sends the auth token in place of the mobile number.
        if (type == 3)
            params.put("auth_token", authToken);
        else
            params.put("mobile", mobile);

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Phone_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * Left empty. All success handling is in the overload that also receives the request params.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse mode) {

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes, Map<String, String> params) {
        super.onLoadDataSuccess(apiTag, modelRes, params);
        switch (apiTag) {
            case Http_Tag_Phone_Get_Verify_Code://发送验证码
            case Http_Tag_Email_Get_Verify_Code: //发送邮件验证码
                // Both send-code tags report OPERATE_GET_VERIFY_CODE and skip dismissLoadView,
                // because the send-code methods never show it.
                getMvpView().onPhoneOperateSuccess(VerifyOperateView.OPERATE_GET_VERIFY_CODE);
                break;

            case Http_Tag_Phone_Bind://手机绑定
                // The bound number is saved before the view is told, so the view sees the updated
                // user info.
                UserInfoOperateUtil.bindPhone(params.get("mobile"));
                getMvpView().dismissLoadView();
                getMvpView().onPhoneOperateSuccess(VerifyOperateView.OPERATE_BIND_PHONE);
                break;

            case  Http_Tag_Set_Pwd://设置密码成功
                // Casts the reply data to PhoneSetPwdBean. When it is null, the stored login code
                // and token are left unchanged, but the view is still told of success.
                PhoneSetPwdBean setPwdBean = (PhoneSetPwdBean) modelRes.getData();
                if (setPwdBean != null) {
                    UserInfoOperateUtil.updateSetPwd(setPwdBean.getLogin_code(), setPwdBean.getToken());
                }
                getMvpView().dismissLoadView();
                getMvpView().onPhoneOperateSuccess(VerifyOperateView.OPERATE_SET_PWD);
                break;
            case Http_Tag_Check_Pwd://游客绑定密码校验成功
                getMvpView().dismissLoadView();
                getMvpView().onPhoneOperateSuccess(VerifyOperateView.OPERATE_CHECK_PWD);
                break;
            case Http_Tag_Check_Email_Verify_Code://邮箱验证码校验成功
                getMvpView().dismissLoadView();
                // OPERATE_CHECK_EMAIL_VERIFY_CODE and OPERATE_CHECK_PHONE_VERIFY_CODE both hold 6,
                // so the view receives the same number for both checks.
                getMvpView().onPhoneOperateSuccess(VerifyOperateView.OPERATE_CHECK_EMAIL_VERIFY_CODE);
                break;
            case Http_Tag_Check_Phone_Verify_Code://手机验证码校验成功
                getMvpView().dismissLoadView();
                getMvpView().onPhoneOperateSuccess(VerifyOperateView.OPERATE_CHECK_PHONE_VERIFY_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int errorCode, Map<String, String> params, String msg) {
        super.loadDataFail(apiTag, errorCode, params, msg);
        // Each tag this presenter handles hides loading on failure, even the send-code tags that
        // never showed it. Further failure handling is left to the superclass call above.
        switch (apiTag) {
            case Http_Tag_Phone_Get_Verify_Code://发送验证码
            case Http_Tag_Email_Get_Verify_Code://发送邮件验证码
            case Http_Tag_Phone_Bind://手机绑定
            case  Http_Tag_Set_Pwd://设置密码
            case Http_Tag_Check_Pwd://游客绑定密码校验
            case Http_Tag_Check_Email_Verify_Code://邮箱验证码校验
            case Http_Tag_Check_Phone_Verify_Code://手机验证码校验
                getMvpView().dismissLoadView();
                break;
            default:
                break;
        }
    }
}
