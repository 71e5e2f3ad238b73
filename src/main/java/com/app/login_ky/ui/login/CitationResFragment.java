/*
 * Shows a citation code and lets the user copy it, go back, or save a picture of the screen.
 * newInstance stores the code in a static field rather than in the arguments bundle. initView then
 * writes it into the text view, so each instance displays the code from the most recent
 * newInstance call. Saving captures the inflated layout as a bitmap and asks for write-storage
 * permission. Once that is granted, it writes the bitmap on a background thread and closes the
 * dialog.
 */
package com.app.login_ky.ui.login;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.BitmapUtils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.PermissionUtils;
import com.app.commom_ky.utils.ResourceUtils;

public class CitationResFragment extends SupportBaseFragment implements View.OnClickListener {


    private View ky_fragment_citation;

    private ImageView ky_button_back;

    private TextView tx_citation_code;

    private Button ky_button_copy, ky_button_remake, ky_button_save;

    /**
     * Static, so it is shared by all instances and outlives any single fragment; it holds whatever
     * was last passed to newInstance.
     */
    private static String citation;

    public CitationResFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public static CitationResFragment newInstance(ISupportDialog mSupportDialog, String citationcode) {
        CitationResFragment fragment = new CitationResFragment(mSupportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // initView reads this field when the view is built, so it has to be set here before the
        // fragment is shown.
        citation = citationcode;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("delete_bt")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Closing only dismisses the dialog after the double-tap filter; no result is
                // reported.
                mSupportDialog.onDialogDismiss();
            }
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_copy")) {
            // Copies the text currently displayed, which is the stored code once initView has run.
            setClipboard(tx_citation_code.getText().toString());
        } else if (id == ResourceUtils.getViewId("ky_button_remake")) {
            // Acts like the back button: it pops this screen, returning to the screen beneath,
            // which is the create form when this screen was reached from CitationCreateFragment.
            pop();

        } else if (id == ResourceUtils.getViewId("ky_button_save")) {
            // The bitmap is captured before the permission check, so the saved image shows the
            // screen as it was when the button was tapped.
            Bitmap bitmap = getScreenBm(ky_fragment_citation);
            PermissionUtils.checkAndRequestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1001,
                    new PermissionUtils.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            // The write runs off the main thread; the toast and dismiss that
                            // follow do not wait for it to finish.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bitmap is the copy made by getScreenBm, so it no longer
                                    // depends on the view's drawing cache.
                                    BitmapUtils.saveToSD(mContext, bitmap);
                                }
                            }).start();
                            showToast("保存済み");
                            mSupportDialog.onDialogDismiss();
                        }
                    });


        }
    }

    private Bitmap getScreenBm(View mainView) {
        // Clearing the cache first means the bitmap reflects the current drawing, not an earlier
        // capture. The returned bitmap is a copy of the view's drawing cache, so the dialog closing
        // (which recycles the cache) does not spoil it while it is written.
        mainView.destroyDrawingCache();
        mainView.setDrawingCacheEnabled(true);
        mainView.buildDrawingCache();
        return  mainView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
    }


    private void setClipboard(String text) {
        // Replaces the primary clip with a plain-text clip labelled "Label", then confirms the
        // copy with a toast.
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(mClipData);
        showToast(ResourceUtils.getStringId("ky_citation_copy_success"));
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
        // The layout is added to the holder before initView, because each lookup there searches
        // this inflated view.
        ky_fragment_citation = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_citation_res"));
        ky_fragment_holder.addView(ky_fragment_citation, viewGroupLayoutParams);
        initView();
    }

    private void initView() {

        ky_fragment_citation.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);

        ky_button_back = ky_fragment_citation.findViewById(ResourceUtils.getViewId("ky_button_back"));
        ky_button_back.setOnClickListener(this);
        tx_citation_code = ky_fragment_citation.findViewById(ResourceUtils.getViewId("tx_citation_code"));
        ky_button_copy = ky_fragment_citation.findViewById(ResourceUtils.getViewId("ky_button_copy"));
        ky_button_copy.setOnClickListener(this);
        ky_button_remake = ky_fragment_citation.findViewById(ResourceUtils.getViewId("ky_button_remake"));
        ky_button_remake.setOnClickListener(this);
        ky_button_save = ky_fragment_citation.findViewById(ResourceUtils.getViewId("ky_button_save"));
        ky_button_save.setOnClickListener(this);

        // Fills in the code saved by newInstance; it is set once here and not refreshed later.
        tx_citation_code.setText(citation);
    }

}
