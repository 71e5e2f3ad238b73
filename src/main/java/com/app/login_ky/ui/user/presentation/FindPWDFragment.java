/*
 * Password-reset page shown inside a dialog. The user enters an email, asks for a code, enters a
 * new password twice and submits. VerifyOperatePresenter sends the email code with type 3, and
 * LoginPresenter.resetPwd submits the form. This class implements both of their view interfaces to
 * receive the results. fillViewHolder has to run first: it inflates the layout, and initView then
 * finds the views, wires the listeners and creates both presenters. A successful code send starts
 * a 60-second countdown on the send button, which removeViewHolder cancels. A successful reset
 * pops back to the previous page.
 */
package com.app.login_ky.ui.user.presentation;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;
import com.app.login_ky.utils.KyLoginCallBackUtils;

@SuppressLint("ValidFragment")
public class FindPWDFragment extends SupportBaseFragment implements VerifyOperateView, View.OnClickListener, LoginView {

    /**
     * Root of the inflated layout. It stays null until fillViewHolder, and every view lookup in
     * initView goes through it.
     */
    private View ky_fragment_findpwd;

    private EditText ky_edit_email_input, ky_edit_pwd_input,ky_edit_pwd_input_confirm, ky_edit_code_input;

    private Button ky_text_send_code;

    /**
     * Whether each password field currently shows plain text. Both start hidden, matching the
     * password input type.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwd_confirm = false;
    private ImageView ky_image_show_hidden_pwd;
    private ImageView ky_image_show_hidden_pwd_confirm;

    //定时
    private CountDownTimer timer;

    //邮件presenter
    private VerifyOperatePresenter operatePresenter;

    private LoginPresenter loginPresenter;

    /**
     * The dialog host, used to close the whole dialog and to move between pages.
     */
    public FindPWDFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    private void initView() {
        // Both presenters get this fragment as their view, so their results arrive in
        // onPhoneOperateSuccess and resetPwd.
        operatePresenter = new VerifyOperatePresenter(this);
        loginPresenter = new LoginPresenter(this);
        // Back, close and submit are only wired to listeners. The send button and the eye icons
        // are also kept as fields, because their look changes later.
        ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_button_login")).setOnClickListener(this);

        ky_text_send_code = ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_text_send_code"));
        ky_edit_email_input = ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        ky_edit_code_input = ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        ky_edit_pwd_input = ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        ky_edit_pwd_input_confirm = ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input_confirm"));
        ky_image_show_hidden_pwd = ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));
        ky_image_show_hidden_pwd_confirm = ky_fragment_findpwd.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm"));


        ky_text_send_code.setOnClickListener(this);
        ky_image_show_hidden_pwd.setOnClickListener(this);
        ky_image_show_hidden_pwd_confirm.setOnClickListener(this);
    }

    @Override
    public void fillViewHolder(ViewGroup dialogView) {
        // The dialog content size comes from dimension resources, converted to pixels.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        ky_fragment_findpwd = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_findpwd_new"));
        dialogView.addView(ky_fragment_findpwd, layoutParams);

        // Must follow inflation, because initView looks up children of ky_fragment_findpwd.
        initView();
    }

    @Override
    public void onPhoneOperateSuccess(int operation) {
        // Every success from operatePresenter starts the countdown. Only a send-code request is
        // made from this page, so the operation value is not checked.
        startCountDownTimer();
        showToast(ResourceUtils.getStringId("ky_get_code_success"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("delete_bt")) {//关闭
            // The double-click guard stops repeated taps from reporting the cancel twice. Closing
            // reports a user cancel to the login callback, then dismisses the dialog.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                KyLoginCallBackUtils.onLoginFailure(KySdkResponse.KY_LOGIN_USER_CANCEL_CODE, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
                mSupportDialog.onDialogDismiss();
            }

        }else if (v.getId() == ResourceUtils.getViewId("ky_text_send_code")) {//发送验证码
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // The trimmed email is sent with operation 3. This overload checks the format
                // itself and toasts on bad input.
                operatePresenter.getEmailVerificationCode(mContext, ky_edit_email_input.getText().toString().trim(), 3);
            }

        }else if (v.getId() == ResourceUtils.getViewId("ky_text_user_agreed")) {
            start(UserProtocolFragment.newInstance(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_login")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Arguments go in the order email, new password, code, confirmation, all trimmed.
                loginPresenter.resetPwd(ky_edit_email_input.getText().toString().trim(), ky_edit_pwd_input.getText().toString().trim(), ky_edit_code_input.getText().toString().trim(), ky_edit_pwd_input_confirm.getText().toString().trim());
            }

        }else if (v.getId() == ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {//密码显隐
            // Toggles between masked and plain text. The typeface is set again after each
            // input-type change so both states use the same sans-serif font.
            if (isShowPwd) {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = false;
                // Puts the caret back at the end of the text after the input-type change.
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());

            } else {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = true;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }
        }else if (v.getId() == ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm")){//确认密码显隐
            // Same toggle for the confirmation field, with its own flag and icon.
            if (isShowPwd_confirm) {
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_pwd_input_confirm.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = false;
                ky_edit_pwd_input_confirm.setSelection(ky_edit_pwd_input_confirm.getText().length());

            } else {
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input_confirm.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = true;
                ky_edit_pwd_input_confirm.setSelection(ky_edit_pwd_input_confirm.getText().length());
            }

        }
    }





    private void startCountDownTimer() {
        // Runs 60000 ms with a tick every 1000 ms. Each tick shows whole seconds left, e.g. 59500
        // ms shows 59 plus the unit text, and keeps the button greyed and unclickable.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ky_text_send_code != null) {
                    ky_text_send_code.setText(millisUntilFinished / 1000 + mContext.getString(ResourceUtils.getStringId("ky_unit_second")));
                    ky_text_send_code.setClickable(false);
                    ky_text_send_code.setBackgroundColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the resend label, click handling and selector
                // background are restored.
                if (ky_text_send_code != null) {
                    ky_text_send_code.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    ky_text_send_code.setClickable(true);
                    ky_text_send_code.setBackground(ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableId("ky_drawable_getcode_selector")));
                }

            }
        }.start();
    }

    @Override
    public void removeViewHolder() {
        // No page is started over this one (its layout has no agreement link), so its view goes
        // only when it leaves the dialog (back, close or reset): the countdown goes with it.
        if (timer != null) timer.cancel();
        super.removeViewHolder();
    }

    /**
     * Only the password-reset result from LoginView is used on this page. The login callbacks do
     * nothing.
     */
    @Override
    public void loginComplete(String userName, String type) {
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void deleteComplete() {

    }

    @Override
    public void resetPwd() {
        // After a successful reset, the page is popped back to the one before it.
        Log.i("sklog", "reset success");
        pop();
    }
}
