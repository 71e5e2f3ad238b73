/*
 * View callback that receives the user-center bind modules, one per bind type and null when that
 * type was absent, plus the auth token returned with them.
 */
package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean;

public interface UserConfigView extends BaseView {


    /**
     * 数据返回
     */
    void doneUserCenterList(UserModuleBean.FbUserModulesBean bindKakao,UserModuleBean.FbUserModulesBean bindMobile, UserModuleBean.FbUserModulesBean bindGoogle, UserModuleBean.FbUserModulesBean bindFacebook,UserModuleBean.FbUserModulesBean bindNaver,UserModuleBean.FbUserModulesBean bindLine,UserModuleBean.FbUserModulesBean bindTwitter,UserModuleBean.FbUserModulesBean bindEmail,String authToken);
}
