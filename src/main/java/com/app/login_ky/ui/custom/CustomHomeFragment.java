/*
 * Support-centre menu shown in the dialog. fillViewHolder inflates its layout, adds it with the
 * parent's default layout parameters and then calls initView to attach the click handler. Check
 * feedback opens CheckFeedBackFragment, and the close button dismisses the dialog.
 */
package com.app.login_ky.ui.custom;

import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * 客服中心界面
 */
public class CustomHomeFragment extends SupportBaseFragment implements View.OnClickListener {
    View ky_custom_home_fragment;

    public CustomHomeFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static CustomHomeFragment newInstance(ISupportDialog supportDialog) {
        return new CustomHomeFragment(supportDialog);
    }

    public void initView() {
        // The submit entry still gets a listener, but its branch in onClick takes no action.
        ky_custom_home_fragment.findViewById(ResourceUtils.getViewId("submit_feedback_ll")).setOnClickListener(this);
        ky_custom_home_fragment.findViewById(ResourceUtils.getViewId("check_feedback_ll")).setOnClickListener(this);
        ky_custom_home_fragment.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("submit_feedback_ll")) {
            // 此入口不做处理
        } else if (v.getId() == ResourceUtils.getViewId("check_feedback_ll")) {
            // Calls the constructor directly; newInstance would do the same.
            start(new CheckFeedBackFragment(mSupportDialog));
        }else if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        }
    }

    @Override
    public void fillViewHolder(ViewGroup parentView) {
        ky_custom_home_fragment = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_custom_home_fragment"));
        parentView.addView(ky_custom_home_fragment);
        initView();
    }
}
