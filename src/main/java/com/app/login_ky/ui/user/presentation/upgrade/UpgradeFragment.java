/*
 * Shows the bind-email form inside a support dialog host and lets the user request an email
 * verification code, then bind the account with email, password and code. fillViewHolder inflates
 * the layout and calls initView, which creates two presenters with this fragment as their view:
 * VerifyOperatePresenter sends the code and AccountOperatePresenter performs the bind. Their
 * callbacks drive the screen. A successful code request starts a 60-second countdown on the send
 * button. A successful bind shows a hint dialog and dismisses the host dialog.
 */
package com.app.login_ky.ui.user.presentation.upgrade;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;
import com.app.login_ky.ui.user.presenter.AccountOperatePresenter;
import com.app.login_ky.ui.user.view.AccountOperateView;

public class UpgradeFragment extends SupportBaseFragment implements View.OnClickListener, VerifyOperateView, AccountOperateView {

    private TextView ky_button_send_code;
    private EditText ky_edit_email_input,ky_edit_code_input,ky_edit_pwd_input;
    private ImageView ky_image_show_hidden_pwd;
    /**
     * Tracks whether the password field currently shows plain text. Only the show/hide branch of
     * onClick flips it, and it starts hidden.
     */
    private boolean isShowPwd = false;
    private VerifyOperatePresenter operatePresenter;
    private AccountOperatePresenter accountOperatePresenter;
    /**
     * Holds the running countdown so removeViewHolder can cancel it. It stays null until the first
     * code request succeeds.
     */
    private CountDownTimer timer;

    public UpgradeFragment(ISupportDialog mSupportDialog) {super(mSupportDialog);}

    /**
     * The Bundle attached here is empty, so the arguments are non-null but carry nothing. The
     * dialog callback travels through the constructor instead.
     */
    public static UpgradeFragment newInstance(ISupportDialog mSupportDialog) {
        UpgradeFragment fragment = new UpgradeFragment(mSupportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup mHost) {
        // Assigns the inflated root to ky_fragment_bind_email inside the addView call. initView
        // must run after this because every lookup it makes goes through that field.
        mHost.addView(ky_fragment_bind_email = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_email")));
        initView();
    }

    View ky_fragment_bind_email;

    /**
     * Creates fresh presenters on every call, so filling the view holder again replaces both
     * presenters along with the listeners.
     */
    public void initView() {
        operatePresenter = new VerifyOperatePresenter(this);
        accountOperatePresenter = new AccountOperatePresenter(this);

        // Back, close and login only need their click listener, so no field keeps a reference to
        // them.
        ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_button_login")).setOnClickListener(this);
        ky_button_send_code = ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        ky_edit_email_input = ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        ky_edit_code_input = ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        ky_edit_pwd_input = ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        ky_image_show_hidden_pwd = ky_fragment_bind_email.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));

        ky_button_send_code.setOnClickListener(this);
        ky_image_show_hidden_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name at runtime through ResourceUtils. They are not
        // compile-time constants, so the dispatch is an if/else chain rather than a switch.
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            // Taps that NoDoubleClickUtils counts as a double click are dropped, so no second
            // request goes out.
            if (!NoDoubleClickUtils.isDoubleClick()){
                // Passes 6 when UserInfoOperateUtil.isUpgrade() is true and 4 otherwise, with the
                // email trimmed. bindAccount makes the same isUpgrade choice between its two
                // endpoints.
                if(UserInfoOperateUtil.isUpgrade()){
                    operatePresenter.getEmailVerificationCode(mContext, ky_edit_email_input.getText().toString().trim(), 6);
                }else{
                    operatePresenter.getEmailVerificationCode(mContext, ky_edit_email_input.getText().toString().trim(), 4);
                }
            }
        } else if (id == ResourceUtils.getViewId("ky_button_login")) {
            if (!NoDoubleClickUtils.isDoubleClick()){
                // Only trims the inputs. The presenter validates them (empty email, empty
                // password, length 6 to 20) and reports any failure as a toast.
                accountOperatePresenter.bindAccount(ky_edit_email_input.getText().toString().trim(), ky_edit_pwd_input.getText().toString().trim(), ky_edit_code_input.getText().toString().trim());
            }
        } else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {
            // Both branches swap the icon and input type, then move the caret to the end of the
            // existing text, so switching visibility does not leave the cursor elsewhere.
            if (isShowPwd) {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                isShowPwd = false;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            } else {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                isShowPwd = true;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }
        }
    }

    /**
     * Dims the send button, then counts down 60,000 ms in 1,000 ms steps. A tick with 59,400 ms
     * left shows 59 followed by the unit string, because the division truncates.
     */
    private void startCountDownTimer() {
        ky_button_send_code.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_c8b090_50")));
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against the button field being null when a tick arrives.
                if (ky_button_send_code == null) {
                    return;
                }
                String unit = mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                long second = millisUntilFinished / 1000;
                String content = second + unit;
                ky_button_send_code.setText(content);
                // Clickability is turned off on every tick. Only onFinish turns it back on, along
                // with the resend text and the normal colour.
                ky_button_send_code.setClickable(false);
            }

            @Override
            public void onFinish() {
                if (ky_button_send_code == null) {
                    return;
                }
                ky_button_send_code.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                ky_button_send_code.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                ky_button_send_code.setClickable(true);
            }
        }.start();
    }

    @Override
    public void removeViewHolder() {
        // This page starts no other, so its view goes only when it leaves the dialog (back, close
        // or success): the countdown goes with it.
        if (timer != null) timer.cancel();
        super.removeViewHolder();
    }

    @Override
    public void onPhoneOperateSuccess(int operate) {
        // Only OPERATE_GET_VERIFY_CODE starts the countdown and toast. Any other operate value is
        // ignored.
        if(operate == VerifyOperateView.OPERATE_GET_VERIFY_CODE){
            startCountDownTimer();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }
    }

    /**
     * The presenter has already saved the upgraded account through
     * UserInfoOperateUtil.upgradeAccount (when the response had data) and hidden the loading view
     * before calling this.
     */
    @Override
    public void onAccountOperateSuccess(int operate) {
        //账号注册绑定成功
        if(operate == AccountOperateView.OPERATE_BIND_ACCOUNT){
            // The hint dialog is built on mContext rather than the host dialog, and it is shown
            // before the host dialog is dismissed on the next line.
            KyHintActivityDialog activityDialog = new KyHintActivityDialog(mContext,KyHintActivityDialog.TYPE_UPGRADE, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account")), mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game_continue")));
            activityDialog.show();
            mSupportDialog.onDialogDismiss();
        }
    }
}
