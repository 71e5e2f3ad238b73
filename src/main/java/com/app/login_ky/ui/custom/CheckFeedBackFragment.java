/*
 * Shows past feedback entries as a paged list inside the shared support dialog. fillViewHolder
 * inflates the layout and then calls initView, which sets up the refresh header and footer, the
 * list adapter and a CustomPresenter that is given this fragment as its view, and then requests
 * page 1. Pull-to-refresh and load-more both go through requestData with the shared page counter.
 * onCheckListDone reads that same counter to decide whether the returned items replace the list or
 * are appended. Tapping an item opens FeedBackDetailFragment for that entry's id.
 */
package com.app.login_ky.ui.custom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.app.login_ky.ui.custom.presenter.CustomPresenter;
import com.app.login_ky.ui.custom.view.CustomView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 反馈查询界面
 */
public class CheckFeedBackFragment extends SupportBaseFragment implements View.OnClickListener, CustomView {
    /**
     * Root view of the inflated layout; it stays null until fillViewHolder sets it, so initView
     * must run after that.
     */
    View ky_check_feedbck_fragment;
    private View viewBack;
    private RecyclerView mFeedBackListRecyclerView;
    private FeedBackListAdapter mFeedBackListAdapter;
    private CustomPresenter mCustomPresenter;
    /**
     * Page number currently requested, starting at 1. onCheckListDone also reads it to choose
     * between replacing and appending, so changing it while a request is in flight changes how the
     * answer is applied.
     */
    private int page = 1;
    /**
     * Number of items asked for in each request.
     */
    private int pageSize = 10;
    private RefreshLayout mRefreshLayout;


    public CheckFeedBackFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static CheckFeedBackFragment newInstance(ISupportDialog supportDialog) {
        return new CheckFeedBackFragment(supportDialog);
    }

    public void initView() {
        ky_check_feedbck_fragment.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        viewBack = ky_check_feedbck_fragment.findViewById(ResourceUtils.getViewId("back_ib"));
        viewBack.setOnClickListener(this);
        viewBack.setVisibility(View.VISIBLE);
        mFeedBackListRecyclerView = ky_check_feedbck_fragment.findViewById(ResourceUtils.getViewId("question_recyclerView"));

        // These are static fields, so the English labels apply to every ClassicsHeader in the
        // process, not only to this one; they are set before the header is built below.
        ClassicsHeader.REFRESH_HEADER_PULLING = "pull refresh";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "refreshing...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "release immediately refresh";
        ClassicsHeader.REFRESH_HEADER_FINISH = "refresh complete";
        ClassicsHeader.REFRESH_HEADER_FAILED = "refresh fail";

        mRefreshLayout = (RefreshLayout) ky_check_feedbck_fragment.findViewById(ResourceUtils.getViewId("refreshLayout"));//上拉加载，下拉刷新
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // A pull resets the counter to page 1, so the response replaces the whole list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestData(false);
            }
        });
        // Each load-more asks for the next page; after two of them page is 3, and that response is
        // appended.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                requestData(false);
            }
        });


        mFeedBackListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; rows arrive through refreshData or loadMoreData in onCheckListDone.
        mFeedBackListAdapter = new FeedBackListAdapter(null, new FeedBackListAdapter.OnFeedBackItemClickListener() {
            @Override
            public void onFeedBackItemClicked(CheckFeedBackBean.ItemsBean feedback) {
                start(FeedBackDetailFragment.newInstance(feedback.getId(), mSupportDialog));
            }
        });
        mFeedBackListRecyclerView.setAdapter(mFeedBackListAdapter);
        mCustomPresenter = new CustomPresenter(this);
        // Only this first request passes true, while the pull actions pass false; the flag is
        // handed to getFeedBackList as it is.
        requestData(true);
    }


    private void requestData(boolean isShow) {
        mCustomPresenter.getFeedBackList(page, pageSize, isShow);
    }


    /**
     * Chooses the branch by page, not by which gesture started the request. Page 1 ends the
     * refresh animation and replaces the rows; any later page ends the load-more as successful and
     * appends the rows. The first load from initView also takes the page 1 branch.
     */
    @Override
    public void onCheckListDone(List<CheckFeedBackBean.ItemsBean> list) {
        if (page == 1) {
            mRefreshLayout.finishRefresh();
            mFeedBackListAdapter.refreshData(list);
        } else {
            mRefreshLayout.finishLoadMore(true);
            mFeedBackListAdapter.loadMoreData(list);
        }
    }


    /**
     * The close button dismisses the whole support dialog, while back pops only this screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            pop();
        }
    }

    /**
     * Sizes the content to the dialog dimensions. It must assign the root view before initView
     * runs, because initView looks up every child from it.
     */
    @Override
    public void fillViewHolder(ViewGroup parentView) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        ky_check_feedbck_fragment = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_check_feedbck_fragment"));
        parentView.addView(ky_check_feedbck_fragment, layoutParams);
        initView();
    }

    /**
     * The remaining CustomView callbacks belong to other screens and are left empty here.
     */
    @Override
    public void onSubmitDone() {

    }

    @Override
    public void OnTypeListDone(List<QuestionType> typeList) {

    }

    @Override
    public void onFeedDetailDone(FeedBackDetail feedBackDetail) {

    }
}
