/*
 * Shows a confirmation layout inside the support dialog host. fillViewHolder inflates it and then
 * initView wires the confirm button, the only control handled, which dismisses the whole dialog.
 */
package com.app.login_ky.ui.user.presentation.upgrade;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class UpgradeSuccessFragment extends SupportBaseFragment implements View.OnClickListener {

    public UpgradeSuccessFragment(ISupportDialog mSupportDialog) {super(mSupportDialog);}


    /**
     * Attaches an empty Bundle; the dialog callback is passed through the constructor.
     */
    public static UpgradeSuccessFragment newInstance(ISupportDialog mSupportDialog) {
        UpgradeSuccessFragment fragment = new UpgradeSuccessFragment(mSupportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup mHost) {
        mHost.addView(ky_fragment_upgrade_success = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_upgrade_success")));
        initView();
    }

    /**
     * Root of the inflated layout, set in fillViewHolder before initView reads it.
     */
    View ky_fragment_upgrade_success;

    public void initView() {
        ky_fragment_upgrade_success.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other clicked id falls through with no effect.
        if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            mSupportDialog.onDialogDismiss();
        }
    }
}
