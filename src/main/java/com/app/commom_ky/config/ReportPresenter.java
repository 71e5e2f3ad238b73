/*
 * Sends role-creation and payment-success reports as POST requests, each through a new repository,
 * with this presenter as the result handler. Successful responses are matched by tag but not acted
 * on. Failures get only BasePresenter's default handling, which shows a message to an attached
 * view.
 */
package com.app.commom_ky.config;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.HasNewMsgBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.HashMap;

public class ReportPresenter extends BasePresenter {

    public void createRole(HashMap<String, String> params) {
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        // The role response is parsed as HasNewMsgBean, while the payment response below uses
        // plain BaseApiResponse.
        appCompatRepository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Create_Role, HasNewMsgBean.class, this);
    }

    public void paySuccess(HashMap<String, String> params) {
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Pay_Success, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
        // Both tags are accepted with no follow-up work, and other tags are ignored.
        switch (apiTag) {
            case Http_Tag_Create_Role:
                break;
            case Http_Tag_Pay_Success:
                break;
        }

    }
}
