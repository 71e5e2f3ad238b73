/*
 * A modal loading dialog made through its Builder. The builder picks whether the message text
 * shows and whether back cancels the dialog. It then creates the dialog with the shared dialog
 * style and the loading layout.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * 加载中 spinner, with an optional "loading" text under it.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        /**
         * By default the text shows and the dialog cannot be cancelled.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public LoadingDailog create() {
            // Each create call builds a new dialog, so one builder can produce several.
            LoadingDailog dialog = new LoadingDailog(context, ResourceUtils.getStyleId("normal_style_dialog"));
            dialog.setContentView(ResourceUtils.getLayoutId("ky_loading_dialog"));
            TextView msgText = dialog.findViewById(ResourceUtils.getViewId("ky_loading_tv"));
            // setText with an int takes a string resource id, so the shown text is the localized
            // ky_loading_text.
            msgText.setText(ResourceUtils.getStringId("ky_loading_text"));
            msgText.setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
            dialog.setCancelable(isCancelable);
            // Touching outside never closes it, even when setCancelable(true) lets back do so.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
