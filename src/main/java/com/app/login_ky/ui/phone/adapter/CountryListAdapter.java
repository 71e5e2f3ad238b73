/*
 * Shows country entries in a RecyclerView, each entry a comma-separated string whose first field
 * is the label and whose second is the dialling code, e.g. "China,86" displays as "China  +86".
 * Tapping a row passes only that code to the listener.
 */
package com.app.login_ky.ui.phone.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {
    /**
     * Starts empty so a null list passed to the constructor gives zero rows instead of failing in
     * getItemCount.
     */
    private List<String> lists = new ArrayList<>();

    private OnCountryClickListener mListener;

    public interface OnCountryClickListener {
        void onItemClick(String countryCode);
    }

    public CountryListAdapter(List<String> lists, OnCountryClickListener listener) {
        if (lists != null)
            this.lists = lists;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_question_type_item"), null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every entry needs at least two comma-separated fields; an entry with no comma has no
        // arr[1] and throws here.
        String[] arr = lists.get(position).split(",");
        String countryText = arr[0] + "  +" + arr[1];
        holder.mQuestionTypeTv.setText(countryText);
        holder.mQuestionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets the bare code, e.g. "86", with no "+" sign.
                    mListener.onItemClick(arr[1]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    /**
     * 定义自己的viewHodler
     * 记得要写成内部类哦
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mQuestionTypeTv;
        LinearLayout mQuestionItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mQuestionTypeTv = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            mQuestionItem = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }
}
