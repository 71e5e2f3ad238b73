/*
 * First step of a password change: the user enters the current password, VerifyOperatePresenter
 * checks it, and on OPERATE_CHECK_PWD the screen starts PwdSetFragment in change mode. The eye
 * icon flips the field between masked and visible text. fillViewHolder inflates the layout before
 * calling initView, since initView finds every view through that root.
 */
package com.app.login_ky.ui.user.presentation.update;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;
import com.app.login_ky.ui.user.presentation.find.PwdSetFragment;

public class UpdatePwdPwdFragment extends SupportBaseFragment implements VerifyOperateView, View.OnClickListener {

    View ky_fragment_update_pwd_pwd;
    private EditText ky_edit_pwd_input;


    private VerifyOperatePresenter verifyOperatePresenter;
    /**
     * False at start, matching a field that begins masked; each tap on the icon flips it.
     */
    private boolean isShowPwd =false;
    private ImageView ky_image_show_hidden_pwd;

    public static UpdatePwdPwdFragment newInstance(ISupportDialog mSupportDialog) {
        UpdatePwdPwdFragment fragment = new UpdatePwdPwdFragment(mSupportDialog);
        // No arguments are carried; the empty Bundle only makes getArguments non-null.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    public UpdatePwdPwdFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public void initView() {
        verifyOperatePresenter = new VerifyOperatePresenter(this);
        ky_edit_pwd_input = ky_fragment_update_pwd_pwd.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));

        ky_fragment_update_pwd_pwd.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that NoDoubleClickUtils reports as double clicks are skipped. The trimmed
                // text is sent to the check even when it is empty.
                if (!NoDoubleClickUtils.isDoubleClick()) {


                    verifyOperatePresenter.checkAccountPwd(ky_edit_pwd_input.getText().toString().trim());
                }
            }
        });

        ky_image_show_hidden_pwd = ky_fragment_update_pwd_pwd.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));
        ky_image_show_hidden_pwd.setOnClickListener(this);

    }


    @Override
    public void onPhoneOperateSuccess(int operate) {
        // Only OPERATE_CHECK_PWD moves on. Other results leave the screen as it is.
        if (operate == VerifyOperateView.OPERATE_CHECK_PWD) {
            // Opens PwdSetFragment with type 1, empty offset and auth_token, the trimmed current
            // password as code, and isFindPwd false, so it shows the change-password title. The
            // field is read when the result arrives, so its text at that moment is what gets
            // passed.
            start(PwdSetFragment.newInstance(mSupportDialog,1,"","",ky_edit_pwd_input.getText().toString().trim(),false));
        }
    }


    @Override
    public void fillViewHolder(ViewGroup parent) {

        parent.addView(ky_fragment_update_pwd_pwd = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd_pwd")));
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId()== ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {


            // Both branches set SANS_SERIF after the input type change, because a password input
            // type brings in a monospace typeface, and both move the cursor back to the end of the
            // text.
            if (isShowPwd){
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = false;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }else {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = true;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }

        }
    }
}
