/*
 * Shows an account-and-password login form inside a support dialog. fillViewHolder inflates and
 * sizes the layout, then initView binds the views, creates the LoginPresenter and routes every
 * click to onClick, and initPage sets up the back button last. Login sends the trimmed inputs to
 * the presenter. A success comes back through loginComplete, which shows a toast and closes the
 * dialog. Cancel, register and forgot-password either close the dialog through mSupportDialog or
 * start another fragment, each behind the double-click guard.
 */
package com.app.login_ky.ui.login.view;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.user.presentation.FindPWDFragment;
import com.app.login_ky.ui.user.presentation.RegisterFragment;
import com.app.login_ky.utils.KyLoginCallBackUtils;

public class AccountLoginFragment extends SupportBaseFragment implements View.OnClickListener, LoginView {
    /**
     * Argument key read by initPage. When the key is absent it defaults to true, so the back
     * button is shown.
     */
    public static final String HAS_BACK = "has_back";
    /**
     * Root of the inflated layout, set in fillViewHolder. Every view lookup in initView and
     * loginComplete goes through it, so it must be set before either runs.
     */
    View ky_fragment_account_login;

    private EditText ky_edit_email_input;
    private EditText ky_edit_pwd_input;
    private Button ky_button_login;
    private ImageView show_hidden_pwd_iv;
    private ImageView ky_button_back;
    /**
     * Starts false, so the first tap on the eye icon switches the password to plain text.
     */
    private boolean isShowPwd = false;
    private LoginPresenter mLoginPresenter;


    public AccountLoginFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }


    /**
     * Attaches an empty Bundle, so initPage's non-null check passes and the back button is visible
     * unless a caller later puts HAS_BACK as false.
     */
    public static AccountLoginFragment newInstance(ISupportDialog dialog) {
        AccountLoginFragment fragment = new AccountLoginFragment(dialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from fillViewHolder right after inflation. The presenter gets this fragment as its
     * view, so login results come back to loginComplete. Views are found by names resolved at
     * runtime through ResourceUtils.
     */
    public void initView() {
        mLoginPresenter = new LoginPresenter(this);
        ky_edit_email_input = ky_fragment_account_login.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        ky_edit_pwd_input = ky_fragment_account_login.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        ky_button_login = ky_fragment_account_login.findViewById(ResourceUtils.getViewId("ky_button_login"));
        show_hidden_pwd_iv = ky_fragment_account_login.findViewById(ResourceUtils.getViewId("show_hidden_pwd_iv"));

        ky_fragment_account_login.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        ky_fragment_account_login.findViewById(ResourceUtils.getViewId("forget_pwd_tv")).setOnClickListener(this);
        ky_fragment_account_login.findViewById(ResourceUtils.getViewId("ky_text_register")).setOnClickListener(this);
        ky_button_back = ky_fragment_account_login.findViewById(ResourceUtils.getViewId("ky_button_back"));
        ky_button_back.setOnClickListener(this);
        show_hidden_pwd_iv.setOnClickListener(this);
        ky_button_login.setOnClickListener(this);

        // Runs last because it writes to ky_button_login and ky_button_back, which are only
        // assigned above.
        initPage();
    }

    @Override
    public void loginComplete(String userName, String logType) {
        // Makes the login button unclickable so further taps cannot start another login while the
        // toast shows and the dialog closes.
        ky_fragment_account_login.findViewById(ResourceUtils.getViewId("ky_button_login")).setClickable(false);
        KyEnterGameToast.showShortToast(mContext, userName, logType);
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void deleteComplete() {

    }

    /**
     * With a null argument bundle nothing changes, and the button text and back visibility stay as
     * the layout defines them.
     */
    private void initPage() {
        if (getArguments() != null) {
            boolean hasBack = getArguments().getBoolean(HAS_BACK, true);
            ky_button_login.setText(ResourceUtils.getStringId("ky_login"));
            if (hasBack) {
                ky_button_back.setVisibility(View.VISIBLE);
            } else {
                ky_button_back.setVisibility(View.GONE);
            }
        }
    }

    private void nextAction() {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            mLoginPresenter.login(ky_edit_email_input.getText().toString().trim(), ky_edit_pwd_input.getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is resolved by name and compared in turn. The first match wins, and an id with
        // no match does nothing.
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_login")) { //  登陆按钮
            nextAction();
        } else if (id == ResourceUtils.getViewId("delete_bt")) { // 取消
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Cancelling is reported to the login callback as a failure with the user-cancel
                // code before the dialog closes.
                KyLoginCallBackUtils.onLoginFailure(KySdkResponse.KY_LOGIN_USER_CANCEL_CODE, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
                mSupportDialog.onDialogDismiss();
            }
        } else if (id == ResourceUtils.getViewId("forget_pwd_tv")) { // 忘记密码
            if (!NoDoubleClickUtils.isDoubleClick()) {
                start(new FindPWDFragment(mSupportDialog));
            }
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {     //  返回键
            // Unlike the other actions, back has no double-click guard.
            pop();
        } else if (id == ResourceUtils.getViewId("show_hidden_pwd_iv")) {
            // 是否可见密码
            if (isShowPwd) { // 可见时
                show_hidden_pwd_iv.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入框中的内容为隐藏密码样式
                isShowPwd = false;
                // Changing the input type can move the caret, so it is put back at the end of the
                // entered text.
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            } else {         //不可见时
                show_hidden_pwd_iv.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置输入框中的内容为可见密码样式
                isShowPwd = true;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }
        } else if (id == ResourceUtils.getViewId("ky_text_register")) {// 注册
            if (!NoDoubleClickUtils.isDoubleClick()) {
                RegisterFragment registerFragment = RegisterFragment.newInstance(mSupportDialog);
                start(registerFragment);
            }
        }
    }

    /**
     * Sizes the form from two dimension resources, adds the inflated layout to the dialog
     * container with that size, then calls initView, which needs the layout to exist.
     */
    @Override
    public void fillViewHolder(ViewGroup contanier) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_height"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        ky_fragment_account_login = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_account_login"));
        contanier.addView(ky_fragment_account_login, params);
        initView();
    }
}
