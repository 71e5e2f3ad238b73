/*
 * Asks for an email address, looks the account up through EmailDetailPresenter and opens
 * FindPwdFragment with what comes back. initView creates the presenter with this page as its view
 * and wires the back and next buttons. Next sends the trimmed input, and the presenter answers
 * through doEmailDetailInfo. The email typed in the field is read again when the answer arrives
 * and passed on as the offset argument.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.user.EmailDetailBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.user.presenter.EmailDetailPresenter;
import com.app.login_ky.ui.user.view.EmailDetailView;

public class ForgetPwdFragment extends SupportBaseFragment implements View.OnClickListener, EmailDetailView {

    View ky_fragment_forget_pwd;

    private EmailDetailPresenter emailDetailPresenter;
    private EditText ky_edit_email_input;

    public ForgetPwdFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    /**
     * The bundle is empty because initView reads no arguments.
     */
    public static ForgetPwdFragment newInstance(ISupportDialog mSupportDialog) {
        ForgetPwdFragment instance = new ForgetPwdFragment(mSupportDialog);
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    public void initView() {
        emailDetailPresenter = new EmailDetailPresenter(this);

        ky_fragment_forget_pwd.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        ky_fragment_forget_pwd.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);

        ky_edit_email_input = ky_fragment_forget_pwd.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_next")) {
            // A repeat tap, as judged by NoDoubleClickUtils, sends no lookup.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                emailDetailPresenter.getEmailDetail(ky_edit_email_input.getText().toString().trim());
            }
        }
    }

    @Override
    public void doEmailDetailInfo(EmailDetailBean bean) {
        // A phone counts as bound only when the mobile object exists and its number is non-empty.
        // A mobile object holding "" takes the else branch.
        if (bean.getMobile() != null && (!TextUtils.isEmpty(bean.getMobile().getMobile()))) {
            // The field text is read again here, so an edit made between the tap and the reply
            // changes the offset that is passed.
            start(FindPwdFragment.newInstance(mSupportDialog, true, bean.getAuth_token(), bean.getEmail(), bean.getMobile().getMobile(), ky_edit_email_input.getText().toString().trim()));
        } else {
            start(FindPwdFragment.newInstance(mSupportDialog, false, bean.getAuth_token(), bean.getEmail(), "", ky_edit_email_input.getText().toString().trim()));
        }
    }

    @Override
    public void fillViewHolder(ViewGroup holder) {
        holder.addView(ky_fragment_forget_pwd = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_forget_pwd")));
        initView();
    }
}
