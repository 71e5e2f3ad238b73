/*
 * Shows a two-button confirmation prompt centred in a window of 320 by 206 dp and reports only a
 * positive answer to the caller. Confirm dismisses the prompt and then calls the callback. Cancel
 * just dismisses, and the back key is consumed, so these two buttons are the ways to close it.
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
import com.app.login_ky.callback.ComfirmCitationCallBack;

public class CitationLoginActivityDialog extends Dialog implements DialogInterface.OnDismissListener{

    ComfirmCitationCallBack callBack;
    Activity context;

    public CitationLoginActivityDialog(Activity context,ComfirmCitationCallBack callBack) {
        super(context,ResourceUtils.getStyleId("dialog"));
        this.callBack=callBack;
        this.context=context;
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_dialog_citation_comfirm"));
        initView();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Sizes are given in dp and converted through DisplayUtil.dip2px for the current screen,
        // then applied after super.show() on every show.
        int width = DisplayUtil.dip2px(context, 320);
        int height = DisplayUtil.dip2px(context, 206);
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key release without calling super keeps Dialog's default cancel
        // handling from running.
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
                // The dismiss comes before the callback, so the prompt is already closing when the
                // callback runs.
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
