/*
 * Login picker serving two modes chosen by the type argument. KY_TYPE_LOGIN starts sign-ins, while
 * KY_TYPE_BIND sends the same entries to account upgrade, citation creation or logout.
 * fillViewHolder inflates the login layout, then initView reads the mode, wires the fixed buttons
 * to onClick and builds the presenters. It also has LoginWayPresenter fill the recycler view for
 * that mode. Choices from that list arrive in toLoginType as string keys, gated by the agreement
 * check box; successful logins and third-party binds close the dialog.
 */
package com.app.login_ky.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.UserProtocolActivity;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.presenter.LoginWayPresenter;
import com.app.login_ky.ui.login.view.AccountLoginFragment;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.login.view.LoginWayView;
import com.app.login_ky.ui.user.presentation.upgrade.UpgradeFragment;
import com.app.login_ky.ui.user.presenter.AccountOperatePresenter;
import com.app.login_ky.ui.user.view.AccountOperateView;
import com.app.login_ky.ui.user.view.ThirdBindView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;

/**
 * <pre>
 *     desc  :  登录 升级
 * </pre>
 */
public class LoginUpgradeFragment extends SupportBaseFragment implements LoginView, View.OnClickListener, LoginWayView, AccountOperateView, ThirdBindView {
    /**
     * Mode values passed through newInstance; every check compares against KY_TYPE_LOGIN only, so
     * any other value takes the bind branches.
     */
    public static final int KY_TYPE_LOGIN = 1001;
    public static final int KY_TYPE_BIND = 1002;
    /**
     * Stays in login mode when the fragment has no arguments.
     */
    private int type = KY_TYPE_LOGIN;
    View ky_fragment_login;
    private LoginPresenter loginPresenter;
    private CheckBox fs_login_check;
    private AccountOperatePresenter accountOperatePresenter;

    public LoginUpgradeFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }


    public static LoginUpgradeFragment newInstance(ISupportDialog mSupportDialog, int type) {
        LoginUpgradeFragment fragment = new LoginUpgradeFragment(mSupportDialog);
        Bundle args = new Bundle();
        // The mode travels in the arguments bundle and is read back in initView, not assigned to
        // the field here.
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup ky_fragment_holder) {
        int width = mContext.getResources().getDimensionPixelSize(
                ResourceUtils.getDimenId("ky_dialog_width"));
        int height =  mContext.getResources().getDimensionPixelSize(
                ResourceUtils.getDimenId("ky_dialog_height"));
        // Unlike the citation screens, this layout is added at wrap-content size rather than a
        // fixed dialog size.
        ViewGroup.LayoutParams viewGroupLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ky_fragment_login = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_login"));
        ky_fragment_holder.addView(ky_fragment_login, viewGroupLayoutParams);
        initView();
    }

    public void initView() {
        // If arguments exist without a "type" key, getInt returns 0, which is not KY_TYPE_LOGIN,
        // so every branch then behaves as bind mode.
        if(getArguments()!=null){
            type = getArguments().getInt("type");
        }
        initPage();

        RecyclerView recyclerView = ky_fragment_login.findViewById(ResourceUtils.getViewId("ky_recyclerView_login_way"));
        fs_login_check = ky_fragment_login.findViewById(ResourceUtils.getViewId("fs_login_check"));
        // These five ids share this fragment's onClick; each must exist in the layout, since the
        // lookup result is used directly.
        for (String button : new String[]{"google_sign_button", "ky_button_close", "ky_button_back", "ky_img_quick_login", "delete_bt"}) {
            ky_fragment_login.findViewById(ResourceUtils.getViewId(button)).setOnClickListener(this);
        }

        ky_fragment_login.findViewById(ResourceUtils.getViewId("user_aggrement")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserProtocolActivity(mContext).show();
            }
        });

        // The presenters are created here, so toLoginType and onClick rely on initView having run
        // before any tap.
        loginPresenter = new LoginPresenter(this);
        accountOperatePresenter = new AccountOperatePresenter(this);
        LoginWayPresenter loginWayPresenter = new LoginWayPresenter(this);
        // The login-way list is built by LoginWayPresenter with this fragment as its view and the
        // current mode, which decides what it shows.
        loginWayPresenter.setBottomLoginWay(this,mContext,recyclerView,type);

        // Reports an "open_login" event through SDKDanaClient each time the view is built.
        SDKDanaClient.activation_login();
        SDKDanaClient.eventCallBack.onEevntCallBack("open_login", "");
    }



    @Override
    public void loginComplete(String name, String loginType) {
        mSupportDialog.onDialogDismiss();
        KyEnterGameToast.showShortToast(mContext, name,loginType);
    }

    @Override
    public void deleteComplete() {

    }


    @Override
    public void toLoginType(String loginWay) {
        // Every key, logout included, is blocked until the agreement box is checked.
        if(!fs_login_check.isChecked()){
            showToast(mContext.getString(ResourceUtils.getStringId("ky_register_agree_uncheck")));
            return;
        }
        // In bind mode only account, guest, logout and citation have an effect. For example,
        // "naver" with type 1002 matches its branch but skips the call, and an unknown key matches
        // nothing and is ignored.
        if(TextUtils.equals(loginWay,"account")){
            if(type == KY_TYPE_LOGIN){
                start(AccountLoginFragment.newInstance(mSupportDialog));
            }else{
                start(UpgradeFragment.newInstance(mSupportDialog));
            }
        }else if(TextUtils.equals(loginWay,"naver")){
            if(type == KY_TYPE_LOGIN){
                loginPresenter.thirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver,mSupportDialog);
            }

        }else if(TextUtils.equals(loginWay,"facebook")){
            if(type == KY_TYPE_LOGIN){
                loginPresenter.thirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook,mSupportDialog);
            }

        }else if(TextUtils.equals(loginWay,"google")){
            if(type == KY_TYPE_LOGIN){
                loginPresenter.thirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google,mSupportDialog);
            }

        }else if(TextUtils.equals(loginWay,"line")){
            if(type == KY_TYPE_LOGIN){
                loginPresenter.thirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line,mSupportDialog);
            }

        }else if(TextUtils.equals(loginWay,"guest")){
            // Guest runs quickLogin in both modes, with no type check.
            loginPresenter.quickLogin();
        }else if(TextUtils.equals(loginWay,"twitter")){
            if(type == KY_TYPE_LOGIN){
                loginPresenter.thirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter,mSupportDialog);
            }
        }else if(TextUtils.equals(loginWay,"logout")){
            // Logout is not restricted by mode.
            logout();
        }else if(TextUtils.equals(loginWay,"citation")){
            // Citation opens the code login in login mode and the password create form otherwise.
            if(type == KY_TYPE_LOGIN){
                start(CitationLoginFragment.newInstance(mSupportDialog));
            }else{
                start(CitationCreateFragment.newInstance(mSupportDialog));
            }
        }else if(TextUtils.equals(loginWay,"kakao")){
            if(type == KY_TYPE_LOGIN){
                loginPresenter.thirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_kakao,mSupportDialog);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("google_sign_button")) {
            // The Google button repeats the agreement check with a fixed message, and in bind mode
            // does nothing after it.
            if (!fs_login_check.isChecked()) {
                showToast("check first");
                return;
            }
            if(type == KY_TYPE_LOGIN){
                loginPresenter.thirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google,mSupportDialog);
            }

        } else if (id == ResourceUtils.getViewId("ky_button_close")) {
            // Login mode reports cancellation with the user-cancel code. Bind mode just closes
            // without reporting a failure.
            if(type == KY_TYPE_LOGIN){
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    KyLoginCallBackUtils.onLoginFailure(KySdkResponse.KY_LOGIN_USER_CANCEL_CODE, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
                    mSupportDialog.onDialogDismiss();
                }
            }else{
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    mSupportDialog.onDialogDismiss();
                }
            }
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_img_quick_login")) {
            // After the double-tap filter, the quick-login image signs in as guest in login mode
            // but logs out in bind mode.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                if(type == KY_TYPE_LOGIN){
                    loginPresenter.quickLogin();
                }else{
                    logout();
                }
            }
        } else if (id == ResourceUtils.getViewId("delete_bt")) {
            // Dismisses at once, without the double-tap filter and without reporting a cancel
            // result.
            mSupportDialog.onDialogDismiss();
        }
    }


    /**
     * Asks AccountOperatePresenter to log out, then removes the stored login user and clears the
     * shared success flag. The registered login callback is told of the change only when one is
     * set, before the logout event is posted and the dialog closes.
     */
    private void logout(){
        accountOperatePresenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        if (Delegate.mLoginCallBack != null){
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        mSupportDialog.onDialogDismiss();
    }

    private void initPage() {
    }

    @Override
    public void onThirdBindSuccess(int channel) {
        // A successful bind shows a hint dialog built from the upgrade-success strings, then
        // closes this dialog.
        new KyHintActivityDialog(mContext,KyHintActivityDialog.TYPE_THIRD_BIND, mContext.getString(ResourceUtils.getStringId("ky_float_upgrade")),mContext.getString(ResourceUtils.getStringId("ky_upgrade_success")),mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void onAccountOperateSuccess(int operate) {

    }

}
