/*
 * Keeps the signed-in account's state in user-scoped shared preferences, as Gson JSON or plain
 * strings: the session token, the login record (LoginInfoBean), user detail, game role, a list of
 * failed-login records and a list of per-account payment counts. Most updaters follow one pattern:
 * read the record with getLoginUserInfo, change some fields, then write it back through
 * saveLoginUserInfo, doing nothing when no record is stored. The token is kept both under its own
 * key and inside the login record, so methods that change it write to both places. The two
 * list-valued keys are read, changed and rewritten whole on each save.
 */
package com.app.commom_ky.utils.account;

import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.shared.UserSharedPreferences;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有用户信息的gson操作
 */
public class UserInfoOperateUtil {

    public static String SERVERID;
    public static String ROLENAME;
    public static String ROLEID;


    //==========================
    //有新消息
    private static boolean isHasNewMsg;

    /**
     * The flag lives only in memory, so it goes back to false whenever the process restarts.
     */
    public static boolean isIsHasNewMsg() {
        return isHasNewMsg;
    }

    public static void setIsHasNewMsg(boolean isHasNewMsg) {
        UserInfoOperateUtil.isHasNewMsg = isHasNewMsg;
    }

    /**
     * 登录成功
     *
     * @param loginBean
     */
    public static void loginSuccess(LoginBean loginBean) {
        // A null bean leaves every flag and stored value untouched.
        if (loginBean == null) {
            return;
        }
        // Marks the session as logged in for the whole process and turns on auto-login in app
        // preferences before anything user-scoped is written.
        CommonPartyInit.isLoginSuccess = true;
        SDKSetUtils.setAutoLogin(true);
        // The token gets its own key so getToken can read it without parsing the login record
        // JSON.
        saveToken(loginBean.getToken());
        SDKDanaClient.initLogin(loginBean.getUser_id());
        // A fresh LoginInfoBean is filled from the response and overwrites whatever login record
        // was stored before.
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        loginInfoBean.syncLogin(loginBean);
        saveLoginUserInfo(loginInfoBean);
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getToken() {
        // Falls back to an empty string when the key has never been written.
        return UserSharedPreferences.getString("ky_token", "");
    }


    /**
     * 保存token
     *
     * @param token
     */
    private static void saveToken(String token) {
        UserSharedPreferences.saveString("ky_token", token);
    }

    /**
     * 重置密码
     *
     * @param account
     * @param token
     */
    public static void resetPwdSuccess(String account, String token) {
        // A null or empty token keeps the current one, so a reset that returns no token only
        // changes the stored account name.
        if (!TextUtils.isEmpty(token)) {
            saveToken(token);
        }
        // With no stored login record, only the separate token key can have changed.
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(account);
            if (!TextUtils.isEmpty(token)) {
                loginInfoBean.setToken(token);
            }
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 保存用户详情
     *
     * @param userInfoDetailBean
     */
    public static void saveUserDetail(UserInfoDetailBean userInfoDetailBean) {
        if (userInfoDetailBean == null) {
            return;
        }
        // Stored as Gson JSON; deleteUserDetail clears it by writing an empty string, not by
        // removing the key.
        UserSharedPreferences.saveString("ky_user_info_detail_json", new Gson().toJson(userInfoDetailBean));
    }

    /**
     * 删除用户详情
     */
    private static void deleteUserDetail() {
        UserSharedPreferences.saveString("ky_user_info_detail_json", "");
    }


    /**
     * 获取用户登录成功的消息
     *
     * @return LoginInfoBean
     */
    public static LoginInfoBean getLoginUserInfo() {
        String json = UserSharedPreferences.getString("ky_login_user_info_json", "");
        // An empty string means no record, which is also the state deleteLoginUserInfo leaves
        // behind.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, LoginInfoBean.class);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 是否可以升级
     *
     * @return true 0可以升级
     */
    public static boolean isUpgrade() {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        // Only an upgraded value of exactly 0 counts; with no stored record the answer is false.
        return loginInfoBean != null && loginInfoBean.getUpgraded() == 0;
    }

    /**
     * 删除用户登录成功的消息
     */
    private static void deleteLoginUserInfo() {
        UserSharedPreferences.saveString("ky_login_user_info_json", "");
    }

    /**
     * 绑定手机号
     *
     * @param phoneNum
     */
    public static void bindPhone(String phoneNum) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        // With no stored record the phone number is dropped without notice.
        if (loginInfoBean != null) {
            loginInfoBean.setBind_mobile(phoneNum);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 找回密码
     *
     * @param token
     * @param accessToken
     * @param account
     */
    public static void findPwd(String token, String accessToken, String account) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            // Unlike resetPwdSuccess, the token is written even when it is empty, but only if a
            // login record already exists.
            saveToken(token);
            loginInfoBean.setToken(token);
            loginInfoBean.setAccess_token(accessToken);
            loginInfoBean.setLogin_code(account);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 升级账号
     *
     * @param loginBean
     */
    public static void upgradeAccount(LoginBean loginBean) {
        if (loginBean != null) {
            // Clearing the detail and login record first keeps fields of the old account from
            // surviving; loginSuccess then writes the new token and record again.
            deleteLoginUser();
            saveToken(loginBean.getToken());
            loginSuccess(loginBean);
        }
    }

    /**
     * 更新用户名
     *
     * @param account
     */
    public static void updateLoginCode(String account) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(account);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 设置升级
     *
     * @param upgrade
     */
    public static void updateUpgrade(String upgrade) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setUpgraded(upgrade);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 设置密码
     *
     * @param account
     * @param token
     */
    public static void updateSetPwd(String account, String token) {
        LoginInfoBean loginInfoBean = getLoginUserInfo();
        if (loginInfoBean != null) {
            loginInfoBean.setLogin_code(account);
            // The token goes into both the record and its own key so getToken and the record stay
            // in step.
            loginInfoBean.setToken(token);
            saveToken(token);
            saveLoginUserInfo(loginInfoBean);
        }
    }

    /**
     * 保存用户登录成功的消息
     *
     * @param bean
     */
    private static void saveLoginUserInfo(LoginInfoBean bean) {
        if (bean == null) {
            return;
        }
        UserSharedPreferences.saveString("ky_login_user_info_json", new Gson().toJson(bean));
    }

    /**
     * 保存错误的登录次数
     *
     * @param bean
     */
    public static void saveErrorLoginCountHistory(ErrorLoginBean bean) {
        // A JSON list of ErrorLoginBean; matching uses List.contains, so what counts as the same
        // entry depends on ErrorLoginBean.equals.
        String json = UserSharedPreferences.getString("ky_error_account_login_json", "");
        if (TextUtils.isEmpty(json)) {
            List<ErrorLoginBean> list = new ArrayList<>();
            list.add(bean);
            UserSharedPreferences.saveString("ky_error_account_login_json", new Gson().toJson(list));
        } else {
            try {
                List<ErrorLoginBean> list = new Gson().fromJson(json, new TypeToken<List<ErrorLoginBean>>() {
                }.getType());
                // An existing match is removed and the new bean appended, so it replaces the old
                // entry and moves to the end: saving a changed a into [a, b] gives [b, a'].
                if (!list.contains(bean)) {
                    list.add(bean);
                } else {
                    list.remove(bean);
                    list.add(bean);
                }
                UserSharedPreferences.saveString("ky_error_account_login_json", new Gson().toJson(list));
            } catch (JsonSyntaxException e) {
                KyLog.e("ex:" + e.getCause().toString());
            }
        }
    }

    /**
     * 保存用户充值次数
     */
    public static void savePayCount() {
        // Counts are kept per user id in a JSON list of PayCountBean; nothing is recorded when no
        // login record is stored.
        String json = UserSharedPreferences.getString("ky_account_pay_count_json", "");
        if (TextUtils.isEmpty(json)) {
            LoginInfoBean loginInfoBean = getLoginUserInfo();
            if (loginInfoBean != null) {
                PayCountBean payCountBean = new PayCountBean();
                payCountBean.setAccount(loginInfoBean.getUser_id());
                // The first payment for an account starts the count at 1.
                payCountBean.setCount(1);
                List<PayCountBean> list = new ArrayList<>();
                list.add(payCountBean);
                UserSharedPreferences.saveString("ky_account_pay_count_json", new Gson().toJson(list));
            }
        } else {
            LoginInfoBean loginInfoBean = getLoginUserInfo();
            if (loginInfoBean != null) {
                try {
                    List<PayCountBean> list = new Gson().fromJson(json, new TypeToken<List<PayCountBean>>() {
                    }.getType());
                    PayCountBean payCountBean = new PayCountBean();
                    payCountBean.setAccount(loginInfoBean.getUser_id());
                    // The probe bean holds only the account id, so contains relies on
                    // PayCountBean.equals matching on the account.
                    if (!list.contains(payCountBean)) {
                        payCountBean.setCount(1);
                    } else {
                        // The old count is read back from preferences by user id: a stored count
                        // of 2 becomes 3, the old entry is removed and the new one appended at the
                        // end.
                        PayCountBean accountPayCount = getAccountPayCount(payCountBean.getAccount());
                        if (accountPayCount != null) {
                            payCountBean.setCount(accountPayCount.getCount() + 1);
                        }
                        list.remove(accountPayCount);
                    }
                    list.add(payCountBean);
                    UserSharedPreferences.saveString("ky_account_pay_count_json", new Gson().toJson(list));
                } catch (JsonSyntaxException e) {
                    KyLog.e("ex:" + e.getCause().toString());
                }
            }

        }
    }

    /**
     * 获取该账号充值的次数
     *
     * @param account
     * @return
     */
    public static PayCountBean getAccountPayCount(String account) {
        String json = UserSharedPreferences.getString("ky_account_pay_count_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                List<PayCountBean> list = new Gson().fromJson(json, new TypeToken<List<PayCountBean>>() {
                }.getType());

                // The first entry whose account equals the argument wins; TextUtils.equals also
                // treats two nulls as equal.
                for (PayCountBean payCountBean : list) {
                    if (TextUtils.equals(payCountBean.getAccount(), account)) {
                        return payCountBean;
                    }
                }
            } catch (JsonSyntaxException e) {
                KyLog.e("ex:" + e.getCause().toString());
            }
        }
        return null;
    }

    /**
     * 修改错误登录的最终结果 不用验证码登录
     *
     * @param account
     */
    public static void updateErrorLoginBean(String account) {
        // Turns show_validate off and saves again, so saveErrorLoginCountHistory replaces this
        // account's entry and moves it to the end.
        ErrorLoginBean errorLoginBean = getErrorLoginBean(account);
        if (errorLoginBean != null) {
            errorLoginBean.setShow_validate(0);
            saveErrorLoginCountHistory(errorLoginBean);
        }
    }

    /**
     * 获取该账号错误登录的次数
     *
     * @param account
     * @return
     */
    public static ErrorLoginBean getErrorLoginBean(String account) {
        String json = UserSharedPreferences.getString("ky_error_account_login_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                List<ErrorLoginBean> list = new Gson().fromJson(json, new TypeToken<List<ErrorLoginBean>>() {
                }.getType());

                for (ErrorLoginBean errorLoginBean : list) {
                    // Entries are matched on userName, not through ErrorLoginBean.equals as the
                    // save method does.
                    if (TextUtils.equals(errorLoginBean.getUserName(), account)) {
                        return errorLoginBean;
                    }
                }
            } catch (JsonSyntaxException e) {
                KyLog.e("ex:" + e.getCause().toString());
            }
        }
        return null;
    }

    /**
     * 删除用户信息
     */
    public static void deleteLoginUser() {
        // Only the detail and login record are cleared; the token key and game role keep their
        // values.
        deleteUserDetail();
        deleteLoginUserInfo();
    }

    /**
     * 保存快速登录设备号
     *
     * @param equip
     */
    public static void saveQuickLoginEquip(String equip) {
        // Empty ids are ignored, so a stored id is never overwritten with a blank one.
        if (!TextUtils.isEmpty(equip)) {
            UserSharedPreferences.saveString("ky_quick_login_equip", equip);
        }
    }

    /**
     * 获取应用的设备号
     *
     * @return
     */
    public static String getAppEquip() {
        // The id is generated on first use and saved, so later calls return the same value until
        // preferences are cleared.
        String equip = UserSharedPreferences.getString("ky_quick_login_equip", "");
        if (TextUtils.isEmpty(equip)) {
            equip = Udid.getNewUniqueId();
            UserInfoOperateUtil.saveQuickLoginEquip(equip);
        }
        return equip;
    }

    /**
     * 保存角色信息
     *
     * @param infoBean
     */
    public static void saveGameRoleInfo(GameRoleBean infoBean) {
        if (infoBean == null) {
            return;
        }
        // A null role keeps the previously stored one; getGameRoleInfo reads this key back.
        UserSharedPreferences.saveString("ky_login_game_info_json", new Gson().toJson(infoBean));
    }

    /**
     * 获取游戏角色数据
     *
     * @return
     */
    public static GameRoleBean getGameRoleInfo() {
        String json = UserSharedPreferences.getString("ky_login_game_info_json", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, GameRoleBean.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
