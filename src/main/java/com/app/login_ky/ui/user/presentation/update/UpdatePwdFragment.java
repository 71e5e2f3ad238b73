/*
 * Tabbed screen for changing a password. The first tab checks the current password and the second
 * goes through email; a third, through phone, appears only when isBindPhone is true. initView
 * reads the arguments, fills mFragmentList and mTitleList in tab order, adds one custom tab per
 * title and shows the first page. Each tab's internal view is fetched by reflection and tagged
 * with its index, so a tap shows the page at that index; the two lists and the tabs must therefore
 * stay in the same order.
 */
package com.app.login_ky.ui.user.presentation.update;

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
import com.app.login_ky.ui.user.presentation.find.FindUpdatePwdEmailFragment;
import com.app.login_ky.ui.user.presentation.find.FindUpdatePwdPhoneFragment;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UpdatePwdFragment extends SupportBaseFragment implements View.OnClickListener {

    View ky_fragment_update_pwd;

    
    private TabLayout ky_find_pwd_tab_layout;


    /**
     * Pages indexed like the tabs: 0 is the current-password page, 1 email, and 2 phone when
     * present.
     */
    private List<SupportLayoutHolder> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();;

    public UpdatePwdFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    public static UpdatePwdFragment newInstance(ISupportDialog mSupportDialog,boolean isBindPhone,String auth_token,String phone,String email) {
        UpdatePwdFragment fragment = new UpdatePwdFragment(mSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBindPhone",isBindPhone);
        bundle.putString("auth_token",auth_token);
        bundle.putString("phone",phone);
        bundle.putString("email",email);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void initView() {
        boolean isBindPhone =false;
      // The locals keep false and empty strings when there are no arguments, so the email and
      // phone pages then receive "" values.
      String auth_token="",phone="",email="";
        if (getArguments() != null) {
            isBindPhone =getArguments().getBoolean("isBindPhone",false);
            auth_token =getArguments().getString("auth_token","");
            phone =getArguments().getString("phone","");;
            email =getArguments().getString("email","");;
        }
        ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        TextView ky_text_title = ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_text_title"));
        ky_text_title.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")));


        ky_find_pwd_tab_layout = ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_find_pwd_tab_layout"));
        LinearLayout ky_find_pwd_view_pager = ky_fragment_update_pwd.findViewById(ResourceUtils.getViewId("ky_find_pwd_view_pager"));
        // Registered as the page container before the first show call below.
        setContainerView(ky_find_pwd_view_pager);
        mFragmentList.add(UpdatePwdPwdFragment.newInstance(mSupportDialog));
        mFragmentList.add(FindUpdatePwdEmailFragment.newInstance(mSupportDialog,auth_token,email,"",false));

        mTitleList.add(mContext.getString(ResourceUtils.getStringId("ky_update_pwd_tab_pwd")));
        mTitleList.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
      

        // Fixed mode with fill gravity spreads the two or three tabs across the full width of the
        // layout.
        ky_find_pwd_tab_layout.setTabMode(TabLayout.MODE_FIXED);
        ky_find_pwd_tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);

        // addTab appends to the end, so calling it in list order keeps tab i paired with
        // mFragmentList.get(i).
        addTab(mTitleList.get(0));
        addTab(mTitleList.get(1));
     

        // The phone page is added last, so its tab, title and page all land at index 2.
        if (isBindPhone){
            mFragmentList.add(FindUpdatePwdPhoneFragment.newInstance(mSupportDialog,auth_token,phone,email,"",false));
            mTitleList.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            addTab(mTitleList.get(2));
        }

        // The current-password page at index 0 is shown when the screen opens.
        show(mFragmentList.get(0));

        // Hook each tab's internal view so a click shows the matching page
        for (int i = 0; i< ky_find_pwd_tab_layout.getTabCount(); i++){
            TabLayout.Tab tabAt = ky_find_pwd_tab_layout.getTabAt(i);
            if (tabAt != null) {
                Class<?> tabClass = tabAt.getClass();
                try {
                    // The field is looked up by name on the Tab's class. If it is missing or
                    // unreadable, the exception is printed and that tab gets no listener, but the
                    // loop goes on.
                    Field viewField = tabClass.getDeclaredField("view");
                    viewField.setAccessible(true);
                    View tabView =(View) viewField.get(tabAt);
                    if (tabView != null) {
                      
                        // The tag carries the loop index, and the listener reads it back as the
                        // position in mFragmentList; with isBindPhone false, taps give 0 or 1.
                        tabView.setTag(i);
                        tabView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int position = (int) view.getTag();
                                show(mFragmentList.get(position));
                            }
                        });
                    }else {
                        // A null tab view, or a null tab below, ends the loop, so later tabs get
                        // no listener.
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }else {
                break;
            }
        }

    }

    /**
     * Inflates layout_tab with no parent, writes the title into choose_icon_tab_tv, uses that view
     * as the tab's custom view and appends the tab at the end.
     */
    private void addTab(String title) {
        TabLayout.Tab tab = ky_find_pwd_tab_layout.newTab();
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        ((TextView) view.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"))).setText(title);
        tab.setCustomView(view);
        ky_find_pwd_tab_layout.addTab(tab);
    }






    @Override
    public void fillViewHolder(ViewGroup parent) {
       // Assigned before initView because every lookup there goes through ky_fragment_update_pwd.
       parent.addView(ky_fragment_update_pwd = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd")));
        initView();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {

            pop();

        }
    }
}
