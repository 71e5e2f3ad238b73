/*
 * Final step of both the recover-password and change-password flows: the user types a new password
 * twice, and when the trimmed entries match they go to AccountOperatePresenter together with the
 * type, offset, code and auth_token received as arguments. newInstance packs those values into a
 * Bundle. fillViewHolder inflates the layout into the host dialog and only then calls initView,
 * which reads the Bundle, wires the click listeners and picks the title from isFindPwd.
 * onAccountOperateSuccess shows the matching result dialog and then tells the host dialog to
 * dismiss.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.user.presenter.AccountOperatePresenter;
import com.app.login_ky.ui.user.view.AccountOperateView;

public class PwdSetFragment extends SupportBaseFragment implements View.OnClickListener, AccountOperateView {

    /**
     * Root of the inflated layout. It stays null until fillViewHolder runs, and every findViewById
     * in initView goes through it.
     */
    View ky_fragment_find_pwd_set;
    private EditText ky_edit_new_pwd_input,ky_edit_new_pwd_input_confirm;
    private ImageView ky_image_show_hidden_pwd_1,ky_image_show_hidden_pwd_2;
    private int type;
    /**
     * Values taken from the arguments and passed unchanged to setNewPassword. When the change flow
     * opens this screen, type is 1, offset and auth_token are empty, and code holds the current
     * password the user just checked.
     */
    private String offset,auth_token,code;
    private AccountOperatePresenter accountOperatePresenter;
    /**
     * isFindPwd picks the recover-mode or change-mode title and result dialog. The two show flags
     * record whether each field currently shows its text; both start hidden.
     */
    private boolean isFindPwd =false,isShowPwd_1 =false,isShowPwd_2 =false;

    /**
     * A null string put here reads back as "" in initView, because Bundle.getString with a default
     * returns the default for a null value as well as for a missing key.
     */
    public static PwdSetFragment newInstance(ISupportDialog mSupportDialog, int type,String offset,String auth_token,String code,boolean isFindPwd) {
        PwdSetFragment fragment = new PwdSetFragment(mSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("offset",offset);
        bundle.putString("auth_token",auth_token);
        bundle.putString("code",code);
        bundle.putBoolean("isFindPwd",isFindPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    public PwdSetFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public void initView() {
        accountOperatePresenter = new AccountOperatePresenter(this);
        // Without arguments the fields keep their initial values: type 0, null strings and
        // isFindPwd false.
        if (getArguments() != null) {
            type =getArguments().getInt("type",0);
            offset =getArguments().getString("offset","");
            auth_token =getArguments().getString("auth_token","");
            code =getArguments().getString("code","");
            isFindPwd =getArguments().getBoolean("isFindPwd",false);
        }

       ky_fragment_find_pwd_set.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
       ky_fragment_find_pwd_set.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        ky_edit_new_pwd_input = ky_fragment_find_pwd_set.findViewById(ResourceUtils.getViewId("ky_edit_new_pwd_input"));
        ky_edit_new_pwd_input_confirm = ky_fragment_find_pwd_set.findViewById(ResourceUtils.getViewId("ky_edit_new_pwd_input_confirm"));
        ky_image_show_hidden_pwd_1 = ky_fragment_find_pwd_set.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_1"));
        ky_image_show_hidden_pwd_2 = ky_fragment_find_pwd_set.findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_2"));
        TextView ky_text_title = ky_fragment_find_pwd_set.findViewById(ResourceUtils.getViewId("ky_text_title"));
        if (isFindPwd) {
            ky_text_title.setText(mContext.getString(ResourceUtils.getStringId("ky_login_find_pwd")));
        }else {
            ky_text_title.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")));
        }

        ky_image_show_hidden_pwd_1.setOnClickListener(this);
        ky_image_show_hidden_pwd_2.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            // Taps that NoDoubleClickUtils reports as double clicks are ignored, so no comparison
            // or request happens for them.
            if (!NoDoubleClickUtils.isDoubleClick()) {

                // Both entries are trimmed before comparing, so "abc " and "abc" match and "abc"
                // is what gets sent. Two empty fields also match and reach the presenter, since
                // there is no length check here.
                if (ky_edit_new_pwd_input.getText().toString().trim().equals(ky_edit_new_pwd_input_confirm.getText().toString().trim())) {
                    // The argument order is type, offset, password, code, auth_token, which
                    // differs from the order the fields are declared in.
                    accountOperatePresenter.setNewPassword(type, offset, ky_edit_new_pwd_input.getText().toString().trim(), code, auth_token);
                } else {
                    showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
                }

            }
        }else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd_1")) {

            // Each tap flips the first field between masked (TYPE_TEXT_VARIATION_PASSWORD) and
            // visible text and swaps the icon to match the new state.
            if (isShowPwd_1) {
                ky_image_show_hidden_pwd_1.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_new_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Setting a password input type switches an EditText to a monospace typeface, so
                // SANS_SERIF is set again after each change.
                ky_edit_new_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_1 = false;
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                ky_edit_new_pwd_input.setSelection(ky_edit_new_pwd_input.getText().length());
            } else {
                ky_image_show_hidden_pwd_1.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_new_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_new_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_1 = true;
                ky_edit_new_pwd_input.setSelection(ky_edit_new_pwd_input.getText().length());
            }

        }else if (id == ResourceUtils.getViewId("ky_image_show_hidden_pwd_2")) {
            // Same toggle for the confirm field, driven by its own flag isShowPwd_2 so the two
            // fields switch independently.
            if (isShowPwd_2) {
                ky_image_show_hidden_pwd_2.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_new_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                isShowPwd_2 = false;
                ky_edit_new_pwd_input_confirm.setSelection(ky_edit_new_pwd_input_confirm.getText().length());
            } else {
                ky_image_show_hidden_pwd_2.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_new_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                isShowPwd_2 = true;
                ky_edit_new_pwd_input_confirm.setSelection(ky_edit_new_pwd_input_confirm.getText().length());
            }

        }else if (id == ResourceUtils.getViewId("ky_button_back")) {

            // Back leaves this screen through the base class's pop without sending anything.
            pop();

        }
    }

    @Override
    public void onAccountOperateSuccess(int operate) {
        // Only OPERATE_BIND_PASSWORD is handled. Any other operate value is ignored.
        if (operate == AccountOperateView.OPERATE_BIND_PASSWORD) {
            if (isFindPwd) {
                // The dialog gets TYPE_FIND_PWD in recover mode and TYPE_UPDATE_PWD in change mode,
                // each with its own title and button text.
                new KyHintActivityDialog(mContext, KyHintActivityDialog.TYPE_FIND_PWD,mContext.getString(ResourceUtils.getStringId("ky_login_find_pwd")), mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set_success")),mContext.getString(ResourceUtils.getStringId("ky_play_game")))
                        .show();
            }else {
                new KyHintActivityDialog(mContext, KyHintActivityDialog.TYPE_UPDATE_PWD,mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")), mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set_success")),mContext.getString(ResourceUtils.getStringId("ky_play_game_continue")))
                        .show();
            }

             // Runs after the result dialog is shown in either mode, telling the host dialog that
             // this flow is over.
             mSupportDialog.onDialogDismiss();
        }
    }

    @Override
    public void fillViewHolder(ViewGroup parent) {
      // The view is assigned before initView runs because initView looks up every child view
      // through it.
      parent.addView(ky_fragment_find_pwd_set = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_set")));
        initView();
    }
}
