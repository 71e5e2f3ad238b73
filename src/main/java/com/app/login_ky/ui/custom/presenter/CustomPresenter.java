/*
 * Runs the feedback screens' network calls and passes their results to a CustomView. Each request
 * method shows the loading view, builds a string parameter map and hands it to a new
 * AppCompatRepository together with a request tag, the expected result class and this presenter as
 * the callback. onLoadDataSuccess picks the branch by that tag, hides the loading view, casts the
 * response data to the matching type and calls the view method for it. On failure, loadDataFail
 * hides the loading view after the base class has handled the message.
 */
package com.app.login_ky.ui.custom.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.ui.custom.view.CustomView;

import java.util.HashMap;
import java.util.List;

public class CustomPresenter extends BasePresenter<CustomView> {

    public CustomPresenter(CustomView mvpView) {
        super(mvpView);
    }

    public void getFeedBackTypeList() {
        getMvpView().showLoadingView();
        HashMap<String, String> param = new HashMap<String, String>();
        // Sends an empty parameter map. The tag alone selects the endpoint, and QuestionType is
        // the class the data is parsed into.
        new AppCompatRepository().doGetRequestData(param, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_TypeList, QuestionType.class, this);
    }

    public void postFeedback(String type, String title, String description,
            String contact) {

        // Title and description must be non-empty, and either one missing returns early with a
        // toast before any loading view or request. Type and contact are not checked and go into
        // the map as they are.
        if (TextUtils.isEmpty(title)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_title_not_empty"));
            return;
        }

        if (TextUtils.isEmpty(description)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return;
        }

        getMvpView().showLoadingView();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type",type);
        param.put("title",title);
        param.put("description",description);
        param.put("contact",contact);
        // The server and role name are fixed values sent with every feedback.
        param.put("server","1");
        param.put("role_name","测试角色");
        new AppCompatRepository().doPostRequestData(param, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);
    }

    /**
     * showLoad false skips the loading view, while a successful reply still calls dismissLoadView.
     * Page numbers are sent as decimal strings, so page 2 with size 20 becomes "2" and "20".
     */
    public void getFeedBackList(int pageIndex, int pageSize, boolean showLoad){
        if (showLoad){
            getMvpView().showLoadingView();
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("page",pageIndex +"");
        param.put("pageSize",pageSize + "");
        new AppCompatRepository().doGetRequestData(param,HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack,CheckFeedBackBean.class,this);
    }

    public void getFeedBackDetail(int id){
        getMvpView().showLoadingView();

        HashMap<String, String> param = new HashMap<String, String>();
        // The id goes as a separate string argument to this overload of doGetRequestData, while
        // the map stays empty.
        new AppCompatRepository().doGetRequestData(param,HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Detail,id+"",FeedBackDetail.class,this);

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
        switch (apiTag){
            case Http_Tag_Get_TypeList:
                getMvpView().dismissLoadView();
                // An unchecked cast, and its element type comes from the QuestionType class passed
                // with the request.
                List<QuestionType> lists = (List<QuestionType>) modelRes.getData();
                    getMvpView().OnTypeListDone(lists);
                break;
            case Http_Tag_Post_FeedBack:
                getMvpView().dismissLoadView();
                getMvpView().onSubmitDone();
                break;
            case Http_Tag_Check_FeedBack:
                getMvpView().dismissLoadView();
                    CheckFeedBackBean bean = (CheckFeedBackBean) modelRes.getData();
                    // A null body skips the view callback, but the loading view has already been
                    // hidden above, so the screen shows nothing new.
                    if (bean != null){
                        getMvpView().onCheckListDone(bean.getItems());
                    }
                break;
            case Http_Tag_FeedBack_Detail:
                getMvpView().dismissLoadView();
                    FeedBackDetail detail = (FeedBackDetail) modelRes.getData();
                    if (detail != null){
                        getMvpView().onFeedDetailDone(detail);
                    }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFail(String msg) {
        // The base class handles the message first, then the loading view is hidden, so a failed
        // call does not leave the spinner showing.
        super.loadDataFail(msg);
        getMvpView().dismissLoadView();
    }
}
