/*
 * Callbacks the feedback presenter uses on success: the question-type list, a finished submission,
 * one page of feedback items, and one item's detail.
 */
package com.app.login_ky.ui.custom.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;

import java.util.List;

public interface CustomView extends BaseView {
    void OnTypeListDone(List<QuestionType> typeList);
    void onSubmitDone();
    void onCheckListDone(List<CheckFeedBackBean.ItemsBean> lists);
    void onFeedDetailDone(FeedBackDetail detail);
}
