/*
 * Shows the third-party sign-in providers in one of two modes, chosen by the "type" extra:
 * switching to another account (login) or linking a provider to the current account (bind).
 * onCreate sets the orientation and the title. In bind mode only, it also asks UserConfigPresenter
 * for the user's provider modules. The answer arrives in doneUserCenterList, which fills map and
 * reloads the list that FsLoginWayPresenter built. Provider choices come back through toLoginType,
 * which routes them to LoginPresenter in login mode and to ThirdBindPresenter in bind mode; the
 * success callbacks give feedback and close the activity.
 */
package com.app.login_ky.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseActivity;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.login.presenter.FsLoginWayPresenter;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.login.view.LoginWayView;
import com.app.login_ky.ui.user.presenter.AccountOperatePresenter;
import com.app.login_ky.ui.user.presenter.ThirdBindPresenter;
import com.app.login_ky.ui.user.presenter.UserConfigPresenter;
import com.app.login_ky.ui.user.view.AccountOperateView;
import com.app.login_ky.ui.user.view.ThirdBindView;
import com.app.login_ky.ui.user.view.UserConfigView;
import com.app.login_ky.utils.KyLoginApi;

import java.util.HashMap;

public class FsBindAndChangeAccountActivity extends BaseActivity implements LoginView, LoginWayView, ThirdBindView, AccountOperateView, UserConfigView {
    public static final int KY_TYPE_LOGIN = 1001; //当前页面用途：登录
    public static final int KY_TYPE_BIND = 1002;  //当前页面用途：绑定
    /**
     * Holds KY_TYPE_LOGIN or some other value, and every other value is treated as bind. It is set
     * once in onCreate and read again on each toLoginType call.
     */
    private int type; //当前页面用途
    private LoginPresenter loginPresenter;
    private AccountOperatePresenter accountOperatePresenter;
    private ThirdBindPresenter thirdBindPresenter;
    /**
     * Maps each provider key to its module state from the server and is filled only in
     * doneUserCenterList. In login mode it stays empty, because the module list is never
     * requested.
     */
    private HashMap<String, UserModuleBean.FbUserModulesBean> map = new HashMap();
    private FsLoginWayPresenter fsLoginWayPresenter;

    /**
     * startType is stored under the "type" extra, and onCreate falls back to KY_TYPE_LOGIN when
     * that extra is absent.
     */
    public static void launch(Context context, int startType) {
        Intent intent = new Intent(context, FsBindAndChangeAccountActivity.class);
        intent.putExtra("type", startType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested when SDKSetUtils.getAppId() equals one of these five ids. For any
        // id not in the list, isSingleGame stays false and the activity runs in landscape.
        String[] appIdS = new String[]{"100085", "100082", "100084", "100087", "100088"};
        boolean isSingleGame = false;
        for (int i = 0; i < appIdS.length; i++) {
            if (TextUtils.equals(SDKSetUtils.getAppId(), appIdS[i])) {
                isSingleGame = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        if (!isSingleGame)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToolUtils.fullScreen(this);
        setContentView(ResourceUtils.getLayoutId("fs_user_bind_change_activity"));
        // Stretches the window to full size, after the content view has been set.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View bgLayout = findViewById(ResourceUtils.getViewId("fs_user_bind_change_bg"));
        bgLayout.setBackgroundResource(ResourceUtils.getMipmapId("user_center_bg"));
        TextView textTitle = findViewById(ResourceUtils.getViewId("fs_text_title"));
        // Any value other than KY_TYPE_LOGIN takes the bind branch below, for example 1002, or 0
        // passed on purpose.
        type = getIntent().getIntExtra("type", KY_TYPE_LOGIN);
        if (type == KY_TYPE_LOGIN) {
            textTitle.setText(ResourceUtils.getStringId("change_account_content"));
            findViewById(ResourceUtils.getViewId("fs_btn_custom_center")).setVisibility(View.VISIBLE);
        } else {
            textTitle.setText(ResourceUtils.getStringId("ky_upgrade_bind_account"));
            // The result comes back through doneUserCenterList. Until it arrives, map has no
            // entries and taps in bind mode do nothing.
            UserConfigPresenter userConfigPresenter = new UserConfigPresenter(this);
            userConfigPresenter.getModuleList();
        }
        RecyclerView recyclerView = findViewById(ResourceUtils.getViewId("fs_recyclerView_login_way"));
        loginPresenter = new LoginPresenter(this);
        accountOperatePresenter = new AccountOperatePresenter(this);
        thirdBindPresenter = new ThirdBindPresenter(this);
        fsLoginWayPresenter = new FsLoginWayPresenter(this);
        // The same map instance passed here is filled later by doneUserCenterList, which then
        // calls reloadData.
        fsLoginWayPresenter.setBottomLoginWay(this, recyclerView, map, type);
        findViewById(ResourceUtils.getViewId("fs_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Called after a successful third-party login in switch-account mode; it shows the enter-game
     * toast with the name and login type, then closes this screen.
     */
    @Override
    public void loginComplete(String userName, String loginType) {
        KyEnterGameToast.showShortToast(this, userName, loginType);
        finish();
    }


    @Override
    public void loginFail() {

    }


    /**
     * Dispatches a provider key from the list. In login mode each provider key goes straight to
     * thirdLogin. In bind mode a bind starts only when map holds an entry for that key and
     * is_bind() reports it as not yet bound, so taps on bound providers, or taps before
     * doneUserCenterList has run, are ignored. "logout" ends the session, and "citation" does
     * nothing.
     */
    @Override
    public void toLoginType(String type) {
        if (TextUtils.equals(type, "naver")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("naver");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
            } else {
                if (fbUserModulesBean != null && !fbUserModulesBean.is_bind()) {
                    thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
                }
            }
        } else if (TextUtils.equals(type, "facebook")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("facebook");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
            } else {
                if (fbUserModulesBean != null && !fbUserModulesBean.is_bind()) {
                    thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
                }
            }

        } else if (TextUtils.equals(type, "google")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("google");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Google);
            } else {
                if (fbUserModulesBean != null && !fbUserModulesBean.is_bind()) {
                    thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Google);
                }
            }

        } else if (TextUtils.equals(type, "line")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("line");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Line);
            } else {
                if (fbUserModulesBean != null && !fbUserModulesBean.is_bind()) {
                    thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Line);
                }
            }

        } else if (TextUtils.equals(type, "twitter")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("twitter");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
            } else {
                if (fbUserModulesBean != null && !fbUserModulesBean.is_bind()) {
                    thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
                }
            }


        } else if (TextUtils.equals(type, "logout")) {
            logout();
        } else if (TextUtils.equals(type, "citation")) {
        } else if (TextUtils.equals(type, "kakao")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("kakao");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_kakao);
            } else {
                if (fbUserModulesBean != null && !fbUserModulesBean.is_bind()) {
                    thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Login_Tag_kakao);
                }
            }

        } else if (TextUtils.equals(type, "account")) {
            UserModuleBean.FbUserModulesBean fbUserModulesBean = map.get("account");
            if (this.type == KY_TYPE_LOGIN) {
                loginPresenter.thirdLogin(this, KyLoginApi.ThirdLoginType.Login_Tag_kakao);
            } else {
                if (fbUserModulesBean != null && !fbUserModulesBean.is_bind()) {
                    // In bind mode the "account" key starts the email bind flow through the
                    // Bind_Tag_Email tag.
                    thirdBindPresenter.thirdBind(this, KyLoginApi.ThirdLoginType.Bind_Tag_Email);
                }
            }
        }
    }

    /**
     * Makes the server logout call first, then deletes the stored user and clears the login flag
     * before onLoginChange fires, so the listener sees the logged-out state. The logout event is
     * posted last and the screen closes.
     */
    private void logout() {
        accountOperatePresenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        finish();
    }

    /**
     * bindType is not read, so every successful bind shows the same upgrade-success dialog and
     * then closes this screen.
     */
    @Override
    public void onThirdBindSuccess(int bindType) {
        KyHintActivityDialog dialog = new KyHintActivityDialog(this, KyHintActivityDialog.TYPE_THIRD_BIND,
                getString(ResourceUtils.getStringId("ky_float_upgrade")),
                getString(ResourceUtils.getStringId("ky_upgrade_success")),
                getString(ResourceUtils.getStringId("ky_play_game")));
        dialog.show();
        finish();
    }

    @Override
    public void onAccountOperateSuccess(int operateType) {

    }

    /**
     * Passes every result, unfiltered, to KyLoginApi so that the login and bind flows started with
     * this activity as host can read their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KyLoginApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keys must match the strings toLoginType receives; email is stored under "account" for that
     * reason. Phone and authToken are not used here. A null argument is stored as null, which
     * makes that provider unbindable in toLoginType.
     */
    @Override
    public void doneUserCenterList(UserModuleBean.FbUserModulesBean kakao, UserModuleBean.FbUserModulesBean phone, UserModuleBean.FbUserModulesBean google, UserModuleBean.FbUserModulesBean facebook, UserModuleBean.FbUserModulesBean naver, UserModuleBean.FbUserModulesBean line, UserModuleBean.FbUserModulesBean twitter, UserModuleBean.FbUserModulesBean email, String authToken) {
        map.put("naver", naver);
        map.put("twitter", twitter);
        map.put("google", google);
        map.put("facebook", facebook);
        map.put("line", line);
        map.put("kakao", kakao);
        map.put("account", email);
        fsLoginWayPresenter.reloadData();
    }


    @Override
    public void deleteComplete() {

    }

    @Override
    public void loadDataFail(String errorInfo) {

    }
}
