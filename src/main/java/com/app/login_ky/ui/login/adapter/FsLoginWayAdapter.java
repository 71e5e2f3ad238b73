/*
 * Shows one tappable tile per supported login way in a RecyclerView. In bind mode it also marks
 * each way whose entry in the given map reports is_bind(). onBindViewHolder picks the tile art
 * from the way's type string, then either swaps to a linked image or reveals a badge view, and
 * wires a click that hands the type string to the listener. The map is kept by reference from the
 * caller, so after the caller changes it, notifyDataSetChanged redraws the tiles from the new bind
 * states. Taps on a way that is already bound are stopped here with a toast and do not reach the
 * listener.
 */
package com.app.login_ky.ui.login.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.login_ky.view.FsBindAndChangeAccountActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FsLoginWayAdapter extends RecyclerView.Adapter<FsLoginWayAdapter.ViewHolder>{

    /**
     * Items in display order; the caller's list is kept, so getItemCount follows its size.
     */
    private List<SDKConfigBean.SupportLoginBean> mLists;
    /**
     * Bind state keyed by the same type strings as the items, such as "google"; a missing key
     * counts as not bound. Both binding and clicks call into it, so it must not be null.
     */
    private HashMap<String, UserModuleBean.FbUserModulesBean> map;
    private FsLoginWayAdapter.OnFsLoginWayClickListener mListener;
    /**
     * Screen mode compared with FsBindAndChangeAccountActivity.KY_TYPE_BIND; only that value lets
     * bound ways show as linked.
     */
    private int type;

    public FsLoginWayAdapter(List<SDKConfigBean.SupportLoginBean> mLists, HashMap<String,
            UserModuleBean.FbUserModulesBean> map, int type, FsLoginWayAdapter.OnFsLoginWayClickListener mListener){
        super();
        this.mLists = new ArrayList<>();
        this.mLists = mLists;
        this.mListener = mListener;
        this.map=map;
        this.type=type;
    }

    @NonNull
    @Override
    public FsLoginWayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_login_way_item"), null);
        return new FsLoginWayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FsLoginWayAdapter.ViewHolder holder, final int position) {

        final SDKConfigBean.SupportLoginBean bean = mLists.get(position);
        // Reset first because holders are recycled. The naver, line, twitter, citation and
        // fallback branches never touch the badge, so a badge left over from a bound facebook tile
        // would otherwise stay visible on them.
        holder.mloginWayImgState.setVisibility(View.INVISIBLE);

        if (TextUtils.equals(bean.getType(), "naver")) { // 네이버

            UserModuleBean.FbUserModulesBean fbUserModulesBean= map.get("naver");
            // Linked state is drawn only when type is KY_TYPE_BIND; any other type always shows
            // the plain icon.
            if(fbUserModulesBean!=null&&fbUserModulesBean.is_bind()&&type==FsBindAndChangeAccountActivity.KY_TYPE_BIND){
                // Naver, line and twitter mark a link by swapping to their _priv image rather than
                // by using the badge.
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_naver_priv"));
            }else {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_naver"));
            }

        } else if (TextUtils.equals(bean.getType(), "line")) { // 라인

            UserModuleBean.FbUserModulesBean fbUserModulesBean= map.get("line");
            if(fbUserModulesBean!=null&&fbUserModulesBean.is_bind()&&type==FsBindAndChangeAccountActivity.KY_TYPE_BIND){
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_line_priv"));
            }else {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_line"));
            }

        } else if (TextUtils.equals(bean.getType(), "facebook")) { // 페이스북

            UserModuleBean.FbUserModulesBean fbUserModulesBean= map.get("facebook");

            // Facebook, google, kakao and account keep one selector background and mark a link
            // with the badge view instead.
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_facebook_login_selector"));
            if(fbUserModulesBean!=null&&fbUserModulesBean.is_bind()&&type==FsBindAndChangeAccountActivity.KY_TYPE_BIND){
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            }else{
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }

        } else if (TextUtils.equals(bean.getType(), "google")) {

            UserModuleBean.FbUserModulesBean fbUserModulesBean= map.get("google");
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_google_login_selector"));
            if(fbUserModulesBean!=null&&fbUserModulesBean.is_bind()&&type==FsBindAndChangeAccountActivity.KY_TYPE_BIND){
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            }else{
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }

        } else if (TextUtils.equals(bean.getType(), "twitter")) {

            UserModuleBean.FbUserModulesBean fbUserModulesBean= map.get("twitter");
            if(fbUserModulesBean!=null&&fbUserModulesBean.is_bind()&&type==FsBindAndChangeAccountActivity.KY_TYPE_BIND){
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_twitter_priv"));
            }else {
                holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("fs_login_twitter"));
            }

        } else if (TextUtils.equals(bean.getType(), "kakao")) { // 카카오

            UserModuleBean.FbUserModulesBean fbUserModulesBean= map.get("kakao");

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_kakao_login_selector"));
            if(fbUserModulesBean!=null&&fbUserModulesBean.is_bind()&&type==FsBindAndChangeAccountActivity.KY_TYPE_BIND){
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            }else{
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals(bean.getType(), "account")) {

            UserModuleBean.FbUserModulesBean fbUserModulesBean= map.get("account");

            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getDrawableId("fs_email_login_selector"));
            if(fbUserModulesBean!=null&&fbUserModulesBean.is_bind()&&type==FsBindAndChangeAccountActivity.KY_TYPE_BIND){
                holder.mloginWayImgState.setVisibility(View.VISIBLE);
            }else{
                holder.mloginWayImgState.setVisibility(View.INVISIBLE);
            }

        } else if (TextUtils.equals(bean.getType(), "citation")) {

            // Without its own art a recycled holder would keep another way's tile.
            holder.mLoginWayIcon.setBackgroundResource(ResourceUtils.getMipmapId("login_citation"));

        } else {
            // Unknown types get no background, which clears art that a recycled holder may still
            // carry.
            holder.mLoginWayIcon.setBackgroundResource(0);
        }

        holder.mLoginWayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps reported by NoDoubleClickUtils are dropped before any other check.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // This check runs in every mode, not only bind mode: a way whose map entry is
                // bound shows the connected toast and never reaches the listener. Example: with
                // map {"google": bound} and type not KY_TYPE_BIND, the google tile shows no badge,
                // yet tapping it gives the toast.
                if(!map.isEmpty()){
                    String kyUserType = bean.getType();
                    if (!TextUtils.isEmpty(kyUserType)) {
                        if (map.get(kyUserType) != null
                                && Objects.requireNonNull(map.get(kyUserType)).is_bind()) {
                            ToastUtils.showShortToast(v.getContext(), v.getContext().getString(ResourceUtils.getStringId("fs_account_connected")));
                            return;
                        }
                    }
                }
                // With a null listener, a tap that passes the checks does nothing further.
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
     * Holds the icon and the badge. The icon is the only view given a click listener, so taps
     * elsewhere in the row are not handled here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mLoginWayIcon;
        ImageView mloginWayImgState; //预置状态

        public ViewHolder(View itemView) {
            super(itemView);
            this.mLoginWayIcon = itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
            this.mloginWayImgState = itemView.findViewById(ResourceUtils.getViewId("login_way_img_state"));
        }

    }

    /**
     * Receives the raw type string of the tapped item, for example "kakao".
     */
    public interface OnFsLoginWayClickListener {
        void onLoginWayItemClicked(String type);
    }
}
