/*
 * Handles the login screen's login, registration, password-reset, real-name and account-deletion
 * requests. Each public entry point validates its input, builds a string map and posts it through
 * AppCompatRepository with this presenter as the callback. Each request carries an HttpHelperTag,
 * and the results return to onLoadDataSuccess or one of the loadDataFail overloads, which switch
 * on that tag. The sent parameters are handed back, so handlers can read values they sent, such as
 * the email or channel. A successful login stamps an account type on the LoginBean, persists it
 * through UserInfoOperateUtil, notifies the LoginView and posts analytics events, and most paths
 * then query the auth state, which can open AuthNameDialog.
 */
package com.app.login_ky.ui.login.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.CitationBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.entity.user.UserPlayedGameBean;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.TimeUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.R;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.dialog.AuthNameDialog;
import com.app.login_ky.ui.dialog.ResetPwdTipsDialog;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields of its own; the view held by BasePresenter and the stores behind
 * UserInfoOperateUtil carry all state between a request and its callback.
 */
public class LoginPresenter extends BasePresenter<LoginView> {


    public LoginPresenter(LoginView baseView) {
        super(baseView);
    }


    /**
     * Posts the citation and its password as plain fields, with no MD5 hashing and no loading view
     * shown here. On success onLoadDataSuccess stores the account with type "90"; both failure
     * handlers dismiss the loading view.
     */
    public void citationLogin(String citation, String password) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("citation", citation);
        paramsMap.put("passCitation", password);
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Citation_Login, LoginBean.class, this);

    }



    /**
     * Requests a new citation for the given password. The returned CitationBean is passed to
     * loginComplete as the name with a null account type, and nothing is saved through
     * UserInfoOperateUtil.
     */
    public void citationCreate(String password) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("passCitation", password);
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Citation_Create, CitationBean.class, this);

    }


    /**
     * 登录
     */
    public void login(String account, String password) {
        // Checks run in order and stop at the first failure with a toast: missing or malformed
        // email, empty password, then length outside 6 to 20 inclusive. So a 5-character password
        // is rejected and a 20-character one passes.
        if (TextUtils.isEmpty(account) || !ToolUtils.checkEmail(account)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }

        // The loading view appears only after validation passes, so an early return leaves no
        // spinner to dismiss.
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("email", account);
        // Only the hash from MD5Utils is sent, not the raw password. The failure handler later
        // keys its error-login record by this same email field.
        paramsMap.put("pass", MD5Utils.MD5(password));

        // The same three identifiers are gathered in doThirdLogin, quickLogin and the registration
        // callback, then serialized by Gson into one af_info string, since the request map holds
        // only strings.
        Map<String, String> info = new HashMap<>();
        info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        info.put("advertising_id", DeviceInfo.GAID);
        info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);

        paramsMap.put("af_info", new Gson().toJson(info));

        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login, LoginBean.class, this);

    }


    /**
     * 第三方登录
     */
    public void thirdLogin(final Activity activity, final KyLoginApi.ThirdLoginType thirdLoginType) {
        // Starts the provider sign-in through KyLoginApi and passes the returned authInfo to
        // doThirdLogin on success. Cancel and failure call loginFail on the view with a toast and
        // send no request.
        KyLoginApi.getInstance().thirdLogin(activity, thirdLoginType, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String authInfo, KyLoginApi.ThirdLoginType type) {
                doThirdLogin(authInfo, type);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().loginFail();
                getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
            }

            @Override
            public void onLoginFailure(String msg) {
                getMvpView().loginFail();
                getMvpView().showToast(msg);
            }
        });
    }


    /**
     * 第三方登录
     */
    public void thirdLogin(final Activity activity, final KyLoginApi.ThirdLoginType thirdLoginType, final ISupportDialog mSupportDialog) {
        // Differs from the two-argument form only on success. It fires the "sdk_login" event,
        // closes the supplied dialog and dismisses any loading view before doThirdLogin shows a
        // fresh one.
        KyLoginApi.getInstance().thirdLogin(activity, thirdLoginType, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String authInfo, KyLoginApi.ThirdLoginType type) {
                // 第三方登录成功
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login","1");
                mSupportDialog.onDialogDismiss();
                getMvpView().dismissLoadView();
                doThirdLogin(authInfo, type);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().loginFail();
                getMvpView().showToast(ResourceUtils.getStringId("ky_user_cancel"));
            }

            @Override
            public void onLoginFailure(String msg) {
               getMvpView().loginFail();
                getMvpView().showToast(msg);
            }
        });
    }

    /**
     * Maps the provider type to the channel and code the server expects. Naver, Twitter and Kakao
     * send no redirect_uri. onLoadDataSuccess reads the channel chosen here back from
     * requestParams to pick the account type.
     */
    private void doThirdLogin(String authInfo, KyLoginApi.ThirdLoginType type) {
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        switch (type) {
            case Login_Tag_Google:
                paramsMap.put("channel", "6");
                paramsMap.put("code", "google");
                paramsMap.put("auth_info", authInfo);
                paramsMap.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                break;
            case Login_Tag_FaceBook:
                paramsMap.put("channel", "7");
                paramsMap.put("code", "facebook");
                paramsMap.put("auth_info", authInfo);
                paramsMap.put("redirect_uri", SDKSetUtils.getFacebookCallBack());
                break;
            case Login_Tag_Naver:
                paramsMap.put("channel", "9");
                paramsMap.put("code", "naver");
                paramsMap.put("auth_info", authInfo);
                break;
            case Login_Tag_Line:
                paramsMap.put("channel", "10");
                paramsMap.put("code", "line");
                paramsMap.put("auth_info", authInfo);
                paramsMap.put("redirect_uri", SDKSetUtils.getLineCallBack());
                break;

            case Login_Tag_Twitter:
                paramsMap.put("channel", "11");
                paramsMap.put("code", "twitter");
                paramsMap.put("auth_info", authInfo);
                break;
            case Login_Tag_kakao:
                paramsMap.put("channel", "13");
                paramsMap.put("code", "kakao");
                paramsMap.put("auth_info", authInfo);
                break;
        }
        // These fixed values are added after the switch, so they are sent for every provider,
        // including a type no case matched.
        paramsMap.put("plat", "0");
        paramsMap.put("client_type", "4");

        Map<String, String> info = new HashMap<>();
        info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        info.put("advertising_id", DeviceInfo.GAID);
        info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);

        paramsMap.put("af_info", new Gson().toJson(info));

        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Third_Login, LoginBean.class, this);
    }


    /**
     * 一键登录
     */
    public void quickLogin() {
        // Needs no user input: only af_info is posted. The server reply decides, through its
        // is_register flag, whether this counts as a new registration.
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        Map<String, String> info = new HashMap<>();
        info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        info.put("advertising_id", DeviceInfo.GAID);
        info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);
        paramsMap.put("af_info", new Gson().toJson(info));
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login, LoginBean.class, this);
    }

    /**
     * Validation order is email, verification code, empty password, length 6 to 20, then
     * confirmation match, and the first failure toasts and returns. String.isEmpty is used here
     * rather than TextUtils.isEmpty, so the arguments must be non-null.
     */
    public void resetPwd(String email, String newPassword, String code, String pwd_confirm) {
        if (email.isEmpty() || !ToolUtils.checkEmail(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        } else if (newPassword.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        } else if (!TextUtils.equals(newPassword, pwd_confirm)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
            return;
        } else {
            getMvpView().showLoadingView();
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("email", email);
            // pass and pass2 both hash newPassword, because pwd_confirm has already been proven
            // equal to it.
            paramsMap.put("pass", MD5Utils.MD5(newPassword));
            paramsMap.put("pass2", MD5Utils.MD5(newPassword));
            paramsMap.put("code", code);
            paramsMap.put("channel", "14");
            // Success shows a toast, calls resetPwd on the view and posts postFindPwd(2). Failure
            // dismisses the loading view and shows the server's reason.
            new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Reset_Pwd, BaseApiResponse.class, this);

        }

    }


    /**
     * 邮箱注册
     */
    public void emailRegister(Activity activity, String email, final String pwd, String pwd_confirm) {
        // The email must also be at least 8 characters, checked after the format check. Both
        // empty-password checks show the same set-password toast, whichever field is empty.
        if (email.isEmpty() || !ToolUtils.checkEmail(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        } else if (email.length() < 8) {
            getMvpView().showToast(ResourceUtils.getStringId("email_length_tip"));
            return;
        } else if (pwd_confirm.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        } else if (pwd.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        } else if (!TextUtils.equals(pwd, pwd_confirm)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
            return;
        } else {
            // Nothing is posted until the user confirms ResetPwdTipsDialog, so the loading view
            // appears only after that click.
            new ResetPwdTipsDialog(activity, email, new ComfirmCitationCallBack() {
                @Override
                public void comfirm() {
                    getMvpView().showLoadingView();
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("email", email);
                    paramsMap.put("pass", MD5Utils.MD5(pwd));
                    paramsMap.put("pass2", MD5Utils.MD5(pwd));
                    // code is the literal "email" here, where resetPwd sends the user's
                    // verification code.
                    paramsMap.put("code", "email");
                    paramsMap.put("channel", "14");

                    Map<String, String> info = new HashMap<>();
                    info.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
                    info.put("advertising_id", DeviceInfo.GAID);
                    info.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);

                    paramsMap.put("af_info", new Gson().toJson(info));

                    // LoginPresenter.this is needed because a bare this inside the anonymous class
                    // would be the ComfirmCitationCallBack.
                    new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register, LoginBean.class, LoginPresenter.this);
                }
            }).show();

        }
    }


    /**
     * 二次登录
     */

    public void autoLogin(String userId, String loginCode, String accountType) {

        // Reuses a stored user id and login code. account_type is echoed back through
        // requestParams, and the success handler copies it onto the returned LoginBean because
        // this path sets no fixed type of its own.
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", userId);
        paramsMap.put("login_code", loginCode);
        paramsMap.put("account_type", accountType);
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Second_Login, LoginBean.class, this);
    }

    /**
     * Posts an empty form. onLoadDataSuccess passes the UserInfoDetailBean straight to
     * UserInfoOperateUtil.saveUserDetail without touching the view.
     */
    private void getUserInfoDetail() {
        HashMap<String, String> paramsMap = new HashMap<>();
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Info_Detail, UserInfoDetailBean.class, this);
    }

    /**
     * 删除账号
     */
    public void deleteAccount() {
        // Success dismisses the loading view and calls deleteComplete. Neither failure switch has
        // a case for this tag.
        HashMap<String, String> paramsMap = new HashMap<>();
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Delete, BaseApiResponse.class, this);
    }

    /**
     * 获取用户游戏中的名称
     */
    public void getUserAppGameName() {
        // The returned games list goes to the view's startDelete; a failure only dismisses the
        // loading view.
        HashMap<String, String> paramsMap = new HashMap<>();
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Game, UserPlayedGameBean.class, this);
    }

    public void deleteAccountNotice() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Sent from the second confirm click of the deleteConformDialog notice. Neither the
        // success switch nor the failure switches handle this tag.
        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Delete_Cancel, BaseApiResponse.class, this);
    }

    public void getAuthState(String userid) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appid", SDKSetUtils.getAppId());
        paramsMap.put("userId", userid);
        // Uses doPostRequestDataByBody instead of doPostRequestData. The answer is read as a
        // Boolean under Http_Tag_AUTH_STATE.
        new AppCompatRepository().doPostRequestDataByBody(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_AUTH_STATE, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes,
                                  Map<String, String> requestParams) {
        // super runs first, so base handling comes before the tag-specific work below.
        super.onLoadDataSuccess(apiTag, modelRes, requestParams);
        switch (apiTag) {
            case Http_Tag_User_Second_Login:
                // deleteConformDialog is called before the null check; that method itself returns
                // at once for a null bean.
                LoginBean secondLoginBean = (LoginBean) modelRes.getData();
                deleteConformDialog(secondLoginBean);
                getMvpView().dismissLoadView();
                if (secondLoginBean != null) {
                    secondLoginBean.setAccount_type(requestParams.get("account_type"));
                    UserInfoOperateUtil.loginSuccess(secondLoginBean);
                    getMvpView().loginComplete(secondLoginBean.getUsername(), secondLoginBean.getAccount_type());
                    SDKDanaClient.postEventLogin(secondLoginBean.getAccount_type());
                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(secondLoginBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Login:
                LoginBean loginBean = (LoginBean) modelRes.getData();
                deleteConformDialog(loginBean);
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    // Password logins show the username and are fixed to account type "10", the
                    // same type registration uses. updateErrorLoginBean runs for this username
                    // after the session is saved.
                    loginBean.setShow_name(loginBean.getUsername());
                    loginBean.setAccount_type("10");
                    UserInfoOperateUtil.loginSuccess(loginBean);
                    getMvpView().loginComplete(loginBean.getShow_name(), loginBean.getAccount_type());

                    SDKDanaClient.postEventLogin(loginBean.getAccount_type());
                    UserInfoOperateUtil.updateErrorLoginBean(loginBean.getUsername());
                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(loginBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Register:
                LoginBean registerBean = (LoginBean) modelRes.getData();
                getMvpView().dismissLoadView();
                if (registerBean != null) {
                    // The show name comes from the email in the request, not from the response.
                    // Registration posts a register event followed by a login event.
                    registerBean.setShow_name(requestParams.get("email"));
                    registerBean.setAccount_type("10");
                    UserInfoOperateUtil.loginSuccess(registerBean);
                    getMvpView().loginComplete(registerBean.getShow_name(), registerBean.getAccount_type());
                    SDKDanaClient.postEventRegister("10");
                    SDKDanaClient.postEventLogin(registerBean.getAccount_type());
                    getAuthState(registerBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Quick_Login:
                LoginBean quickLoginBean = (LoginBean) modelRes.getData();
                deleteConformDialog(quickLoginBean);
                getMvpView().dismissLoadView();
                if (quickLoginBean != null) {
                    quickLoginBean.setShow_name(quickLoginBean.getUsername());
                    quickLoginBean.setAccount_type("30");
                    UserInfoOperateUtil.loginSuccess(quickLoginBean);
                    // saveQuickLoginEquip is called only for a non-empty equip string.
                    if (!quickLoginBean.getEquip().isEmpty()) {
                        UserInfoOperateUtil.saveQuickLoginEquip(quickLoginBean.getEquip());
                    }
                    getMvpView().loginComplete(quickLoginBean.getShow_name(), quickLoginBean.getAccount_type());
                    // is_register is compared as the string "true". A new account posts both
                    // register and login events; an existing one posts only the login event.
                    if (quickLoginBean.getIs_register().equals("true")) {
                        SDKDanaClient.postEventRegister(quickLoginBean.getAccount_type());
                        SDKDanaClient.postEventLogin(quickLoginBean.getAccount_type());
                    } else {
                        SDKDanaClient.postEventLogin(quickLoginBean.getAccount_type());
                    }
                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(quickLoginBean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }

                break;
            case Http_Tag_Third_Login:
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login_complete","success");
                LoginBean thirdbean = (LoginBean) modelRes.getData();
                deleteConformDialog(thirdbean);
                getMvpView().dismissLoadView();
                if (thirdbean != null) {
                    thirdbean.setShow_name(thirdbean.getUsername());
                    // The channel doThirdLogin sent picks the account type. For example, a Google
                    // login posted channel "6" and is stored as "40", while "13" becomes "100". A
                    // channel outside these six leaves account_type as the response set it.
                    String channel = requestParams.get("channel");
                    if (TextUtils.equals(channel, "6")) {
                        thirdbean.setAccount_type("40");
                    } else if (TextUtils.equals(channel, "7")) {
                        thirdbean.setAccount_type("50");
                    } else if (TextUtils.equals(channel, "9")) {
                        thirdbean.setAccount_type("60");
                    } else if (TextUtils.equals(channel, "10")) {
                        thirdbean.setAccount_type("70");
                    } else if (TextUtils.equals(channel, "11")) {
                        thirdbean.setAccount_type("80");
                    } else if (TextUtils.equals(channel, "13")) {
                        thirdbean.setAccount_type("100");
                    }

                    UserInfoOperateUtil.loginSuccess(thirdbean);
                    // loginComplete gets the raw username, which equals the show_name set just
                    // above.
                    getMvpView().loginComplete(thirdbean.getUsername(), thirdbean.getAccount_type());
                    if (thirdbean.getIs_register().equals("true")) {
                        SDKDanaClient.postEventRegister(thirdbean.getAccount_type());
                        SDKDanaClient.postEventLogin(thirdbean.getAccount_type());
                    } else {
                        SDKDanaClient.postEventLogin(thirdbean.getAccount_type());
                    }
                    SDKDanaClient.skloginComplete();

                    KyLoginCallBackUtils.onNetLoginResult();
                    getAuthState(thirdbean.getUser_id());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }

                break;
            case Http_Tag_User_Info_Detail:
                UserInfoDetailBean userInfoDetailBean = (UserInfoDetailBean) modelRes.getData();
                UserInfoOperateUtil.saveUserDetail(userInfoDetailBean);
                break;
            case Http_Tag_User_Delete:
                getMvpView().dismissLoadView();
                getMvpView().deleteComplete();
                break;
            case Http_Tag_User_Game:
                getMvpView().dismissLoadView();
                UserPlayedGameBean userPlayedGameBean = (UserPlayedGameBean) modelRes.getData();
                getMvpView().startDelete(userPlayedGameBean.getGames());
                break;
            case Http_Tag_Citation_Login:
                // Citation logins take account type "90" and, unlike the other login cases, do not
                // query the auth state afterwards.
                LoginBean loginCitationCatBean = (LoginBean) modelRes.getData();
                getMvpView().dismissLoadView();
                if (loginCitationCatBean != null) {
                    loginCitationCatBean.setShow_name(loginCitationCatBean.getUsername());
                    loginCitationCatBean.setAccount_type("90");
                    UserInfoOperateUtil.loginSuccess(loginCitationCatBean);
                    getMvpView().loginComplete(loginCitationCatBean.getShow_name(), loginCitationCatBean.getAccount_type());
                    SDKDanaClient.postEventLogin(loginCitationCatBean.getAccount_type());
                    UserInfoOperateUtil.updateErrorLoginBean(loginCitationCatBean.getUsername());
                    KyLoginCallBackUtils.onNetLoginResult();
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Citation_Create:
                getMvpView().dismissLoadView();
                CitationBean data =   (CitationBean) modelRes.getData();
                // The newly issued citation goes to loginComplete as the name, with a null account
                // type.
                getMvpView().loginComplete(data.getCitation(),null);
                break;
            case Http_Tag_Reset_Pwd:
                getMvpView().dismissLoadView();
                getMvpView().showToast(ResourceUtils.getStringId("ky_find_pwd_set_success"));
                getMvpView().resetPwd();
                SDKDanaClient.postFindPwd(2);
                break;
            case Http_Tag_AUTH_STATE:
                //返回是true表示已认证
                if(!(Boolean)modelRes.getData()){
                    Activity activity = ActivityStack.getTopActivity();
                    new AuthNameDialog(activity).show();
                }
                break;
            case Http_Tag_Submit_AUTH:
                // A successful auth submission reports completion to the view with an empty name
                // and type.
                getMvpView().loginComplete("","");
                break;
        }
    }

    /**
     * Sends the bundle id with AppsFlyer and device identifiers. user_id is an empty string when
     * no user is logged in, and idfa is always empty. No result switch has a case for
     * Http_Tag_AFInfo.
     */
    public void AFInfoSubmit() {
        HashMap<String, String> paramsMap = new HashMap<>();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        paramsMap.put("bundle_id", SDKSetUtils.getPackageName());
        paramsMap.put("user_id", loginInfoBean == null ? "" : loginInfoBean.getUser_id());
        paramsMap.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext));
        paramsMap.put("advertising_id", DeviceInfo.GAID);
        paramsMap.put("idfa", "");
        paramsMap.put("app_instance_id", DeviceInfo.APP_INSTANCE_ID);

        new AppCompatRepository().doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_AFInfo, BaseApiResponse.class, this);
    }


    /**
     * This overload, which gets no request parameters, is empty; this class handles success only
     * in the three-argument version above.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {

    }

    /**
     * Returns at once for a null bean or an unsubscribe value of 0, so the notice shows only for a
     * non-zero value. The top activity is fetched before that check and becomes the dialog's
     * context.
     */
    public void deleteConformDialog(LoginBean bean) {
        Activity context = ActivityStack.getTopActivity();
        if (bean == null || bean.getUnsubscribe() == 0)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });

        final Dialog dialog = new Dialog(context, R.style.dialog_activity);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.uh_dialog_delete_notice, null);

        TextView notice_content= dialogView.findViewById(R.id.notice_content);
        // Multiplying by 1000L makes the product a long. For 1,700,000,000 × 1000, plain int
        // arithmetic would wrap.
        String timeStampString = TimeUtils.timeStampString(bean.getUnsubscribe()*1000L);
        // The formatted time fills the placeholder of uh_login_delete_content_notice. content is
        // kept so the OK handler can tell the first click from the second.
        final String content =  new Formatter().format(context.getResources().getString(R.string.uh_login_delete_content_notice),timeStampString).toString();
        notice_content.setText(content);
        Button btn_cancle = dialogView.findViewById(R.id.btn_cancle);

        notice_content.setTextColor(Color.GRAY);
        btn_cancle.setTextColor(Color.BLACK);
        // Cancel only closes the dialog and sends no request.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-step confirm. The first click, while the original notice is shown, swaps in
                // uh_login_delete_content_notice2 and relabels the cancel button. The second click
                // no longer matches content, so it calls deleteAccountNotice and closes the
                // dialog.
                if (TextUtils.equals(notice_content.getText(), content)) {
                    notice_content.setText(context.getResources().getString(R.string.uh_login_delete_content_notice2));
                    btn_cancle.setText(context.getResources().getString(R.string.ky_cancel));
                } else {
                    deleteAccountNotice();
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(dialogView);


        // The window background is made transparent so only the inflated layout shows. With both
        // cancel flags off, only the two buttons can close the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//触摸dialog之外不会让dialog消失
        dialog.show();

    }

    /**
     * This overload also receives the parsed response, which lets the password-login case read
     * show_validate from the error body. It does not call super, unlike the four-argument
     * overload.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int errorCode,
                             Map<String, String> requestParams, String errReason, BaseApiResponse modelRes) {

        switch (apiTag) {
            case Http_Tag_Citation_Login:
                getMvpView().showToast(errReason);
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_Reset_Pwd:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errReason);
                break;
            case Http_Tag_Citation_Create:
                getMvpView().showToast(errReason);
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_User_Login:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errReason);
                // Failed attempts are recorded per email when the error body holds a LoginBean.
                // The first failure creates an ErrorLoginBean with the current time and
                // show_validate; later failures update both fields, and the record is saved either
                // way.
                String username = requestParams.get("email");
                if (modelRes != null) {
                    LoginBean loginBean = (LoginBean) modelRes.getData();
                    if (loginBean != null) {
                        ErrorLoginBean errorLoginBean = UserInfoOperateUtil.getErrorLoginBean(username);
                        if (errorLoginBean == null) {
                            errorLoginBean = new ErrorLoginBean(username, System.currentTimeMillis(), loginBean.getShow_validate());
                        } else {
                            errorLoginBean.setLastErrorTime(System.currentTimeMillis());
                            errorLoginBean.setShow_validate(loginBean.getShow_validate());
                        }
                        UserInfoOperateUtil.saveErrorLoginCountHistory(errorLoginBean);
                    }
                }
                break;
            case Http_Tag_User_Second_Login:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errReason);
                getMvpView().loginFail();
                break;
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Register:
            case Http_Tag_Third_Login:
                // Quick login, registration and third-party login share one path that reports
                // "sdk_login_complete" as "fail". Of the login tags, only second login also calls
                // loginFail.
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login_complete","fail");
                getMvpView().showToast(errReason);
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_User_Game:
                getMvpView().dismissLoadView();
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int errorCode, Map<String, String> requestParams, String errReason) {
        // Calls super first, then only dismisses the loading view. Login-type tags also report the
        // failure event, and no toast is shown in this overload.
        super.loadDataFail(apiTag, errorCode, requestParams, errReason);
        switch (apiTag) {
            case Http_Tag_Citation_Login:
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_Citation_Create:
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_User_Login:
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Register:
            case Http_Tag_User_Second_Login:
            case Http_Tag_Third_Login:
                SDKDanaClient.eventCallBack.onEevntCallBack("sdk_login_complete","fail");
                getMvpView().dismissLoadView();
                break;
            case Http_Tag_User_Game:
                getMvpView().dismissLoadView();
        }
    }

    /**
     * Posts the identity fields as a body together with the app id. userId and gameLoginName fall
     * back to empty strings when no user is logged in. Success calls loginComplete with empty
     * values, and neither failure switch handles Http_Tag_Submit_AUTH.
     */
    public  void SubmitAuthInfo(String name,String birth, String idcardNum, String email, String address,String fxdate,String phone){
        HashMap<String, String> paramsMap = new HashMap<>();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        paramsMap.put("appid", SDKSetUtils.getAppId());
        paramsMap.put("userId", loginInfoBean == null ? "" : loginInfoBean.getUser_id());
        paramsMap.put("name", name);
        paramsMap.put("birth", birth);
        paramsMap.put("idCardNum", idcardNum);
        paramsMap.put("email",email);
        paramsMap.put("address",address);
        paramsMap.put("gameLoginName",loginInfoBean == null ? "" : loginInfoBean.getUsername());
        paramsMap.put("dateOfIssue",fxdate);
        paramsMap.put("phone",phone);

        new AppCompatRepository().doPostRequestDataByBody(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Submit_AUTH, BaseApiResponse.class, this);
    }
}
