/*
 * Presents the two agreement texts as tabs inside a dialog page. fillViewHolder inflates the
 * layout at full size and calls initView, which sets the title and builds two
 * UserProtocolDetailFragment pages (type 1 and type 2) with matching titles. It shows the first
 * page and hooks each tab's internal view so that a tap shows the page whose index equals the
 * tab's tag.
 */
package com.app.login_ky.ui.user.presentation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ResourceUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UserProtocolFragment extends SupportBaseFragment implements View.OnClickListener {

    View ky_fragment_update_pwd;

    /**
     * Pages and titles are parallel by index: entry 0 is the type-1 page under the "person" title,
     * entry 1 the type-2 page under the "service" title.
     */
    private List<SupportLayoutHolder> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    public UserProtocolFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public static UserProtocolFragment newInstance(ISupportDialog mSupportDialog) {
        UserProtocolFragment fragment = new UserProtocolFragment(mSupportDialog);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void initView() {
        // 返回键
        ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        // 标题设置为查看协议
        ((TextView) ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_text_title"))).setText(mContext.getString(ResourceUtils.getStringId("ky_user_protocol_see")));
        // 初始化相关view
        TabLayout tabLayout = ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_find_pwd_tab_layout"));
        // The LinearLayout looked up under the name "ky_find_pwd_view_pager" is passed to
        // setContainerView before any page is shown.
        setContainerView((LinearLayout) ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_find_pwd_view_pager")));
        // 初始化fragment集合
        mFragmentList.add(UserProtocolDetailFragment.newInstance(mSupportDialog, 1));
        mFragmentList.add(UserProtocolDetailFragment.newInstance(mSupportDialog, 2));
        // 初始化标题集合
        mTitleList.add(mContext.getString(ResourceUtils.getStringId("ky_user_protocol_person")));
        mTitleList.add(mContext.getString(ResourceUtils.getStringId("ky_user_protocol_service")));

        // 设置TabLayout的模式和对齐方式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fixed mode with fill gravity splits the width evenly between the two tabs.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayout.Tab tab1 = tabLayout.newTab();
        TabLayout.Tab tab2 = tabLayout.newTab();

        tabLayout.addTab(tab1.setText(mTitleList.get(0)));
        tabLayout.addTab(tab2.setText(mTitleList.get(1)));
        // 初始化容器
        show(mFragmentList.get(0));
        // 为每个tab的view设置点击事件
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // 拿到tabAt
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // A null tab ends initView entirely, not just this pass, so any later tab would get no
            // listener.
            if (tabAt == null) return;

            Class<? extends TabLayout.Tab> tabClass = tabAt.getClass();
            try {
                // The tab's view field is read by reflection; if the runtime class of tabAt does
                // not declare "view", the exception is caught and printed and that tab gets no
                // listener.
                Field field = tabClass.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tabAt);
                // A null view likewise ends the whole loop, not just this tab.
                if (view == null) return;
                // The tab index is stored as the view's tag so one listener shape can tell which
                // page to show.
                view.setTag(i);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tags other than 0 or 1 show nothing; with exactly two tabs added, only
                        // these two values occur.
                        int currentPosition = (int) view.getTag();
                        if (currentPosition == 0) {
                            show(mFragmentList.get(0));
                        } else if (1 == currentPosition) {
                            show(mFragmentList.get(1));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fillViewHolder(ViewGroup containView) {
        ky_fragment_update_pwd = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containView.addView(ky_fragment_update_pwd, params);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // Back dismisses the whole hosting dialog rather than returning to an earlier page.
            mSupportDialog.onDialogDismiss();
        }
    }
}
