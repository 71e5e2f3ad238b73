/*
 * Looks up stored details for an email address. getEmailDetail rejects an empty email with a
 * toast, shows the loading view, and posts the email as username under Http_Tag_Email_Bind_Info,
 * parsed as EmailDetailBean. Success and failure both hide the loading view. Only non-null data
 * reaches the view through doEmailDetailInfo. Unlike AccountOperatePresenter, success is handled
 * in the two-argument onLoadDataSuccess.
 */
package com.app.login_ky.ui.user.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.EmailDetailBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.user.view.EmailDetailView;

import java.util.HashMap;
import java.util.Map;

public class EmailDetailPresenter extends BasePresenter<EmailDetailView> {
    public EmailDetailPresenter(EmailDetailView mvpView) {
        super(mvpView);
    }

    /**
     * 获取邮箱登录信息
     *
     * @param email  邮箱
     */
    public void getEmailDetail(String email) {
        // TextUtils.isEmpty also catches null, so no request leaves without an email.
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_email"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("username", email);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Bind_Info, EmailDetailBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
        // Other tags are ignored, and no super call is made here.
        switch (apiTag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                // The loading view is already hidden, so a null body ends the request silently,
                // with no callback to the view.
                EmailDetailBean emailDetailBean = (EmailDetailBean) modelRes.getData();
                if(emailDetailBean!=null){
                    getMvpView().doEmailDetailInfo(emailDetailBean);
                }
                break;
        }
    }


    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int code, Map<String, String> params, String msg) {
        super.loadDataFail(apiTag, code, params, msg);
        switch (apiTag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                break;
        }
    }


}
