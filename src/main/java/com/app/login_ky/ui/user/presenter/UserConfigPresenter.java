/*
 * Fetches the user-center module list and hands the view one entry per bind type. getModuleList
 * shows the loading view and posts an empty form under Http_Tag_Get_ModuleList. The success
 * handler scans the returned modules by their type string and passes the matches, together with
 * the auth token, to doneUserCenterList. On failure it only dismisses the loading view.
 */
package com.app.login_ky.ui.user.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.ui.user.view.UserConfigView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserConfigPresenter extends BasePresenter<UserConfigView> {
    public UserConfigPresenter(UserConfigView mvpView) {
        super(mvpView);
    }


    public void getModuleList() {

        // The request body map is sent empty.
        getMvpView().showLoadingView();
        HashMap<String ,String> map = new HashMap<>();
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_ModuleList, UserModuleBean.class,this);
    }
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
        switch (apiTag){
            case Http_Tag_Get_ModuleList:
                // Loading is dismissed before the null check, so a null payload still clears it
                // but never reaches doneUserCenterList.
                getMvpView().dismissLoadView();
                UserModuleBean userModuleBean = (UserModuleBean) modelRes.getData();
                if (userModuleBean != null){


                    List<UserModuleBean.FbUserModulesBean> fbUserModules = userModuleBean.getFb_user_modules();
                    // Each slot stays null when no module of that type is returned.
                    UserModuleBean.FbUserModulesBean bindMobile = null;
                    UserModuleBean.FbUserModulesBean bindGoogle = null;
                    UserModuleBean.FbUserModulesBean bindFacebook = null;
                    UserModuleBean.FbUserModulesBean bindNaver = null;
                    UserModuleBean.FbUserModulesBean bindLine = null;
                    UserModuleBean.FbUserModulesBean bindTwitter = null;
                    UserModuleBean.FbUserModulesBean bindKakao = null;
                    UserModuleBean.FbUserModulesBean bindEmail = null;
                    // Every item is compared against all eight type strings. If a type appears
                    // twice, the later item wins, and unknown types are ignored.
                    for (UserModuleBean.FbUserModulesBean item: fbUserModules) {
                        if (TextUtils.equals(item.getType(),"bind_mobile")){
                            bindMobile = item;
                        }
                        if (TextUtils.equals(item.getType(),"bind_google")){
                            bindGoogle = item;
                        }
                        if (TextUtils.equals(item.getType(),"bind_facebook")){
                            bindFacebook = item;
                        }

                        if (TextUtils.equals(item.getType(),"bind_naver")){
                            bindNaver = item;
                        }
                        if (TextUtils.equals(item.getType(),"bind_line")){
                            bindLine = item;
                        }
                        if (TextUtils.equals(item.getType(),"bind_twitter")){
                            bindTwitter = item;
                        }

                        if (TextUtils.equals(item.getType(),"bind_kakao")){
                            bindKakao = item;
                        }
                        if (TextUtils.equals(item.getType(),"bind_email")){
                            bindEmail = item;
                        }
                    }

                    // The argument order follows the view method, with kakao first rather than in
                    // the order the slots were filled.
                    getMvpView().doneUserCenterList(bindKakao,bindMobile, bindGoogle, bindFacebook,bindNaver,bindLine,bindTwitter,bindEmail,userModuleBean.getAuth_token());
                }
                break;
        }

    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int status, Map<String, String> map, String errorMsg) {
        // Beyond the base-class handling, nothing is shown to the user here.
        super.loadDataFail(apiTag, status, map, errorMsg);
        switch (apiTag){
            case Http_Tag_Get_ModuleList:
                getMvpView().dismissLoadView();
                break;
        }

    }


}
