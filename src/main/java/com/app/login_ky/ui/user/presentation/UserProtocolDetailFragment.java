/*
 * Shows one agreement text in a dialog page, chosen by the int "type" argument that newInstance
 * stores. fillViewHolder inflates the layout, adds it to the container, then calls initView to
 * read that argument and fill ky_text_content from SDKSetUtils.
 */
package com.app.login_ky.ui.user.presentation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

public class UserProtocolDetailFragment extends SupportBaseFragment {

    View ky_fragment_user_protocol_detail;

    public UserProtocolDetailFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public static UserProtocolDetailFragment newInstance(ISupportDialog mSupportDialog, int type) {
        UserProtocolDetailFragment fragment = new UserProtocolDetailFragment(mSupportDialog);
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    public void initView() {
        // 初始化界面
        if (getArguments() != null) {  //  该fragment是否创建传参
            // Type 1 shows the privacy protocol; any other value, including the default 0 when the
            // key is absent and the 2 used by UserProtocolFragment, shows the user protocol.
            int type = getArguments().getInt("type", 0);
            TextView content = ky_fragment_user_protocol_detail.findViewById(ResourceUtils.getViewId("ky_text_content"));
            if (type == 1) {
                content.setText(SDKSetUtils.getUserPrivacyProtocol());
            } else {
                content.setText(SDKSetUtils.getUserProtocol());
            }
        }
    }

    @Override
    public void fillViewHolder(ViewGroup containView) {
        ky_fragment_user_protocol_detail = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_user_protocol_detail"));
        // Added without layout params, so the container supplies its default ones.
        containView.addView(ky_fragment_user_protocol_detail);
        initView();
    }
}
