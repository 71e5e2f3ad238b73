/*
 * Signs in with a citation code and password. The button handler checks that both fields are
 * filled, then hands them to LoginPresenter.citationLogin. fillViewHolder inflates the layout into
 * the dialog holder at a fixed pixel size from dimension resources and then calls initView.
 * initView finds the fields, wires their clicks to this fragment and creates the presenter. On
 * success the presenter calls loginComplete, which closes the whole dialog and shows the
 * enter-game toast.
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
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.utils.KyLoginCallBackUtils;

public class CitationLoginFragment extends SupportBaseFragment implements View.OnClickListener, LoginView {


    private View ky_fragment_citation_login;

    private ImageView ky_button_back;

    private Button btn_citation_login;

    private EditText ed_citation_code, ed_citation_pw;

    private LoginPresenter loginPresenter;

    public CitationLoginFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public static CitationLoginFragment newInstance(ISupportDialog mSupportDialog) {
        CitationLoginFragment fragment = new CitationLoginFragment(mSupportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name on every click and compared in turn; an id matching
        // none of the three names does nothing.
        int id = v.getId();
        if (id == ResourceUtils.getViewId("delete_bt")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Closing reports cancellation with the user-cancel code before dismissing, so the
                // login callback learns no login took place.
                KyLoginCallBackUtils.onLoginFailure(KySdkResponse.KY_LOGIN_USER_CANCEL_CODE, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
                mSupportDialog.onDialogDismiss();
            }
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            // Back pops only this screen, returning to whichever fragment started it, and reports
            // nothing to the login callback.
            pop();
        } else if (id == ResourceUtils.getViewId("btn_citation_login")) {
            String citation = ed_citation_code.getText().toString();
            String password = ed_citation_pw.getText().toString();
            // The code field is checked first, so with both fields empty only its hint appears.
            // TextUtils.isEmpty treats only null or zero length as empty, so a value made of
            // spaces passes.
            if (TextUtils.isEmpty(citation)) {
                showToast(ResourceUtils.getStringId("ky_login_input_email"));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToast(ResourceUtils.getStringId("ky_login_input_password_"));
                return;
            }
            // No format check is applied to either value in this fragment; any non-empty pair is
            // sent.
            loginPresenter.citationLogin(citation, password);
        }
    }

    @Override
    public void fillViewHolder(ViewGroup ky_fragment_holder) {
        int width = mContext.getResources().getDimensionPixelSize(
                ResourceUtils.getDimenId("ky_dialog_width"));
        int height =  mContext.getResources().getDimensionPixelSize(
                ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams viewGroupLayoutParams = new ViewGroup.LayoutParams(
                width,
                height);
        // The view must be added to the holder before initView runs, since every lookup there
        // searches this inflated layout.
        ky_fragment_citation_login = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_citation_login"));
        ky_fragment_holder.addView(ky_fragment_citation_login, viewGroupLayoutParams);
        initView();
    }

    private void initView() {

        ky_fragment_citation_login.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);

        ky_button_back = ky_fragment_citation_login.findViewById(ResourceUtils.getViewId("ky_button_back"));
        ky_button_back.setOnClickListener(this);
        ed_citation_code = ky_fragment_citation_login.findViewById(ResourceUtils.getViewId("ed_citation_code"));
        ed_citation_pw = ky_fragment_citation_login.findViewById(ResourceUtils.getViewId("ed_citation_pw"));
        btn_citation_login = ky_fragment_citation_login.findViewById(ResourceUtils.getViewId("btn_citation_login"));
        btn_citation_login.setOnClickListener(this);

        // The presenter takes this fragment as its LoginView, so its results arrive through
        // loginComplete and loginFail below.
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void loginComplete(String name, String loginType) {
        // Success closes the whole dialog rather than popping back, then shows the toast with the
        // name and login type supplied by the presenter.
        mSupportDialog.onDialogDismiss();
        KyEnterGameToast.showShortToast(mContext, name,loginType);
    }

    @Override
    public void deleteComplete() {

    }

    @Override
    public void loginFail() {

    }
}
