/*
 * Shows the signed-in user's ID and offers binding, account switching, customer service and
 * account deletion. onCreate closes the screen at once when the layout or the stored login info is
 * missing. Otherwise the startType extra can open the bind screen (1) or start deletion (2)
 * straight away. Deletion takes two steps: getUserAppGameName fetches the user's games, then
 * startDelete shows a dialog that calls deleteAccount only after the user types DELETE. Switching
 * account clears only the local login state and notifies Delegate's listener.
 */
package com.app.login_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseActivity;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.R;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;

import java.util.List;
import java.util.Locale;

public class FsUserCenterActivity extends BaseActivity implements LoginView {

    private static final String STARTTYPEKEY = "startType";
    private TextView fs_user_id;
    private LoginPresenter loginPresenter;
    /**
     * startType 1 opens the bind screen on top, 2 starts deletion, and any other value opens the
     * plain center.
     */
    public static void launch(Context context,int startType) {
        Intent intent = new Intent(context, FsUserCenterActivity.class);
        intent.putExtra(STARTTYPEKEY,startType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToolUtils.fullScreen(this);
        int activity_layout_res = ResourceUtils.getLayoutId("fs_user_center_activity_vertical");
        // A layout id of 0 ends the activity before any content or listener is set.
        if (activity_layout_res ==0){
            finish();
            return;
        }else {

            setContentView(activity_layout_res);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            RelativeLayout bgLayout = findViewById(ResourceUtils.getViewId("fs_user_center_bg"));
            bgLayout.setBackgroundResource(ResourceUtils.getMipmapId("user_center_bg"));

            fs_user_id = findViewById(ResourceUtils.getViewId("fs_user_id"));
            LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
            // The presenter is created before the null check, but a null bean closes the activity
            // and no button gets a listener.
            loginPresenter = new LoginPresenter(this);
            if (bean==null){
                finish();
                return;
            }else {
                fs_user_id.setText("ID:" + bean.getUser_id());
            }
            int startType = getIntent().getIntExtra(STARTTYPEKEY,0);
            if (startType ==1){
                // This screen stays underneath, so closing the bind screen returns the user here.
                FsBindAndChangeAccountActivity.launch(this,FsBindAndChangeAccountActivity.KY_TYPE_BIND);
            }else if (startType==2){
                showLoadingView();
                loginPresenter.getUserAppGameName();
            }
        }

        findViewById(ResourceUtils.getViewId("fs_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(ResourceUtils.getViewId("fs_btn_bind_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FsBindAndChangeAccountActivity.launch(FsUserCenterActivity.this,FsBindAndChangeAccountActivity.KY_TYPE_BIND);
            }
        });
        findViewById(ResourceUtils.getViewId("fs_btn_change_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        findViewById(ResourceUtils.getViewId("fs_btn_custom_center")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(FsUserCenterActivity.this, WebViewFeedbackActivity.class);
                startActivity(intent);
            }
        });
        findViewById(ResourceUtils.getViewId("fs_btn_delete_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same path as startType 2: fetch the game names first, then
                // startDelete opens the confirmation dialog.
                showLoadingView();
                loginPresenter.getUserAppGameName();
            }
        });
    }

    @Override
    public void startDelete(List<String> games) {
            StringBuilder gameNames = new StringBuilder();
            if (games!=null){
                for (String game : games) {
                    gameNames.append(".");
                    gameNames.append(game);
                    gameNames.append("\r\n");
                }
            }
            deleteConformDialog(gameNames.toString());
    }



    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so only the cancel
     * button or a correct confirmation closes it.
     */
    public void deleteConformDialog(String gameNames){
        final Dialog dialog = new Dialog(this, R.style.dialog_activity);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(ResourceUtils.getLayoutId("uh_dialog_delete"), null);
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView)view.findViewById(R.id.tx_delete_games)).setText(gameNames);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = view.findViewById(R.id.tx_delete);
                // Upper-casing with Locale.ROOT and trimming accepts any case and surrounding
                // spaces, so " delete " becomes DELETE. ROOT keeps the casing the same whatever
                // the device language.
                String content = editText.getText().toString().toUpperCase(Locale.ROOT).trim();
                if (TextUtils.equals(content,"DELETE")){
                    loginPresenter.deleteAccount();
                    dialog.dismiss();
                }else {
                     // A wrong entry shows the notice and keeps the dialog open for another try.
                     view.findViewById(R.id.tx_delete_notice).setVisibility(View.VISIBLE);
                }
            }
        });

        dialog.setContentView(view);
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Makes no presenter call: it clears the stored user and the login flag, notifies the
     * listener, posts the logout event and closes.
     */
    private void logout(){
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the badge updates after the user returns from the bind
        // screen.
        if (UserInfoOperateUtil.isUpgrade()){
            findViewById(ResourceUtils.getViewId("user_center_isupgrade")).setVisibility(View.VISIBLE);
        }else {
            findViewById(ResourceUtils.getViewId("user_center_isupgrade")).setVisibility(View.GONE);
        }

    }

    @Override
    public void deleteComplete() {
        // Shows only a toast. The activity stays open, and nothing here clears the local login
        // data.
        ToastUtils.showShortToast(this,getResources().getString(ResourceUtils.getStringId("uh_op_success")));
    }

    @Override
    public void loginComplete(String userName, String loginType) {

    }

    @Override
    public void loginFail() {

    }
}
