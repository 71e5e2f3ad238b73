/*
 * Lays out ky_activity_dialog_upgrade in a centred window of 320 by 206 dp, converted with
 * DisplayUtil.dip2px. The buttons are wired in onCreate, which runs on the first show.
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

import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginHomeActivity;

/**
 * Upgrade prompt. Confirm opens LoginHomeActivity with KY_PAGE_UPGRADE and closes, while cancel
 * only closes. Back is swallowed, so the two buttons are the only way out.
 */
public class KyUpgradeActivityDialog extends Dialog implements DialogInterface.OnDismissListener {

    Activity context;

    public KyUpgradeActivityDialog(Activity context) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.context=context;
        // Registers itself as the dismiss listener. onDismiss has an empty body, so closing has no
        // side effect beyond the dismissal.
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_dialog_upgrade"));
        initView();
    }

    @Override
    public void show() {
        // The size is reapplied on every show, after super.show() has set up the window.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        int width = DisplayUtil.dip2px(context, 320);
        int height = DisplayUtil.dip2px(context, 206);
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true without calling super stops Dialog's default back handling from
        // cancelling the prompt.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

    private void initView() {

        Button cancel = findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        Button comfirm = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirm creates and shows a new LoginHomeActivity on the KY_PAGE_UPGRADE
                // page before this prompt is dismissed.
                new LoginHomeActivity(context,LoginHomeActivity.KY_PAGE_UPGRADE).show();
                dismiss();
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
