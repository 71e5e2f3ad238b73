/*
 * Shows the user's past feedback entries in a RecyclerView, one row each with title, handling
 * status and creation time. The adapter holds one mutable list that refreshData replaces and
 * loadMoreData extends, and each call redraws every row. Binding turns the status into coloured
 * text, and a row tap hands that row's item to the listener given at construction.
 */
package com.app.login_ky.ui.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.TimeUtils;
import com.app.login_ky.bean.CheckFeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.ViewHolder> {

    private List<CheckFeedBackBean.ItemsBean> lists = new ArrayList<>();
    private Context mContext;

    private FeedBackListAdapter.OnFeedBackItemClickListener mListener;

    /**
     * A null list keeps the empty list from the field initializer. A non-null list is stored by
     * reference, so later refreshData and loadMoreData calls change the caller's list too.
     */
    public FeedBackListAdapter(List<CheckFeedBackBean.ItemsBean> lists,
                               FeedBackListAdapter.OnFeedBackItemClickListener listener) {
        if (lists != null) {
            this.lists = lists;
        }
        mListener = listener;
    }

    /**
     * Empties the held list and then copies the new items in, so the adapter keeps its own list
     * object. A null argument makes addAll throw.
     */
    public void refreshData(List<CheckFeedBackBean.ItemsBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page below the rows already shown.
     */
    public void loadMoreData(List<CheckFeedBackBean.ItemsBean> lists) {
        // Adds to the end without clearing, so the same item passed twice shows up twice. A null
        // argument makes addAll throw.
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mFeedBackTitle;
        public TextView mFeedBackStatus;
        public TextView mFeedBackTime;

        public RelativeLayout mFeedBackItem;

        public ViewHolder(View view) {
            super(view);
            mFeedBackTitle = view.findViewById(ResourceUtils.getViewId("feed_back_title_tv"));
            mFeedBackStatus = view.findViewById(ResourceUtils.getViewId("feed_back_status_tv"));
            mFeedBackTime = view.findViewById(ResourceUtils.getViewId("feed_back_time_tv"));
            mFeedBackItem = view.findViewById(ResourceUtils.getViewId("feed_back_item_rl"));
        }
    }

    @Override
    public FeedBackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is only set here, and onBindViewHolder reads it for status colours, so binding
        // depends on a holder having been created first.
        mContext = parent.getContext();
        // Passing a null root means the item layout's own root layout_ attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                ResourceUtils.getLayoutId("ky_adapter_feed_list_item"), null);
        return new FeedBackListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedBackListAdapter.ViewHolder holder, int position) {
        final CheckFeedBackBean.ItemsBean bean = lists.get(position);
        holder.mFeedBackTitle.setText(bean.getTitle());
        // Only the exact string "1" counts as handled and shows green. Any other value, including
        // null, which TextUtils.equals accepts, shows the not-handled text in gray.
        if (TextUtils.equals(bean.getStatus(), "1")){
            holder.mFeedBackStatus.setText(ResourceUtils.getStringId("ky_handle_success"));
            holder.mFeedBackStatus.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("ky_color_1EC800")));
        } else{
            holder.mFeedBackStatus.setText(ResourceUtils.getStringId("ky_handle_none"));
            holder.mFeedBackStatus.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("ky_color_A2A2A2")));
        }

        holder.mFeedBackTime.setText(TimeUtils.millis2String(bean.getCreated_at()));
        // A new listener is set on every bind, so a recycled holder reports the bean of its
        // current position rather than an older one.
        holder.mFeedBackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFeedBackItemClicked(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public interface OnFeedBackItemClickListener {
        void onFeedBackItemClicked(CheckFeedBackBean.ItemsBean itemBean);
    }
}
