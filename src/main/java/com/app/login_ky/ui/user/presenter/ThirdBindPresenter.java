/*
 * Drives account binding for the user-center screen: email binding is checked locally and then
 * posted directly, while third-party binding first runs a provider login through KyLoginApi and
 * then posts the auth code it returns. Both paths show the view's loading indicator and send a
 * form map through a new AppCompatRepository, with this presenter as the callback. They finish in
 * the success or failure handler, which switch on the request tag. The success handler reads the
 * channel back from the echoed request params, so the channel put into each map decides the value
 * that reaches onThirdBindSuccess.
 */
package com.app.login_ky.ui.user.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.user.view.ThirdBindView;
import com.app.login_ky.utils.KyLoginApi;

import java.util.HashMap;
import java.util.Map;

public class ThirdBindPresenter extends BasePresenter<ThirdBindView> {

    /**
     * Activity used for the email-bind result toasts. Only doEmailBind sets it, so the email
     * success and failure branches rely on that call having run first.
     */
    private Activity mContext;

    public ThirdBindPresenter(ThirdBindView mvpView) {
        super(mvpView);
    }


    /**
     * 邮箱绑定
     * @param context
     * @param account
     * @param code
     * @param pwd
     * @param pwd2
     */
    public void doEmailBind(Activity context, String account, String code, String pwd, String pwd2){

        // Saved before validation so the later network callback can show its toast on this
        // Activity.
        mContext = context;
        // The checks run in order and stop at the first failure, showing one toast and sending
        // nothing. For example, a valid email and code with a 5-character password stops at the
        // length check.
        if (account.isEmpty() || !ToolUtils.checkEmail(account)){
            Toast.makeText(context, context.getString(ResourceUtils.getStringId("ky_login_input_email")), Toast.LENGTH_SHORT).show();
            return;
        }

        if (code.isEmpty()){
            Toast.makeText(context, context.getString(ResourceUtils.getStringId("ky_login_input_code")), Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.isEmpty()) {
            Toast.makeText(context, context.getString(ResourceUtils.getStringId("ky_register_input_login_set_pwd")), Toast.LENGTH_SHORT).show();
            return;
        }
        // The password must be 6 to 20 characters, inclusive.
        if (!(pwd.length() >= 6 && pwd.length() <= 20)) {
            Toast.makeText(context, context.getString(ResourceUtils.getStringId("ky_input_correct_password_")), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.equals(pwd, pwd2)) {
            Toast.makeText(context, context.getString(ResourceUtils.getStringId("ky_input_pwd_confirm_error")), Toast.LENGTH_SHORT).show();
            return;
        }

        // From here the request is in flight; the loading view is dismissed only in the
        // Http_Tag_Email_Bind branches of the result handlers.
        getMvpView().showLoadingView();
        HashMap<String,String> map = new HashMap<>();
        map.put("plat", "0");
        map.put("client_type","4");
        // Channel 14 is the same value the success handler passes to onThirdBindSuccess for an
        // email bind.
        map.put("channel","14");
        map.put("code",code );
        // The password is sent MD5-hashed. Both fields are hashed from pwd, which equals pwd2
        // after the check above.
        map.put("pass", MD5Utils.MD5(pwd));
        map.put("pass2",MD5Utils.MD5(pwd));
        map.put("email",account);

        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Bind, LoginBean.class,this);
    }



    /**
     * Starts the provider login for the given type. Only a successful login leads to a bind
     * request; cancel and failure just show a toast and leave the loading view untouched.
     */
    public void thirdBind(Activity context , KyLoginApi.ThirdLoginType thirdLoginType) {

        KyLoginApi.getInstance().thirdLogin(context, thirdLoginType, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String authCode  , KyLoginApi.ThirdLoginType mThirdType) {
                // Forwards the provider type reported by the callback together with its auth code.
                doThirdBind(authCode , mThirdType);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
            }

            @Override
            public void onLoginFailure( String errorMsg) {
                getMvpView().showToast(errorMsg);
            }
        });


    }


    /**
     * Builds the bind form for one provider and posts it. The endpoint used depends on whether the
     * current account is flagged for upgrade.
     */
    private void doThirdBind(String  userCode , KyLoginApi.ThirdLoginType mThirdType) {



        getMvpView().showLoadingView();
        HashMap<String,String> map = new HashMap<>();

        // Each provider gets its own channel number and provider name, and the auth code goes into
        // auth_info. Only Google and Line also send a redirect URI taken from the SDK settings.
        switch (mThirdType) {
             case Login_Tag_Google:
                 map.put("channel","6");
                 map.put("code", "google");
                 map.put("auth_info", userCode);
                 map.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                 break;
             case Login_Tag_FaceBook:
                 map.put("channel","7");
                 map.put("code", "facebook");
                 map.put("auth_info", userCode);
                 break;
             case Login_Tag_Naver:
                 map.put("channel","9");
                 map.put("code", "naver");
                 map.put("auth_info", userCode);
                 break;
             case Login_Tag_Line:
                 map.put("channel","10");
                 map.put("code", "line");
                 map.put("auth_info", userCode);
                 map.put("redirect_uri", SDKSetUtils.getLineCallBack());
                 break;
             case Login_Tag_Twitter:
                 map.put("channel","11");
                 map.put("code", "twitter");
                 map.put("auth_info", userCode);
                 break;
            case Login_Tag_kakao:
                map.put("channel","13");
                map.put("code", "kakao");
                map.put("auth_info", userCode);
                break;
         }

        map.put("plat", "0");
        map.put("client_type", "4");

        // Accounts flagged for upgrade use a separate endpoint whose success also rewrites the
        // locally stored account. The tag chosen here selects the success branch taken later.
        if (UserInfoOperateUtil.isUpgrade()){
            AppCompatRepository appCompatRepository = new AppCompatRepository();
            appCompatRepository.doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade, LoginBean.class,this);
        }else {
            AppCompatRepository appCompatRepository = new AppCompatRepository();
            appCompatRepository.doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third, LoginBean.class,this);

        }




    }


    /**
     * Left empty: this presenter handles its results in the overload that also receives the
     * request params, because the channel is read from them.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes, Map<String, String> params) {
        super.onLoadDataSuccess(apiTag, modelRes, params);


        // The channel echoed from the request map; for email binds it is "14".
        String channel = params.get("channel");


        switch (apiTag) {
            case Http_Tag_Account_Bind_Third:
                getMvpView().dismissLoadView();
                // Reports the channel as a number; for example, a Google bind sent "6", so the
                // view receives 6.
                getMvpView().onThirdBindSuccess(Integer.valueOf(channel));
                break;
            case Http_Tag_Account_Bind_Third_Upgrade:
                // The returned login data gets an account type mapped from the channel (6 to 40, 7
                // to 50, 9 to 60, 10 to 70, 11 to 80, 13 to 100). Its show name is set to its
                // username, and it is then stored as the upgraded account. If the data is null,
                // only the view callbacks run.
                LoginBean loginBean = (LoginBean) modelRes.getData();
                if (loginBean != null) {
                    if (channel.equals("6")) {
                        loginBean.setAccount_type("40");
                    } else if (channel.equals("7")) {
                        loginBean.setAccount_type("50");
                    }else if (channel.equals("9")) {
                        loginBean.setAccount_type("60");
                    }else if (channel.equals("10")) {
                        loginBean.setAccount_type("70");
                    }else if (channel.equals("11")) {
                        loginBean.setAccount_type("80");
                    }else if (channel.equals("13")) {
                        loginBean.setAccount_type("100");
                    }
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                }
                getMvpView().dismissLoadView();
                getMvpView().onThirdBindSuccess(Integer.valueOf(channel));
                // After the upgraded account is stored, an upgrade event is sent through
                // SDKDanaClient.
                if (apiTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade) {
                    SDKDanaClient.sendUpaccount();
                }
                break;
            case Http_Tag_Email_Bind:
                getMvpView().dismissLoadView();
                // Uses the mContext saved by doEmailBind rather than the view's toast helper.
                Toast.makeText(mContext, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success")), Toast.LENGTH_SHORT).show();
                // Email binds report channel 14 to the view, matching the channel sent in the
                // request.
                getMvpView().onThirdBindSuccess(14);
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int status, Map<String, String> map, String errorMsg) {
        // Each bind tag dismisses the loading view and shows the server's error message; any other
        // tag gets only the base-class handling.
        super.loadDataFail(apiTag, status, map, errorMsg);
        switch (apiTag){
            case Http_Tag_Account_Bind_Third:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errorMsg);
                break;
            case Http_Tag_Account_Bind_Third_Upgrade:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errorMsg);
                break;
            case Http_Tag_Email_Bind:
                getMvpView().dismissLoadView();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();

                break;
        }
    }

}
