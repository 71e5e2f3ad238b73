/*
 * Shows a one-button modal prompt: the constructor inflates the layout into this panel and creates
 * a separate Dialog, and show() later sets the panel as the dialog window's content. The setData
 * overloads change only the texts they receive, so they work before or after show(). The confirm
 * button calls the callback's onConfirm when one was given, then closes the dialog, which back and
 * outside touches cannot cancel.
 */
package braletro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletro.common_lib_cq.R;

import braletro.event.PromptSingleCallBack;

import java.util.Objects;

public class UIPromptSingleTipPanel extends RelativeLayout {
    private Dialog dialog;
    private View view = null;
    private TextView titleView;
    private TextView labelView;
    private Button rightBtn;

    public UIPromptSingleTipPanel(Context context, PromptSingleCallBack callBack) {
        super(context);
        // With this panel as root, the layout is attached to it and the panel itself is returned,
        // so the lookups below search its children.
        view = View.inflate(context, R.layout.prompt_signle, this);
        dialog = new Dialog(context, R.style.dialog);
        titleView = view.findViewById(R.id.title);
        labelView = view.findViewById(R.id.btnDesc);
        rightBtn =  view.findViewById(R.id.btn_confirm);
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setData(String title, String desc, String rightName) {
        titleView.setText(title);
        labelView.setText(desc);
        rightBtn.setText(rightName);
    }

    /**
     * The title keeps whatever the layout or an earlier call set.
     */
    public void setData(String desc, String rightName) {
        labelView.setText(desc);
        rightBtn.setText(rightName);
    }

    public void setData(String desc) {
        labelView.setText(desc);
    }

    public void show() {
        dialog.setCancelable(false);
        // requireNonNull makes a dialog without a window throw NullPointerException here instead
        // of showing.
        Objects.requireNonNull(dialog.getWindow()).setContentView(view);
        dialog.show();
    }

}
