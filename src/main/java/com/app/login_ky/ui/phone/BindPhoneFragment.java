/*
 * Binds a phone number to the account from inside a support dialog. The user picks a dial code
 * from a popup list, enters a number, requests a code, then confirms with it. Clicks go to
 * VerifyOperatePresenter, and its results return through onPhoneOperateSuccess, keyed by operation
 * type. One shared CountDownTimer drives the send-code button's label. It is replaced each time a
 * code is sent and cancelled when the dialog is closed or the bind succeeds. fillViewHolder
 * inflates the layout and must run before initView.
 */
package com.app.login_ky.ui.phone;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.phone.adapter.CountryListAdapter;
import com.app.login_ky.ui.phone.presenter.VerifyOperatePresenter;
import com.app.login_ky.ui.phone.view.VerifyOperateView;

import java.util.Arrays;

public class BindPhoneFragment extends SupportBaseFragment implements VerifyOperateView, View.OnClickListener {
    View ky_fragment_bind_phone;

    private TextView ky_button_send_code; // 发送验证码
    /**
     * Holds the chosen dial code as "+" followed by the code. Its trimmed text is sent as the zone
     * with both presenter requests.
     */
    private TextView ky_text_zone_input;
    private EditText ky_edit_phone_input;
    private EditText ky_edit_code_input;

    private VerifyOperatePresenter operatePresenter;

    /**
     * The single running countdown. Cancelling it on close and after binding stops further ticks
     * from writing to the button.
     */
    private CountDownTimer timer;


    /**
     * Anchor for the country popup, which also takes its width.
     */
    private FrameLayout ky_layout_phone;

    public BindPhoneFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }



    /**
     * Attaches an empty Bundle; nothing in this fragment reads arguments.
     */
    public static BindPhoneFragment newInstance(ISupportDialog dialog) {
        BindPhoneFragment fragment = new BindPhoneFragment(dialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from fillViewHolder after inflation. The back, close, confirm and country views only
     * need listeners, so they are not kept in fields.
     */
    public void initView() {
        operatePresenter = new VerifyOperatePresenter(this);
        ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);

        ky_text_zone_input = ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_text_zone_input"));
        ky_edit_phone_input = ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_edit_phone_input"));
        ky_edit_code_input = ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        ky_button_send_code = ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_button_send_code"));

        LinearLayout ky_layout_choose_country = ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_layout_choose_country"));
        ky_layout_phone = ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_layout_phone"));

        Button ky_button_confirm = ky_fragment_bind_phone.findViewById(ResourceUtils.getViewId("ky_button_confirm"));

        ky_button_send_code.setOnClickListener(this);
        ky_button_confirm.setOnClickListener(this);
        ky_layout_choose_country.setOnClickListener(this);
    }

    @Override
    public void onPhoneOperateSuccess(int type) {
        // A sent code starts the countdown. A bound phone shows a hint dialog and closes the
        // support dialog. Any other type is ignored.
        if (type == VerifyOperateView.OPERATE_GET_VERIFY_CODE) {
            startCountDownTimer();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (type == VerifyOperateView.OPERATE_BIND_PHONE) {
            new KyHintActivityDialog(mContext, KyHintActivityDialog.TYPE_BIND_PHONE, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_phone")),
                    mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_phone_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game_continue"))).show();
            // Stops the countdown before the dialog closes, so no tick updates the button
            // afterwards.
            if (timer != null) timer.cancel();
            mSupportDialog.onDialogDismiss();
        }
    }


    private void startCountDownTimer() {
        // Greys the button text for the countdown; onFinish restores the highlight color.
        ky_button_send_code.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        // Runs for 60 000 ms in 1 000 ms steps. onTick shows whole seconds, so 59 400 ms left
        // shows as 59 with the unit string. A running countdown is cancelled first.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (ky_button_send_code != null) {
                    // With 30 000 ms left this shows 30 followed by the unit string.
                    String second = millisUntilFinished / 1000 + mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                    ky_button_send_code.setText(second);

                }

            }

            @Override
            public void onFinish() {
                if (ky_button_send_code != null) {
                    // After the full 60 seconds, the button shows the resend text again.
                    ky_button_send_code.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    ky_button_send_code.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                }
            }
        };
        timer.start();
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_close")) {
            // Cancels the countdown before closing so it stops updating a dismissed view.
            if (timer != null) timer.cancel();
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // The zone is the label text, so once a country is picked it includes the leading
                // "+". A success comes back as OPERATE_GET_VERIFY_CODE.
                operatePresenter.getPhoneVerificationCode(ky_edit_phone_input.getText().toString().trim(), ky_text_zone_input.getText().toString().trim(), 5);
            }
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Sends phone, zone and code, all trimmed. A success comes back as
                // OPERATE_BIND_PHONE.
                operatePresenter.bindingPhone(ky_edit_phone_input.getText().toString().trim(), ky_text_zone_input.getText().toString().trim(), ky_edit_code_input.getText().toString().trim());
            }
        } else if (id == ResourceUtils.getViewId("ky_layout_choose_country")) {//弹出区号选择
            if (!NoDoubleClickUtils.isDoubleClick()) {
                alertPopWindow();
            }
        }
    }

    /**
     * Builds a new popup on each call, so the country list is read and its adapter recreated every
     * time.
     */
    private void alertPopWindow() {
        final PopupWindow popupWindow = new PopupWindow();
        // Uses the phone row's measured width, which is set once the row has been laid out and the
        // user has tapped.
        popupWindow.setWidth(ky_layout_phone.getMeasuredWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //使用布局填充器去获得一个布局
        View contentView = LayoutInflater.from(mContext)
                .inflate(ResourceUtils.getLayoutId("ky_pop_country_layout"), null);
        RecyclerView recyclerView = contentView.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        // Every entry of the string array becomes a row, and tapping one passes its code to
        // onItemClick.
        String[] mCountry = mContext.getResources().getStringArray(ResourceUtils.getArray("Country_Codes"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CountryListAdapter adapter = new CountryListAdapter(Arrays.asList(mCountry), new CountryListAdapter.OnCountryClickListener() {

            @Override
            public void onItemClick(String code) {
                // The popup closes before the label updates. A code of 44 is shown as +44.
                popupWindow.dismiss();
                if (ky_text_zone_input != null) {
                    ky_text_zone_input.setText("+"+code);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        popupWindow.setContentView(contentView);
        // 背景设置为透明
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // 设为可截点，确定在界面上触点位置外点击时可以让PopupWindow消失
        popupWindow.setFocusable(true);
        // 触屏可操作
        popupWindow.setTouchable(true);
        // 消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 在外面点击时PopupWindow消失，不要求背景也可以
        popupWindow.setOutsideTouchable(true);

        //设置动画效果
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        // 设置位置
        if (Build.VERSION.SDK_INT == 24) {// android7.0系统
            // On API level 24 the popup is placed at explicit window coordinates: the row's left
            // edge and its top plus its measured height. For example, a row at y=400 with height
            // 120 puts the popup at y=520. Other versions drop it directly below the row.
            int[] location = new int[2];
            ky_layout_phone.getLocationInWindow(location);// 获得控件的窗口坐标
            popupWindow.showAtLocation(ky_layout_phone, Gravity.NO_GRAVITY, location[0], location[1] + ky_layout_phone.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(ky_layout_phone, 0, 0);
        }
    }

    /**
     * Sizes the screen from the shared dialog dimensions, adds the inflated layout to the
     * container, then calls initView, which looks up views inside it.
     */
    @Override
    public void fillViewHolder(ViewGroup contanier) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        ky_fragment_bind_phone = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_phone"));
        contanier.addView(ky_fragment_bind_phone, params);
        initView();
    }
}
