/*
 * Shows a two-button modal prompt built the same way as the single-button panel: the layout is
 * inflated into this panel, a separate Dialog is created, and show() sets the panel as the dialog
 * window's content. Cancel and confirm each call the matching callback method when a callback was
 * given, then close through dismiss(). The setData overloads fill the title, description and
 * button labels. setDataSpe also renders the description as HTML and can reveal an extra tip line.
 */
package braletro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletro.common_lib_cq.R;

import braletro.event.PromptCallBack;

public class UIPromptTipPanel extends RelativeLayout {
    private Dialog dialog;
    private View view = null;
    private TextView titleView;
    private TextView labelView;
    private TextView specialView;
    private Button leftBtn;
    private Button rightBtn;

    public UIPromptTipPanel(Context context, PromptCallBack callback) {
        super(context);
        view = View.inflate(context, R.layout.prompt, this);
        dialog = new Dialog(context, R.style.dialog);
        titleView = view.findViewById(R.id.title);
        labelView = view.findViewById(R.id.promptDesc);
        leftBtn = view.findViewById(R.id.btn_cancel);
        rightBtn = view.findViewById(R.id.btn_confirm);
        specialView = view.findViewById(R.id.promptSpe);

        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setData(String title, String desc, String leftName, String rightName) {
        titleView.setText(title);
        labelView.setText(desc);
        leftBtn.setText(leftName);
        rightBtn.setText(rightName);
    }

    public void setData(String desc, String leftName, String rightName) {
        labelView.setText(desc);
        leftBtn.setText(leftName);
        rightBtn.setText(rightName);
    }

    public void setDataSpe(String title, String desc, String leftName, String rightName, String tip) {
        titleView.setText(title);
        // Only the description is parsed as HTML; the title, labels and tip stay plain text.
        labelView.setText(Html.fromHtml(desc));
        leftBtn.setText(leftName);
        rightBtn.setText(rightName);
        // An empty tip leaves the tip view as it was, and nothing in this class hides it after it
        // is revealed. A null tip throws NullPointerException.
        if (!tip.isEmpty()) {
            specialView.setText(tip);
            specialView.setVisibility(VISIBLE);
        }
    }

    public void show() {
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // Without a window, the content is not set but the dialog is still shown, whereas the
        // single-button panel throws here.
        if (null != window) {
            window.setContentView(view);
        }
        dialog.show();
    }
}
