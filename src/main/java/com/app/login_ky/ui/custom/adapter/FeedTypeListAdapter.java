/*
 * Lists question types in a RecyclerView, one row showing each type's name, and forwards the
 * tapped type to a listener. The list given to the constructor is shown as is, and the adapter has
 * no method that replaces or extends it.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class FeedTypeListAdapter extends RecyclerView.Adapter<FeedTypeListAdapter.ViewHolder> {

    private List<QuestionType> lists = new ArrayList<>();

    private OnQuestionTypeClickListener mListener;

    /**
     * A null list leaves the adapter with an empty list and zero rows. A non-null list is kept by
     * reference and is not copied.
     */
    public FeedTypeListAdapter(List<QuestionType> lists, OnQuestionTypeClickListener listener){
        if (lists != null){
            this.lists = lists;
        }
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mQuestionTypeTv;

        public LinearLayout mQuestionItem;

        public ViewHolder(View view){
            super(view);
            mQuestionTypeTv = view.findViewById(ResourceUtils.getViewId("question_type_tv"));
            mQuestionItem = view.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }

    @Override
    public FeedTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null root drops the item layout's root layout_ attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                ResourceUtils.getLayoutId("ky_adapter_question_type_item"), null);
        return new FeedTypeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedTypeListAdapter.ViewHolder holder, int position) {
        final QuestionType type = lists.get(position);
        holder.mQuestionTypeTv.setText(type.getName());
        // Rebinding replaces the listener, so a recycled row always reports its current type. A
        // null listener makes taps do nothing.
        holder.mQuestionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onQuestionTypeClicked(type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public interface OnQuestionTypeClickListener {
        void onQuestionTypeClicked(QuestionType type);
    }
}
