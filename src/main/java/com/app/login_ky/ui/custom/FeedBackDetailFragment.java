/*
 * Loads and shows one feedback entry. newInstance stores the id in the arguments bundle.
 * fillViewHolder inflates the layout and calls initView, which finds the text views, reads the id
 * back and asks a CustomPresenter, given this fragment as its view, for the detail. The answer
 * comes back through onFeedDetailDone, which fills the fields and shows the reply block only for a
 * handled entry. Back pops two screens and opens a new list screen.
 */
package com.app.login_ky.ui.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.TimeUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.ui.custom.presenter.CustomPresenter;
import com.app.login_ky.ui.custom.view.CustomView;

import java.util.List;

/**
 * 反馈详情界面
 */
public class FeedBackDetailFragment extends SupportBaseFragment implements View.OnClickListener, CustomView {
    /**
     * Bundle key shared by newInstance and initView.
     */
    public static final String FEED_BACK_ID = "FEED_BACK_ID";
    View ky_feed_back_detail_fragment;
    private CustomPresenter mCustomPresenter;
    private TextView mFeedBackId, mFeedBackStatusTv, mFeedBackTitleTV, mFeedBackTimeTv, mFeedBackDescTv, textReply;
    private LinearLayout linearLayoutReply;

    public FeedBackDetailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * The id is stored as a Serializable Integer, and initView reads it back with getInt under the
     * same key.
     */
    public static FeedBackDetailFragment newInstance(int feedBackId, ISupportDialog supportDialog) {
        FeedBackDetailFragment feedBackDetailFragment = new FeedBackDetailFragment(supportDialog);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FEED_BACK_ID, feedBackId);
        feedBackDetailFragment.setArguments(bundle);
        return feedBackDetailFragment;
    }

    public void initView() {
        ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        mFeedBackId = ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("feed_back_id_tv"));
        mFeedBackStatusTv = ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("feed_back_status_tv"));
        mFeedBackTitleTV = ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("feed_back_title_tv"));
        mFeedBackTimeTv = ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("feed_back_time_tv"));
        mFeedBackDescTv = ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("feed_back_desc_tv"));
        linearLayoutReply = ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("feed_back_detaiL_linear_reply"));
        textReply = ky_feed_back_detail_fragment.findViewById(ResourceUtils.getViewId("feed_back_detaiL_text_reply"));

        // Falls back to 0 when no arguments were set, and that 0 is still sent to the presenter.
        int feedBackId = 0;
        if (getArguments() != null) {
            feedBackId = getArguments().getInt(FEED_BACK_ID);
        }
        mCustomPresenter = new CustomPresenter(this);
        mCustomPresenter.getFeedBackDetail(feedBackId);
    }

    @Override
    public void onFeedDetailDone(FeedBackDetail feedBackDetail) {
        // Concatenating with an empty string turns the numeric id into text for setText.
        mFeedBackId.setText("" + feedBackDetail.getId());
        // TextUtils.equals is null-safe, so a null status goes to the else branch. Only the exact
        // string "1" counts as handled: it shows the success text and colour and reveals the
        // reply. Every other value shows the not-handled text and hides the reply block.
        if (TextUtils.equals(feedBackDetail.getStatus(), "1")) {
            mFeedBackStatusTv.setText(ResourceUtils.getStringId("ky_handle_success"));
            mFeedBackStatusTv.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("ky_color_1EC800")));
            linearLayoutReply.setVisibility(View.VISIBLE);
            textReply.setText(feedBackDetail.getReply());
        } else {
            mFeedBackStatusTv.setText(ResourceUtils.getStringId("ky_handle_none"));
            mFeedBackStatusTv.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("ky_color_A2A2A2")));
            linearLayoutReply.setVisibility(View.GONE);
        }
        String title = feedBackDetail.getTitle();
        String description = feedBackDetail.getDescription();
        mFeedBackTitleTV.setText(title);
        // created_at is passed to millis2String, so it is treated as a time in milliseconds.
        mFeedBackTimeTv.setText(TimeUtils.millis2String(feedBackDetail.getCreated_at()));
        mFeedBackDescTv.setText(description);
    }


    /**
     * Back pops twice and then starts a fresh CheckFeedBackFragment, so the list is rebuilt and
     * requests page 1 again rather than reusing the earlier instance.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            pop();
            pop();
            start(CheckFeedBackFragment.newInstance(mSupportDialog));
        }
    }

    /**
     * Uses the same sizing as the list screen; the root view must be assigned before initView
     * runs.
     */
    @Override
    public void fillViewHolder(ViewGroup parentView) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        ky_feed_back_detail_fragment = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_feed_back_detail_fragment"));
        parentView.addView(ky_feed_back_detail_fragment, layoutParams);

        initView();
    }

    /**
     * These CustomView callbacks are not used by this screen.
     */
    @Override
    public void onSubmitDone() {

    }

    @Override
    public void OnTypeListDone(List<QuestionType> typeList) {

    }

    @Override
    public void onCheckListDone(List<CheckFeedBackBean.ItemsBean> list) {

    }


}
