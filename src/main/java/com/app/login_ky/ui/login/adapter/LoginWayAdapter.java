/*
 * Fills a RecyclerView with one icon tile per supported login way from the SDK config and passes
 * the tapped way's type string to a listener. Unlike FsLoginWayAdapter it shows no bind state and
 * blocks no taps. onBindViewHolder maps each known type string to a mipmap or drawable by name,
 * and the click handler only filters repeat taps before calling back.
 */
package com.app.login_ky.ui.login.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginWayAdapter extends RecyclerView.Adapter<LoginWayAdapter.ViewHolder> {

    /**
     * Display order and item count come straight from this list, held by reference.
     */
    private List<SDKConfigBean.SupportLoginBean> mLists;
    private OnLoginWayClickListener mListener;
    SupportLayoutHolder LayoutHolder;

    public LoginWayAdapter(final SupportLayoutHolder LayoutHolder, List<SDKConfigBean.SupportLoginBean> mLists, OnLoginWayClickListener mListener) {
        super();
        this.mLists = new ArrayList<>();
        this.mLists = mLists;
        this.mListener = mListener;
        this.LayoutHolder = LayoutHolder;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_login_item"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final SDKConfigBean.SupportLoginBean bean = mLists.get(position);

        // TextUtils.equals is null-safe, so a null type matches no branch, gets no icon and only gets
        // the click listener. Guest is shown here, while FsLoginWayPresenter removes it.
        if (TextUtils.equals(bean.getType(), "guest")) {

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_guest_login_selector"));

        } else if (TextUtils.equals(bean.getType(), "naver")) { // 네이버

            // Naver, line, twitter and citation use plain mipmap images, while the selector tiles
            // are looked up with getDrawableId.
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_naver"));

        } else if (TextUtils.equals(bean.getType(), "line")) { // 라인

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_line"));

        } else if (TextUtils.equals(bean.getType(), "facebook")) { // 페이스북

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_facebook_login_selector"));

        } else if (TextUtils.equals(bean.getType(), "google")) {

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_google_login_selector"));

        } else if (TextUtils.equals(bean.getType(), "login")) {

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_guest_login_selector"));

        } else if (TextUtils.equals(bean.getType(), "logout")) {

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("change_account"));

        } else if (TextUtils.equals(bean.getType(), "twitter")) {

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_twitter"));

        } else if (TextUtils.equals(bean.getType(), "citation")) {

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_citation"));

        } else if (TextUtils.equals(bean.getType(), "kakao")) { // 카카오

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_kakao_login_selector"));

        } else if (TextUtils.equals(bean.getType(), "account")) {

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_email_login_selector"));
        } else {
            // Unmatched types clear the background so a recycled holder does not keep an earlier
            // tile's art.
            holder.mLoginWayIcon.setBackgroundResource(0);
        }

        holder.mLoginWayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bound check here: every tap not filtered as a double click goes to
                // the listener, including guest.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onLoginWayItemClicked(bean.getType());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
    /**
     * Binds only the icon view, using the same view id as FsLoginWayAdapter but inside the
     * ky_adapter_login_item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mLoginWayIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mLoginWayIcon = itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
        }

    }

    /**
     * Receives the raw type string of the tapped item.
     */
    public interface OnLoginWayClickListener {
        void onLoginWayItemClicked(String type);
    }
}
