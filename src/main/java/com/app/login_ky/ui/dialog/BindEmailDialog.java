/*
 * Collects an email, a verification code and a password with its confirmation to bind the account
 * to an email, in a centred dialog of fixed size. Send-code clicks go to VerifyOperatePresenter
 * and submit clicks go to ThirdBindPresenter. The dialog is the view for both presenters, so their
 * results come back through the callbacks at the bottom. A sent code starts a 60-second countdown
 * that locks the send button. A finished bind marks the account as upgraded, closes the dialog and
 * then calls the caller's callback. Dismissing cancels the countdown, and the back key does not
 * close the dialog.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.callback.ComfirmCitationCallBack;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;
import com.app.login_ky.ui.user.presenter.ThirdBindPresenter;
import com.app.login_ky.ui.user.view.ThirdBindView;

public class BindEmailDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener
        , VerifyOperateView, ThirdBindView {

    /**
     * Both presenters are created in initView with this dialog as their view, so their results
     * arrive through the VerifyOperateView and ThirdBindView methods below.
     */
    private VerifyOperatePresenter operatePresenter;
    private ThirdBindPresenter thirdBindPresenter;
    /**
     * Tracks whether each password field shows plain text. Each eye icon flips only its own flag,
     * so the two fields toggle independently.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwd_confirm = false;
    private EditText ky_edit_email_input, ky_edit_code_input,
            ky_edit_pwd_input, ky_edit_pwd_input_confirm;
    private TextView ky_title;
    private ImageView ky_image_show_hidden_pwd, ky_image_show_hidden_pwd_confirm;
    private Button ky_text_send_code;

    /**
     * Null until the first code is sent. Each successful send replaces it with a new countdown,
     * and onDismiss cancels it.
     */
    private CountDownTimer timer = null;
    /**
     * Called after a successful bind, once the dialog has already been dismissed.
     */
    ComfirmCitationCallBack callBack;
    Activity context;

    public BindEmailDialog(Activity context, ComfirmCitationCallBack callBack) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.callBack = callBack;
        this.context = context;
        // Registering itself means onDismiss runs on every close path, including the back and
        // close buttons and a successful bind.
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_fragment_findpwd_new"));
        initView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the countdown so its ticks no longer update the send button after the dialog is
        // gone. The null check covers a dialog where no code was ever sent.
        if (timer != null) timer.cancel();
    }

    @Override
    public void show() {
        // The size is applied after super.show(), which on the first call also runs onCreate. It
        // is read from dimension resources in pixels and reapplied on every show.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        int width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_width"));
        int height = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key release without calling super keeps Dialog's default back
        // handling from cancelling the dialog. This leaves the back button, the close button and a
        // successful bind as the ways out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    private void initView() {
        // The presenters and the click listeners are set up in the same method, so onClick can
        // always rely on the presenters existing.
        operatePresenter = new VerifyOperatePresenter(this);
        thirdBindPresenter = new ThirdBindPresenter(this);
        ky_title = findViewById(ResourceUtils.getViewId("ky_title"));
        findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("ky_button_login")).setOnClickListener(this);
        ky_text_send_code = findViewById(ResourceUtils.getViewId("ky_text_send_code"));
        ky_edit_email_input = findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        ky_edit_code_input = findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        ky_edit_pwd_input = findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        ky_edit_pwd_input_confirm = findViewById(ResourceUtils.getViewId("ky_edit_pwd_input_confirm"));
        ky_image_show_hidden_pwd = findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd"));
        ky_image_show_hidden_pwd_confirm = findViewById(ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm"));
        ky_text_send_code.setOnClickListener(this);
        ky_image_show_hidden_pwd.setOnClickListener(this);
        ky_image_show_hidden_pwd_confirm.setOnClickListener(this);
        ky_title.setText(ResourceUtils.getStringId("ky_upgrade_bind_account"));
    }

    private void startCountDownTimer() {
        // Counts down 60 seconds in 1-second steps.
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the whole seconds left by integer division, for example 45300 ms
                // left gives 45 followed by the unit string. The button is kept unclickable and
                // grey throughout.
                if (ky_text_send_code != null) {
                    String text = millisUntilFinished / 1000 + context.getString(
                            ResourceUtils.getStringId("ky_unit_second"));
                    ky_text_send_code.setText(text);
                    ky_text_send_code.setClickable(false);
                    ky_text_send_code.setBackgroundColor(ContextCompat.getColor(context,
                            ResourceUtils.getColorId("ky_color_7b7b7b")));
                }
            }

            @Override
            public void onFinish() {
                // Restores the label, clickability and selector background so a new code can be
                // requested.
                if (ky_text_send_code != null) {
                    ky_text_send_code.setText(context.getString(
                            ResourceUtils.getStringId("ky_login_second_code_send")));
                    ky_text_send_code.setClickable(true);
                    ky_text_send_code.setBackground(ContextCompat.getDrawable(context,
                            ResourceUtils.getDrawableId("ky_drawable_getcode_selector")));
                }
            }
        };
        timer.start();
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadView() {

    }

    @Override
    public void showToast(int msgResId) {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void loadDataFail(String errorMessage) {
    }

    @Override
    public void onClick(View view) {
        // View ids come from ResourceUtils at run time, so they are not compile-time constants,
        // and an if-chain takes the place of a switch.
        if (view.getId() == ResourceUtils.getViewId("ky_button_back") || view.getId() == ResourceUtils.getViewId("delete_bt")) {
            dismiss();
        } else if (view.getId() == ResourceUtils.getViewId("ky_text_send_code")) {
            // Taps that NoDoubleClickUtils judges to be repeats are dropped before any request is
            // made.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only the trimmed email goes to the presenter. The countdown does not start here but
            // only when the presenter reports success.
            operatePresenter.getEmailVerificationCode(context,
                    ky_edit_email_input.getText().toString().trim(), 3);
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_login")) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // All four fields are trimmed and passed on as typed. No check, such as matching the
            // two passwords, happens here before the presenter is called.
            thirdBindPresenter.doEmailBind(context,
                    ky_edit_email_input.getText().toString().trim(),
                    ky_edit_code_input.getText().toString().trim(),
                    ky_edit_pwd_input.getText().toString().trim(),
                    ky_edit_pwd_input_confirm.getText().toString().trim());
        } else if (view.getId() == ResourceUtils.getViewId("ky_image_show_hidden_pwd")) {
            if (isShowPwd) {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                // setInputType can change the typeface and reset the cursor. So after each switch
                // the typeface is set back to sans serif and the cursor is moved to the end of the
                // text.
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = false;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            } else {
                ky_image_show_hidden_pwd.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input.setTypeface(Typeface.SANS_SERIF);
                isShowPwd = true;
                ky_edit_pwd_input.setSelection(ky_edit_pwd_input.getText().length());
            }
        } else if (view.getId() == ResourceUtils.getViewId("ky_image_show_hidden_pwd_confirm")) {
            // Same switch as for the first password field, but driven by its own flag and icon.
            if (isShowPwd_confirm) {
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                ky_edit_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ky_edit_pwd_input_confirm.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = false;
                ky_edit_pwd_input_confirm.setSelection(ky_edit_pwd_input_confirm.getText().length());
            } else {
                ky_image_show_hidden_pwd_confirm.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                ky_edit_pwd_input_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ky_edit_pwd_input_confirm.setTypeface(Typeface.SANS_SERIF);
                isShowPwd_confirm = true;
                ky_edit_pwd_input_confirm.setSelection(ky_edit_pwd_input_confirm.getText().length());
            }
        }
    }

    @Override
    public void onPhoneOperateSuccess(int action) {
        // The countdown starts only once the presenter reports that the code was sent, so a failed
        // request leaves the send button usable.
        startCountDownTimer();
        showToast(ResourceUtils.getStringId("ky_get_code_success"));
    }

    @Override
    public void onThirdBindSuccess(int type) {
        Log.i("sklog", "onThirdBindSuccess");
        // Stores "1" through UserInfoOperateUtil.updateUpgrade before closing, so the stored state
        // is already updated when the callback runs.
        UserInfoOperateUtil.updateUpgrade("1");
        // Dismissing first also cancels any running countdown through onDismiss before
        // callBack.comfirm runs.
        dismiss();
        callBack.comfirm();
    }
}
