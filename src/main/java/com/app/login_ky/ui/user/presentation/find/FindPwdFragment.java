/*
 * Builds the password-recovery page that offers an email page and, when a phone is bound, a phone
 * page, with a tab strip to choose between them. A caller creates it through newInstance, which
 * packs the flag and strings into the arguments. fillViewHolder then inflates the layout into the
 * host view group, sized from two dimension resources, and calls initView. initView reads the
 * arguments, builds the child pages in mFragmentList with matching titles in mTitleList at the
 * same indices, adds a tab per title and shows page 0. Tab clicks are wired through each tab's
 * internal view, whose tag holds the index used to pick the page.
 */
package com.app.login_ky.ui.user.presentation.find;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class FindPwdFragment extends SupportBaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. It is assigned in fillViewHolder just before initView runs, and
     * every lookup in initView goes through it.
     */
    View ky_fragment_find_pwd;

    /**
     * Pages and titles share an index: entry i in each list belongs to the tab at position i.
     */
    private List<SupportLayoutHolder> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    public FindPwdFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    /**
     * Strings are stored as given. When initView reads them back, a missing or null string becomes
     * the empty default.
     */
    public static FindPwdFragment newInstance(ISupportDialog mSupportDialog, boolean isPhoneBind, String auth_token, String email, String phone, String offset) {
        FindPwdFragment instance = new FindPwdFragment(mSupportDialog);
        Bundle args = new Bundle();
        args.putBoolean("isPhoneBind", isPhoneBind);
        args.putString("auth_token", auth_token);
        args.putString("email", email);
        args.putString("phone", phone);
        args.putString("offset", offset);
        instance.setArguments(args);
        return instance;
    }

    public void initView() {
        boolean isPhoneBind = false;
        String auth_token = "";
        String email = "";
        String phone = "";
        String offset = "";
        // Without arguments, the page falls back to no phone and empty strings, so only the email
        // tab is built.
        if (getArguments() != null) {
            isPhoneBind = getArguments().getBoolean("isPhoneBind", false);
            auth_token = getArguments().getString("auth_token", "");
            email = getArguments().getString("email", "");
            phone = getArguments().getString("phone", "");
            offset = getArguments().getString("offset", "");
        }

        ky_fragment_find_pwd.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        TabLayout mTabLayout = ky_fragment_find_pwd.findViewById(ResourceUtils.getViewId("ky_find_pwd_tab_layout"));
        // The LinearLayout is handed to setContainerView before the first show call at the end of
        // initView.
        setContainerView((LinearLayout) ky_fragment_find_pwd.findViewById(ResourceUtils.getViewId("ky_find_pwd_view_pager")));

        // The email page is always added first, so it sits at index 0 and is the page shown
        // initially.
        mFragmentList.add(FindUpdatePwdEmailFragment.newInstance(mSupportDialog, auth_token, email, offset, true));
        mTitleList.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addTab(mTabLayout, mTitleList.get(0));
        // The phone page exists only when a phone is bound, and it then takes index 1 in both
        // lists.
        if (isPhoneBind) {
            mFragmentList.add(FindUpdatePwdPhoneFragment.newInstance(mSupportDialog, auth_token, phone, email, offset, true));
            mTitleList.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            addTab(mTabLayout, mTitleList.get(1));
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            // With a single page, the tab strip is hidden and the email page is the only one
            // reachable.
            mTabLayout.setVisibility(View.GONE);
        }

        show(mFragmentList.get(0));
        // Reach the tab's internal view via reflection so a click switches the shown page
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            // A null tab ends initView outright, so that tab and any later ones get no click
            // listener.
            if (tabAt == null) return;
            Class<? extends TabLayout.Tab> tabClass = tabAt.getClass();
            try {
                // Reads the Tab's declared field named "view" by reflection, since the click
                // listener is set on that internal view.
                Field field = tabClass.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tabAt);
                if (view == null) return;
                // The tab index goes in the view's tag. For example, the second tab gets 1, and
                // its click shows mFragmentList.get(1).
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) view.getTag();
                        show(mFragmentList.get(position));
                    }
                });
            } catch (Exception e) {
                // A reflection failure is only printed; the loop goes on to the next tab, and that
                // tab stays without the page switch.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each tab uses a custom view inflated from layout_tab with no parent, and the title goes into
     * its text view.
     */
    private void addTab(TabLayout mTabLayout, String title) {
        TabLayout.Tab mTab = mTabLayout.newTab();
        @SuppressLint("InflateParams") View tabView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView tabTv = tabView.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        tabTv.setText(title);
        mTab.setCustomView(tabView);
        mTabLayout.addTab(mTab);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids do nothing.
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }

    @Override
    public void fillViewHolder(ViewGroup holder) {
        // Width and height come from dimension resources converted to whole pixels, and they fix
        // the size of the added layout.
        int dialogWidth = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int dialogHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);

        // The assignment inside addView sets the root before initView, which needs it.
        holder.addView(ky_fragment_find_pwd = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd")), params);
        initView();
    }
}
