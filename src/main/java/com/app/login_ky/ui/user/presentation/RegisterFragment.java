/*
 * Builds the email registration screen inside a hosting dialog and drives it from clicks.
 * fillViewHolder inflates and sizes the layout, adds it to the container, then calls initView,
 * which creates both presenters, finds the inputs and routes every clickable view to onClick. The
 * register button sends the trimmed email, password and code to LoginPresenter only when the
 * agreement box is ticked. The presenter answers through the VerifyOperateView and LoginView
 * callbacks below. Two flags remember whether each eye icon currently shows its field as plain
 * text.
 */
package com.app.login_ky.ui.user.presentation;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.ui.UserProtocolActivity;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;
import com.app.login_ky.utils.KyLoginCallBackUtils;

public class RegisterFragment extends SupportBaseFragment implements View.OnClickListener, VerifyOperateView, LoginView {
    private VerifyOperatePresenter operatePresenter;
    private LoginPresenter loginPresenter;

    private EditText ky_edit_email_input;
    private EditText ky_edit_code_input;
    private EditText ky_edit_pwd_input;

    private CheckBox ky_checkbox_agree;

    private ImageView ky_image_show_hidden_pwd;
    private ImageView ky_image_show_hidden_pwd_confirm;
    /**
     * Flips on each tap of ky_image_show_hidden_pwd; true means the password field is in
     * visible-password mode and the icon shows the visible selector.
     */
    private boolean isShowPwd = false; // 密码默认隐藏状态
    /**
     * Separate toggle state for ky_image_show_hidden_pwd_confirm, which switches
     * ky_edit_code_input, so the two icons change independently.
     */
    private boolean isShowPwd_confirm = false;

    /**
     * Root of the inflated layout; it stays null until fillViewHolder assigns it, and initView
     * reads every view through it.
     */
    View ky_fragment_register;

    public RegisterFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public static RegisterFragment newInstance(ISupportDialog mSupportDialog) {
        RegisterFragment fragment = new RegisterFragment(mSupportDialog);
        // An empty Bundle means getArguments does not return null for instances made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Must run after ky_fragment_register is set, since every lookup goes through it;
     * fillViewHolder calls it last for that reason.
     */
    public void initView() {
        operatePresenter = new VerifyOperatePresenter(this);
        loginPresenter = new LoginPresenter(this);

        ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        ky_fragment_register.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_button_login")).setOnClickListener(this);

        ky_edit_email_input = ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        ky_edit_code_input = ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        ky_edit_pwd_input = ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        ky_checkbox_agree = ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_checkbox_agree"));
        ky_image_show_hidden_pwd = ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));
        ky_image_show_hidden_pwd_confirm = ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm"));

        // 用户协议、隐私政策设置下划线
        TextView view = ky_fragment_register.findViewById(ResourceUtils.getViewId("ky_text_user_agreed"));
        // setFlags replaces all paint flags with underline alone, which clears anti-aliasing, so
        // it is switched back on right after.
        Paint textPaint = view.getPaint();
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        textPaint.setAntiAlias(true);
        view.setOnClickListener(this);

        ky_image_show_hidden_pwd.setOnClickListener(this);
        ky_image_show_hidden_pwd_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // IDs come from ResourceUtils name lookups at run time rather than constants, so dispatch
        // is an if/else chain instead of a switch.
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("delete_bt")) {
            // The double-click guard stops a fast second tap from reporting the cancel twice.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Cancelling is reported as a login failure with the user-cancel code and message
                // before the dialog closes.
                KyLoginCallBackUtils.onLoginFailure(KySdkResponse.KY_LOGIN_USER_CANCEL_CODE, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
                mSupportDialog.onDialogDismiss();
            }
        } else if (id == ResourceUtils.getViewId("ky_text_user_agreed")) {
            // 显示约定和协议弹窗
            new UserProtocolActivity(mContext).show();
        } else if (id == ResourceUtils.getViewId("ky_button_login")) {
            // 防止快速点击
            if (!NoDoubleClickUtils.isDoubleClick()) {
                if (ky_checkbox_agree.isChecked()) {
                    loginPresenter.emailRegister(mContext, ky_edit_email_input.getText().toString().trim(),
                            ky_edit_pwd_input.getText().toString().trim(),
                            ky_edit_code_input.getText().toString().trim());
                } else {
                    // 请同意用户协议和隐私政策
                    showToast(ResourceUtils.getStringId("ky_register_agree_uncheck"));
                }
            }
        } else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {
            // 密码默认隐藏
            if (isShowPwd) {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector")); // 开启隐藏
                // 下面这两行代码实现：设置edittext里面的内容为密码形式--隐藏密码
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // A password input type can switch the field to a monospace font, so the
                // sans-serif face is set again after every change.
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = false;
                // Changing the input type moves the cursor to the start; putting it back at the
                // end lets typing continue after the existing characters.
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            } else {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector")); // 开启明文显示
                // 下面这两行代码实现：设置edittext里面的内容为可见密码形式--明文显示密码
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = true;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }
        } else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm")) {
            // 密码默认隐藏
            if (isShowPwd_confirm) {
                // Same hide/show steps as the password toggle, applied to ky_edit_code_input and
                // tracked by isShowPwd_confirm.
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector")); // 开启隐藏
                // 下面这两行代码实现：设置edittext里面的内容为密码形式--隐藏密码
                ky_edit_code_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_code_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = false;
                ky_edit_code_input.setSelection(ky_edit_code_input.getText().length());
            } else {
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector")); // 开启明文显示
                // 下面这两行代码实现：设置edittext里面的内容为可见密码形式--明文显示密码
                ky_edit_code_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_code_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = true;
                ky_edit_code_input.setSelection(ky_edit_code_input.getText().length());
            }
        }
    }

    @Override
    public void onPhoneOperateSuccess(int operation) {
        // Only OPERATE_GET_VERIFY_CODE shows the code-sent toast. Any other value does nothing.
        if (operation == VerifyOperateView.OPERATE_GET_VERIFY_CODE) {
            // 验证码已发送
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }
    }

    @Override
    public void loginComplete(String userName, String loginType) {
        // Shows the entered user name and login type before the registration success dialog opens.
        KyEnterGameToast.showShortToast(mContext,userName,loginType);
        // 显示注册成功对话框
        new KyHintActivityDialog(mContext, KyHintActivityDialog.TYPE_REGISTER,
                mContext.getString(ResourceUtils.getStringId("ky_login_register")),
                mContext.getString(ResourceUtils.getStringId("ky_register_success")),
                mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
        // The success dialog is already shown when the register dialog closes, so the user is left
        // looking at it.
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void deleteComplete() {

    }

    @Override
    public void fillViewHolder(ViewGroup containView) {
        // The page gets a fixed width and height from dimension resources instead of filling the
        // container.
        int dialog_width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_width"));
        int dialog_height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialog_width, dialog_height);

        ky_fragment_register = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_register"));
        containView.addView(ky_fragment_register, params);
        // initView runs last because it reads views from ky_fragment_register, which is only
        // assigned just above.
        initView();
    }
}
