/*
 * Form for sending a new feedback entry. initView wires the buttons and fields, shows the
 * logged-in user id and asks a CustomPresenter, given this fragment as its view, for the question
 * types. OnTypeListDone keeps that list and preselects its first entry. The type row opens a popup
 * listing the same types, and a pick updates both the label and selectedType. Submit sends the
 * selected type id with the trimmed title, description and contact through postFeedback;
 * onSubmitDone then shows a toast, starts the list screen and dismisses the dialog.
 */
package com.app.login_ky.ui.custom;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.ui.custom.adapter.FeedTypeListAdapter;
import com.app.login_ky.ui.custom.presenter.CustomPresenter;
import com.app.login_ky.ui.custom.view.CustomView;

import java.util.List;

/**
 * 提交反馈界面
 */
public class SubmitFeedBackFragment extends SupportBaseFragment implements View.OnClickListener, CustomView {
    View ky_submit_feedback_fragment;
    private CustomPresenter mCustomPresenter;
    private TextView mQuestionTypeTv, textUserId, textCheckFb;
    private ImageView mDropDownIv;
    private EditText mTitleEt, mDescEt, mContactEt;
    private FrameLayout mQuestionTypeFl;
    /**
     * Id of the chosen question type; it stays null until a type list with entries arrives or the
     * user picks a type.
     */
    private String selectedType;
    /**
     * The last list given to OnTypeListDone, reused as the popup's data.
     */
    private List<QuestionType> typeLists;
    /**
     * Declared here as well as in the base class, so inside this class it hides the inherited
     * field. The constructor fills it with the same dialog that is passed to super.
     */
    ISupportDialog mSupportDialog;

    public SubmitFeedBackFragment(ISupportDialog supportDialog) {
        super(supportDialog);
        mSupportDialog = supportDialog;
    }

    public static SubmitFeedBackFragment newInstance(ISupportDialog supportDialog) {
        return new SubmitFeedBackFragment(supportDialog);
    }


    public void initView() {
        ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("submit_bt")).setOnClickListener(this);
        textUserId = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("feedback_fragment_text_userId"));
        mTitleEt = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("title_feed_back_et"));
        mDescEt = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("desc_feed_back_tv"));
        mContactEt = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("contact_feed_back_et"));
        mQuestionTypeFl = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("question_type_fl"));
        mQuestionTypeTv = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("question_type_tv"));
        mDropDownIv = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("drop_down_iv"));
        textCheckFb = ky_submit_feedback_fragment.findViewById(ResourceUtils.getViewId("feedback_fragment_text_check_fb"));
        textCheckFb.setOnClickListener(this);
        //listener
        mQuestionTypeFl.setOnClickListener(this);
        mCustomPresenter = new CustomPresenter(this);
        mCustomPresenter.getFeedBackTypeList();
        // With no login info, the id view is cleared to an empty string.
        if (UserInfoOperateUtil.getLoginUserInfo() != null) {
            textUserId.setText(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        } else {
            textUserId.setText("");
        }
    }

    /**
     * A null or empty list still replaces typeLists, but it leaves the label and selectedType as
     * they were.
     */
    @Override
    public void OnTypeListDone(List<QuestionType> typeList) {
        typeLists = typeList;
        if (typeList != null && typeList.size() > 0) {
            mQuestionTypeTv.setText(typeList.get(0).getName());
            selectedType = typeList.get(0).getId();
        }
    }

    /**
     * Shows the toast, opens the new list screen and dismisses the dialog, in that order.
     */
    @Override
    public void onSubmitDone() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        start(CheckFeedBackFragment.newInstance(mSupportDialog));
        mSupportDialog.onDialogDismiss();
    }

    /**
     * Builds the type picker each time it opens, as wide as the type row is measured at that
     * moment.
     */
    private void alertPopWindow() {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(mQuestionTypeFl.getMeasuredWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_account_layout"), null);
        RecyclerView recyclerView = contentView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A pick writes both the visible name and the id that submit sends, then closes the popup.
        FeedTypeListAdapter adapter = new FeedTypeListAdapter(typeLists, new FeedTypeListAdapter.OnQuestionTypeClickListener() {
            @Override
            public void onQuestionTypeClicked(QuestionType type) {
                mQuestionTypeTv.setText(type.getName());
                selectedType = type.getId();
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        popupWindow.setContentView(contentView);
        // A background drawable together with outside touch lets a tap outside close the popup,
        // and focusable lets it take key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        // The arrow is hidden while the popup is open, and the dismiss listener shows it again
        // however the popup closes.
        mDropDownIv.setVisibility(View.GONE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDropDownIv.setVisibility(View.VISIBLE);
            }
        });
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // Android 7.0 上按锚点在窗口中的位置显示
            int[] location = new int[2];
            mQuestionTypeFl.getLocationInWindow(location);
            popupWindow.showAtLocation(mQuestionTypeFl, Gravity.NO_GRAVITY,
                    location[0], location[1]);
        } else {
            // The negative y offset lifts the popup by the row's own height so that it covers the
            // row. For a row 120 px tall, the popup's top lines up with the row's top instead of
            // its bottom.
            popupWindow.showAsDropDown(mQuestionTypeFl, 0, -mQuestionTypeFl.getMeasuredHeight());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("submit_bt")) {
            // Taps that NoDoubleClickUtils reports as double clicks are ignored, so a quick second
            // tap does not post the form twice.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                String title = mTitleEt.getText().toString().trim();
                String desc = mDescEt.getText().toString().trim();
                String contact = mContactEt.getText().toString().trim();
                // Empty fields are sent as empty strings, and selectedType may still be null if no
                // type was loaded.
                mCustomPresenter.postFeedback(selectedType, title, desc, contact);
            }
        } else if (v.getId() == ResourceUtils.getViewId("question_type_fl")) {
            alertPopWindow();
        } else if (v.getId() == ResourceUtils.getViewId("feedback_fragment_text_check_fb")) {
            // Link from the form to the feedback history list.
            start(CheckFeedBackFragment.newInstance(mSupportDialog));
        }
    }

    /**
     * Sizes the form like the other support screens; the root view is set before initView looks up
     * its children.
     */
    @Override
    public void fillViewHolder(ViewGroup parentView) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        ky_submit_feedback_fragment = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_submit_feedback_fragment"));
        parentView.addView(ky_submit_feedback_fragment, layoutParams);
        initView();
    }

    /**
     * These callbacks belong to the list and detail screens and are unused here.
     */
    @Override
    public void onFeedDetailDone(FeedBackDetail feedBackDetail) {

    }

    @Override
    public void onCheckListDone(List<CheckFeedBackBean.ItemsBean> list) {

    }
}
