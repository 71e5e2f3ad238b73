/*
 * Shows a titled message with one confirm button whose action depends on the type passed in. The
 * title, content and button label are set once in onCreate from the values given to the
 * constructor. On confirm, TYPE_FIND_PWD opens the LoginHomeActivity login page and closes.
 * TYPE_REGISTER, TYPE_UPDATE_PWD, TYPE_BIND_PHONE and TYPE_UPGRADE report through
 * KyLoginCallBackUtils.onNetLoginResult and close, and TYPE_THIRD_BIND only closes. Any other type
 * leaves the dialog open, and the back key is consumed.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.utils.KyLoginCallBackUtils;

public class KyHintActivityDialog extends Dialog{

    /**
     * The values must stay distinct, because the confirm handler compares type against them one by
     * one. For example, TYPE_PAY_UPGRADE (7) matches no branch.
     */
    public static final int TYPE_FIND_PWD =1;
    public static final int TYPE_UPDATE_PWD =2;
    public static final int TYPE_REGISTER=4;
    public static final int TYPE_BIND_PHONE=3;
    public static final int TYPE_UPGRADE=5;
    public static final int TYPE_SUBMIT_REQUEST=6;
    public static final int TYPE_PAY_UPGRADE=7;
    public static final int TYPE_THIRD_BIND = 8;

    int type;
    Activity context;
    String title;
    String content;
    String buttonText;

    public KyHintActivityDialog(Activity context, int type,String title,String content,String buttonText) {
        super(context, ResourceUtils.getStyleId("dialog"));
        this.context=context;
        this.type=type;
        this.content=content;
        this.buttonText=buttonText;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_hint"));
        initView();
    }

    private void initView() {

        TextView mTextHint = findViewById(ResourceUtils.getViewId("ky_text_title"));
        TextView mTextContent = findViewById(ResourceUtils.getViewId("ky_text_content"));
        Button mButtonConfirm = findViewById(ResourceUtils.getViewId("ky_button_confirm"));

        mTextHint.setText(title);
        mTextContent.setText(content);
        mButtonConfirm.setText(buttonText);

        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_FIND_PWD){
                    // The login page is shown before this dialog is dismissed.
                    new LoginHomeActivity(context,LoginHomeActivity.KY_PAGE_LOGIN).show();
                    dismiss();
                }else if (type == TYPE_SUBMIT_REQUEST){
                    // the dialog stays open for submitted requests
                }else if (type == TYPE_REGISTER || type == TYPE_UPDATE_PWD
                        || type == TYPE_BIND_PHONE || type == TYPE_UPGRADE) {
                    // All four types share this path: the login result is reported first, and then
                    // the dialog closes.
                    KyLoginCallBackUtils.onNetLoginResult();
                    dismiss();
                }else if (type == TYPE_THIRD_BIND) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width and height are read from dimension resources in pixels and applied after
        // super.show(), so they take effect on the shown window.
        int width = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_small_dialog_width"));
        int height=context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        lp.width=width;
        lp.height=height;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true without calling super stops Dialog's default back handling from closing
        // the hint.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

}
