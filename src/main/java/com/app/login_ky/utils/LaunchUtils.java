/*
 * Opens login-module screens on top of the activity that ActivityStack reports as topmost. The
 * user center opens only when its vertical layout resource resolves. The page methods build a
 * LoginHomeActivity for a page tag and show it, and do nothing when there is no top activity.
 */
package com.app.login_ky.utils;

import android.app.Activity;

import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.view.FsUserCenterActivity;

public class LaunchUtils {
    /**
     * Created on the first getInstance call; the class keeps no other state.
     */
    public static LaunchUtils instance;

    public static LaunchUtils getInstance() {
        if (instance == null) {
            instance = new LaunchUtils();
        }
        return instance;
    }

    public void startUserCenter() {
        Activity activity = ActivityStack.getTopActivity();
        // An id of 0 is treated as a missing layout, and then the user center is not launched.
        int id = ResourceUtils.getLayoutId("fs_user_center_activity_vertical");
        if (id != 0) {
             FsUserCenterActivity.launch(activity,0);
        }
    }



    public void startBindPhoneHint() {
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity == null) {
            KyLog.e("获取栈顶Activity失败");
            return;
        }
    }

    /**
     * Same as startPageByTag(KY_PAGE_AUTH_NAME). Does nothing when there is no top activity.
     */
    public void startAuthName() {
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            new LoginHomeActivity(topActivity,LoginHomeActivity.KY_PAGE_AUTH_NAME).show();
        }
    }

    /**
     * The tag selects which page LoginHomeActivity opens, as KY_PAGE_AUTH_NAME does for
     * startAuthName.
     */
    public void startPageByTag(int tag) {
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            new LoginHomeActivity(topActivity,tag).show();
        }
    }
}
