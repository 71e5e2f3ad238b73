/*
 * Shows the given email in a confirmation prompt and reports a confirm to the caller through
 * ComfirmCitationCallBack. The email is put into the content text once in onCreate, so it must be
 * supplied at construction. Confirm dismisses and then calls the callback. Cancel only dismisses,
 * and the back key is consumed.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.callback.ComfirmCitationCallBack;

public class ResetPwdTipsDialog extends Dialog implements DialogInterface.OnDismissListener
       {
    ComfirmCitationCallBack callBack;
    Activity context;
    /**
     * Shown as it is in ky_text_content; it is not checked or formatted here.
     */
    private String email;

    public ResetPwdTipsDialog(Activity context, String email, ComfirmCitationCallBack callBack) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.callBack=callBack;
        this.context=context;
        this.email=email;
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_dialog_resetpwd_tips"));
        initView();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width and height come from dimension resources resolved to pixels. They are applied
        // after super.show(), so they govern the shown window.
        int width = context.getResources().
                getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_email_login_width"));
        int height = context.getResources().getDimensionPixelSize(
                ResourceUtils.getDimenId("ky_button_width"));
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps Dialog's default back handling from
        // cancelling the prompt.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

    private void initView() {

        Button cancel = findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        Button comfirm = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        TextView mTextContent = findViewById(ResourceUtils.getViewId("ky_text_content"));
        mTextContent.setText(email);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling back means the prompt is already closing when the
                // caller's follow-up runs.
                dismiss();
                callBack.comfirm();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
