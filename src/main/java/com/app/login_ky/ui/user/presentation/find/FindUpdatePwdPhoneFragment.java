/*
 * Shows the bound email and phone and lets the user request and submit a phone verification code
 * for password recovery. fillViewHolder inflates the layout, then initView creates a
 * VerifyOperatePresenter with this page as its view, reads the arguments and wires the send and
 * next buttons. Taps go through the presenter, and its results come back in onPhoneOperateSuccess.
 * A sent code starts a 60-second countdown on the send button, and an accepted code opens
 * PwdSetFragment. Fields set in initView and onClick (token, offset, flag, last code) carry state
 * into that callback. The flow matches the email page except for the presenter calls and the type
 * number forwarded.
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

public class FindUpdatePwdPhoneFragment extends SupportBaseFragment implements View.OnClickListener, VerifyOperateView {

    /**
     * Root of the inflated layout, set in fillViewHolder before initView reads views from it.
     */
    View ky_fragment_find_pwd_phone;

    private String auth_token;
    /**
     * Not sent with either phone request, only forwarded to PwdSetFragment after a successful
     * check.
     */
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

    public FindUpdatePwdPhoneFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    /**
     * The phone and email are only displayed. The token, offset and flag are kept for the requests
     * and the next page.
     */
    public static FindUpdatePwdPhoneFragment newInstance(ISupportDialog mSupportDialog, String auth_token, String phone, String email, String offset, boolean isFindPwd) {
        FindUpdatePwdPhoneFragment instance = new FindUpdatePwdPhoneFragment(mSupportDialog);
        Bundle args = new Bundle();
        args.putString("auth_token", auth_token);
        args.putString("phone", phone);
        args.putString("email", email);
        args.putString("offset", offset);
        args.putBoolean("isFindPwd", isFindPwd);
        instance.setArguments(args);
        return instance;
    }

    public void initView() {
        // A new presenter is created on each initView call, with this page receiving its results.
        operatePresenter = new VerifyOperatePresenter(this);

        String phone = "";
        String email = "";
        // Without arguments, auth_token and offset stay null, isFindPwd stays false, and both
        // labels show empty text.
        if (getArguments() != null) {
            auth_token = getArguments().getString("auth_token", "");
            offset = getArguments().getString("offset", "");
            phone = getArguments().getString("phone", "");
            email = getArguments().getString("email", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }

        ky_fragment_find_pwd_phone.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);

        // The phone layout also contains an email label, so both contact details appear on this
        // page.
        TextView ky_text_bind_email = ky_fragment_find_pwd_phone.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        TextView ky_text_bind_phone = ky_fragment_find_pwd_phone.findViewById(ResourceUtils.getViewId("ky_text_bind_phone"));
        ky_button_send_code = ky_fragment_find_pwd_phone.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        ky_edit_code_input = ky_fragment_find_pwd_phone.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));

        ky_text_bind_email.setText(email);
        ky_text_bind_phone.setText(phone);
        ky_button_send_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_next")) {
            // A repeat tap, as judged by NoDoubleClickUtils, sends nothing.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                code = ky_edit_code_input.getText().toString().trim();
                // Unlike the email check, an empty string goes where the offset would be, and
                // success arrives as OPERATE_CHECK_PHONE_VERIFY_CODE.
                operatePresenter.checkPhoneVerifyCode(3, code, "", auth_token);
            }
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_send_code")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // The phone send takes only the token. A success comes back as
                // OPERATE_GET_VERIFY_CODE and starts the countdown.
                operatePresenter.getPhoneVerificationCode(auth_token);
            }
        }
    }

    @Override
    public void onPhoneOperateSuccess(int type) {
        // Result types other than the two handled here are ignored.
        if (type == VerifyOperateView.OPERATE_GET_VERIFY_CODE) {
            startCountDownTimer();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (type == VerifyOperateView.OPERATE_CHECK_PHONE_VERIFY_CODE) {
            // Passes 3 where the email page passes 2. The code passed on is the one that was
            // checked, not what the input holds when the reply arrives.
            start(PwdSetFragment.newInstance(mSupportDialog, 3, offset, auth_token, code, isFindPwd));
        }
    }

    /*
     * 开始倒计时
     * */
    private void startCountDownTimer() {
        // The button is greyed and takes no tap while counting, and onFinish restores the other
        // color, the resend text and the tap.
        ky_button_send_code.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        // Runs 60000 ms in total, ticking every 1000 ms. With 7900 ms left, the label shows 7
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
        // The assignment inside addView sets the root before initView, which needs it.
        holder.addView(ky_fragment_find_pwd_phone = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_phone")));
        initView();
    }
}
