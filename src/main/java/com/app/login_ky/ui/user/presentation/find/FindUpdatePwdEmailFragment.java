/*
 * Shows the account's email and lets the user request and submit an email verification code for
 * password recovery. fillViewHolder inflates the layout, then initView creates a
 * VerifyOperatePresenter with this page as its view, reads the token, offset, email and flag from
 * the arguments, and wires the two buttons. Clicks go to the presenter, which reports back through
 * onPhoneOperateSuccess. A sent code starts a 60-second countdown on the send button, and an
 * accepted code opens PwdSetFragment with the checked code. The fields auth_token, offset,
 * isFindPwd and code carry values from initView and onClick into that callback.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;

public class FindUpdatePwdEmailFragment extends SupportBaseFragment implements View.OnClickListener, VerifyOperateView {

    /**
     * Root of the inflated layout, set in fillViewHolder before initView reads views from it.
     */
    View ky_fragment_find_pwd_email;

    /**
     * Filled from the arguments in initView and sent with both presenter calls, then forwarded to
     * PwdSetFragment.
     */
    private String auth_token;
    private String offset;
    private boolean isFindPwd;

    private VerifyOperatePresenter operatePresenter;
    private TextView ky_button_send_code;
    private EditText ky_edit_code_input;
    /**
     * Holds the countdown last started by startCountDownTimer. Each successful send replaces it.
     */
    private CountDownTimer timer;
    /**
     * The trimmed code from the last tap on next. It is kept so the success callback forwards
     * exactly what was checked.
     */
    private String code;

    public FindUpdatePwdEmailFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    /**
     * The email is only displayed, while the token, offset and flag are kept in fields for later
     * requests.
     */
    public static FindUpdatePwdEmailFragment newInstance(ISupportDialog mSupportDialog, String auth_token, String email, String offset, boolean isFindPwd) {
        FindUpdatePwdEmailFragment instance = new FindUpdatePwdEmailFragment(mSupportDialog);
        Bundle args = new Bundle();
        args.putString("auth_token", auth_token);
        args.putString("email", email);
        args.putString("offset", offset);
        args.putBoolean("isFindPwd", isFindPwd);
        instance.setArguments(args);
        return instance;
    }

    public void initView() {
        // A new presenter is created on every initView call, with this page as the view that
        // receives its results.
        operatePresenter = new VerifyOperatePresenter(this);

        String email = "";
        // Without arguments, auth_token and offset stay null and isFindPwd stays false. Those
        // values then reach the presenter unchanged.
        if (getArguments() != null) {
            auth_token = getArguments().getString("auth_token", "");
            offset = getArguments().getString("offset", "");
            email = getArguments().getString("email", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }

        ky_fragment_find_pwd_email.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);

        TextView ky_text_bind_email = ky_fragment_find_pwd_email.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        ky_button_send_code = ky_fragment_find_pwd_email.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        ky_edit_code_input = ky_fragment_find_pwd_email.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));

        ky_text_bind_email.setText(email);
        ky_button_send_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_next")) {
            // A repeat tap, as judged by NoDoubleClickUtils, sends nothing.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                code = ky_edit_code_input.getText().toString().trim();
                // Besides the literal 3, the code, offset and token are the values checked, and
                // success arrives as OPERATE_CHECK_EMAIL_VERIFY_CODE.
                operatePresenter.checkEmailVerifyCode(3, code, offset, auth_token);
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_send_code")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // A successful send comes back as OPERATE_GET_VERIFY_CODE and starts the
                // countdown.
                operatePresenter.getEmailVerificationCode(offset, auth_token, isFindPwd);
            }
        }
    }

    @Override
    public void onPhoneOperateSuccess(int type) {
        // Result types other than the two handled here are ignored.
        if (type == VerifyOperateView.OPERATE_GET_VERIFY_CODE) {
            startCountDownTimer();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (type == VerifyOperateView.OPERATE_CHECK_EMAIL_VERIFY_CODE) {
            // The code passed on is the one that was checked, not what the input holds when the
            // reply arrives.
            start(PwdSetFragment.newInstance(mSupportDialog, 2, offset, auth_token, code, isFindPwd));
        }
    }

    /*
     * 开始倒计时
     * */
    private void startCountDownTimer() {
        // The button is greyed and takes no tap while counting, and onFinish restores the other
        // color, the resend text and the tap.
        ky_button_send_code.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        // Runs 60000 ms in total, ticking every 1000 ms. With 45300 ms left, the label shows 45
        // followed by the unit string.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check keeps a late tick from touching a missing button.
                if (ky_button_send_code != null) {
                    String content = millisUntilFinished / 1000 + mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                    ky_button_send_code.setText(content);
                    // The button becomes unclickable only on a tick, not when the timer is
                    // created, and it stays so until onFinish.
                    ky_button_send_code.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                if (ky_button_send_code != null) {
                    // At the end, the text switches to the resend string, so the user can request
                    // a new code.
                    ky_button_send_code.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    ky_button_send_code.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                    ky_button_send_code.setClickable(true);
                }
            }
        }.start();
    }

    @Override
    public void fillViewHolder(ViewGroup holder) {
        // Unlike FindPwdFragment, this page is added without explicit layout params.
        holder.addView(ky_fragment_find_pwd_email = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_email")));
        initView();
    }
}
