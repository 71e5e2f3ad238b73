/*
 * Collects a new password twice for a citation account, checks it, asks the user to confirm in a
 * dialog, and only then passes it to LoginPresenter.citationCreate. fillViewHolder inflates the
 * layout into the dialog holder at a fixed size and then runs initView. initView finds the
 * widgets, makes this fragment their click listener and creates the presenter, so a click can
 * reach the presenter only after that. When the presenter reports success through loginComplete,
 * the name it returns is handed on as the code shown by CitationResFragment.
 */
package com.app.login_ky.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.dialog.CitationLoginActivityDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;

public class CitationCreateFragment extends SupportBaseFragment implements View.OnClickListener, LoginView {


    private View ky_fragment_citation;

    private ImageView ky_button_back;

    private Button btn_citation_create;

    private EditText ed_citation_pwd, ed_citation_pwd_cf;

    private LoginPresenter loginPresenter;

    public CitationCreateFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public static CitationCreateFragment newInstance(ISupportDialog mSupportDialog) {
        CitationCreateFragment fragment = new CitationCreateFragment(mSupportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked id with an id looked up by resource name, so a layout
        // without one of these names never reaches that branch.
        int id = v.getId();
        if (id == ResourceUtils.getViewId("delete_bt")) {
            // Taps that NoDoubleClickUtils filters as repeats are ignored. Closing here only
            // dismisses the dialog; unlike the citation login screen, no cancel result is reported
            // to the login callback.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                mSupportDialog.onDialogDismiss();
            }
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("btn_citation_create")) {
            String pwd = ed_citation_pwd.getText().toString();
            String pwd_cf = ed_citation_pwd_cf.getText().toString();
            // The length range is inclusive: 6 to 20 characters pass. A 5-character entry such as
            // "abc12", or a 21-character one, shows the password hint and stops before the confirm
            // check.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 20) {
                showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
                return;
            }
            // This check runs only after the length rule passes, so a too-short password shows the
            // length message even when the two fields also differ.
            if (!TextUtils.equals(pwd, pwd_cf)) {
                showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
                return;
            }
            // The create request is made only from the dialog's comfirm callback, using the
            // password read when the button was tapped.
            new CitationLoginActivityDialog(mContext, new ComfirmCitationCallBack() {
                @Override
                public void comfirm() {
                    loginPresenter.citationCreate(pwd);
                }
            }).show();


        }
    }

    @Override
    public void fillViewHolder(ViewGroup ky_fragment_holder) {
        int width = mContext.getResources().getDimensionPixelSize(
                ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(
                ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams viewGroupLayoutParams = new ViewGroup.LayoutParams(
                width,
                height);
        // The layout must be added to the holder before initView, because initView looks up every
        // widget inside it.
        ky_fragment_citation = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_citation_create"));
        ky_fragment_holder.addView(ky_fragment_citation, viewGroupLayoutParams);
        initView();
    }

    private void initView() {

        ky_fragment_citation.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);

        ky_button_back = ky_fragment_citation.findViewById(ResourceUtils.getViewId("ky_button_back"));
        ed_citation_pwd = ky_fragment_citation.findViewById(ResourceUtils.getViewId("ed_citation_pwd"));
        ed_citation_pwd_cf = ky_fragment_citation.findViewById(ResourceUtils.getViewId("ed_citation_pwd_cf"));
        ky_button_back.setOnClickListener(this);
        btn_citation_create = ky_fragment_citation.findViewById(ResourceUtils.getViewId("btn_citation_create"));
        btn_citation_create.setOnClickListener(this);

        // The presenter receives this fragment as its LoginView, which is how loginComplete and
        // loginFail get called back.
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void loginComplete(String name, String loginType) {
        // The name delivered by the presenter becomes the citation code on the result screen,
        // which is pushed on top of this form, so back from there returns here.
        start(CitationResFragment.newInstance(mSupportDialog, name));
    }

    @Override
    public void deleteComplete() {

    }

    @Override
    public void loginFail() {

    }
}
