/*
 * Shows each announcement button entry as a row whose text is the entry's name. A tap on that text
 * is reported back through the OnFsAnnClickListener given to the constructor. The layout and view
 * ids are looked up at run time by name through ResourceUtils.
 */
package com.app.commom_ky.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.AnnouncementBean;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.List;

public class FsAnnounAdapter extends RecyclerView.Adapter<FsAnnounAdapter.ViewHolder> {

    /**
     * The list passed in is stored as given, so the row count follows its current size, and
     * changes to it need the usual RecyclerView notify calls.
     */
    private List<AnnouncementBean.ButtonWhatDTO> mLists;

    /**
     * Called on every click with no null check, so it must be non-null.
     */
    private OnFsAnnClickListener listener;

    public interface OnFsAnnClickListener {
        void OnFsAnnItemClick(AnnouncementBean.ButtonWhatDTO annHref);
    }

    public FsAnnounAdapter(List<AnnouncementBean.ButtonWhatDTO> lists, OnFsAnnClickListener onFsAnnClickListener) {
        this.mLists = lists;
        this.listener = onFsAnnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_ann_item"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnnouncementBean.ButtonWhatDTO buttonWhatDTO = mLists.get(position);
        holder.mButtonName.setText(buttonWhatDTO.getName());
        // Each bind sets a new click listener, so a recycled holder reports the entry it is bound
        // to now, not an earlier one.
        holder.mButtonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnFsAnnItemClick(buttonWhatDTO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mButtonName;

        public ViewHolder(View itemView) {
            super(itemView);
            mButtonName = itemView.findViewById(ResourceUtils.getViewId("item_ann_img_icon"));
        }
    }
}
