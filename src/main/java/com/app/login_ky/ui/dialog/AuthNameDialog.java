/*
 * Shows a dialog that collects a user's identity details, checks them on the client and submits
 * them through a LoginPresenter. initView wires a date picker that fills the birthday text and a
 * local Calendar, and the confirm button validates every field in a fixed order before calling
 * SubmitAuthInfo. The dialog acts as the presenter's LoginView, but only loginComplete responds,
 * with a toast and a dismiss. It cannot be cancelled, and within this class it closes only after
 * that callback.
 */
package com.app.login_ky.ui.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;

import java.util.Calendar;

/**
 * 实名认证信息提交
 *
 */

public class AuthNameDialog extends Dialog implements LoginView {
    /**
     * Taken once when the dialog is built and used only as the date picker's starting year, month
     * and day.
     */
    private Calendar calendar = Calendar.getInstance();
    private Context mContext;
    private LoginPresenter loginPresenter;

    public AuthNameDialog(Context context) {
        super(context, ResourceUtils.getStyleId("dialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_dialog_authname"));
        // The back key and outside taps do not close the dialog.
        setCancelable(false);
        initView();
        // The presenter is created after initView, which works because the button listener only
        // reads it when clicked.
        loginPresenter = new LoginPresenter(this);
    }

    private void initView() {
        // Starts as the current time and is changed only when a date is picked. The age check
        // reads it.
        final Calendar birthday = Calendar.getInstance();

        
        final EditText et_name = findViewById(ResourceUtils.getViewId("ky_auth_name"));
        final EditText et_address = findViewById(ResourceUtils.getViewId("ky_auth_address"));
        final EditText et_phone = findViewById(ResourceUtils.getViewId("ky_auth_phone"));
        final EditText et_email = findViewById(ResourceUtils.getViewId("ky_auth_email"));
        final EditText et_fxdate = findViewById(ResourceUtils.getViewId("ky_auth_fxdate"));
        final EditText et_locate = findViewById(ResourceUtils.getViewId("ky_auth_spwz"));
        final TextView tx_birthday = findViewById(ResourceUtils.getViewId("ky_auth_birthday"));
        final EditText et_idcrad = findViewById(ResourceUtils.getViewId("ky_auth_idcard"));
        final Button button = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        
        tx_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, AlertDialog.THEME_TRADITIONAL, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0. Adding one and zero-padding turns year
                        // 2001, month index 2, day 5 into "20010305", and month - 1 changes it
                        // back for Calendar.set.
                        month = (month + 1);
                        String dateM = month < 10 ? "0" + month : "" + month;
                        String dateD = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                        tx_birthday.setText(year + dateM + dateD);
                        birthday.set(year, month - 1, dayOfMonth);
                        tx_birthday.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("ky_common_text_color_gray")));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field must be non-empty, and the birthday text must differ from the
                // placeholder string, which means a date has to be picked.
                if (!TextUtils.isEmpty(et_name.getText())&&!TextUtils.isEmpty(et_address.getText())&&!TextUtils.isEmpty(et_phone.getText())
                        &&!TextUtils.isEmpty(et_email.getText())&&!TextUtils.isEmpty(tx_birthday.getText())
                        &&!TextUtils.isEmpty(et_idcrad.getText())&&!TextUtils.isEmpty(et_fxdate.getText())
                        &&!TextUtils.isEmpty(et_locate.getText()) &&!TextUtils.equals(tx_birthday.getText(),mContext.getString(ResourceUtils.getStringId("auth_name_birth")))){

                    //检查电话号码长度
                    if (et_phone.getText().length() != 10){
                        ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_phone")));
                        return;
                    }

                    //检查邮箱格式
                    if (!ToolUtils.checkEmail(et_email.getText().toString())){
                        ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_email")));
                        return;
                    }

                    // After the phone length of exactly 10 and the email format pass, the ID must
                    // be exactly 9 or 12 characters long.
                    if (et_idcrad.getText().length() != 9 && et_idcrad.getText().length() != 12){
                        ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_idcard")));
                        return;
                    }

                    // Reads the characters at indexes 4 and 5 of the ID as a number. The length
                    // check above makes sure both indexes exist.
                    int age = Integer.parseInt(et_idcrad.getText().toString().substring(4,6));
                    // Either check failing, an age under 18 from the picked birthday or a value
                    // above 7 from the ID, shows the same toast and stops the submit.
                    if(!isAdultByBirthday(birthday)||age > 7){
                        ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_no18")));
                        return;
                    }
                    // Arguments go in the order name, birthday text, ID, email, address, the date
                    // field, then phone. The location field is checked but not sent.
                    loginPresenter.SubmitAuthInfo(et_name.getText().toString(),tx_birthday.getText().toString(),et_idcrad.getText().toString(),et_email.getText().toString(),et_address.getText().toString(),et_fxdate.getText().toString(),et_phone.getText().toString());

                }else{
                    ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("auth_tips_empty")));
                }
            }
        });
    }

    /** 是否满18岁 */
    public static boolean isAdultByBirthday(Calendar birthday) {
        // Full years since the birthday: a birthday whose month and day are still to come this
        // year counts one year less. A future birthday is moved one year later first. This changes
        // the caller's Calendar, so repeated calls shift it again.
        Calendar calendar = Calendar.getInstance();
        if (birthday.after(calendar)) {
            birthday.add(Calendar.YEAR, 1);
        }

        int age = calendar.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) || (calendar.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Returns true from 18 full years on. For a birthday 18 years ago tomorrow, the year
        // difference is 18, minus one for the day still to come, giving 17 and false.
        if (age < 18) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void show() {
        // Each time the dialog is shown, the window is centred and sized in pixels from two
        // dimension resources.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int dialogWidth = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_auth_name_width"));
        int dialogHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_auth_name_height"));

        params.width = dialogWidth;
        params.height = dialogHeight;
        getWindow().setAttributes(params);
    }


    /**
     * These LoginView callbacks have empty bodies, so the presenter's loading, failure and toast
     * calls have no effect in this dialog.
     */
    @Override
    public void dismissLoadView() {

    }

    @Override
    public void loadDataFail(String msg) {
    }

    @Override
    public void loginComplete(String username, String uid) {
        // The only callback that acts: it shows a completion toast and closes the dialog.
        Toast.makeText(mContext, ResourceUtils.getStringId("auth_complete"), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void deleteComplete() {

    }

    @Override
    public void loginFail() {

    }

    @Override
    public void showToast(int messageResId) {

    }

    @Override
    public void showLoadingView() {

    }
}
