/*
 * Dialog that reuses the login dialog's layout and fills its holder with UserProtocolFragment as
 * the only root page. It takes no tag, so it always opens on that page.
 */
package com.app.login_ky.ui;

import android.app.Activity;
import android.os.Bundle;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.user.presentation.UserProtocolFragment;

/**
 * 用户协议弹窗: shows the privacy policy and terms of service tabs.
 */
public class UserProtocolActivity extends BaseDialog {

    public UserProtocolActivity(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_login_home"));
        loadRootHolder(findViewById(ResourceUtils.getViewId("ky_fragment_holder")), UserProtocolFragment.newInstance(this));
    }
}
