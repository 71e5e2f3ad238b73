/*
 * Base dialog for SDK screens that implements BaseView. It shows a loading spinner created on
 * first use, shows toasts through ToastUtils, and hides the soft keyboard when a press lands
 * outside the focused EditText. The static showDialog flag is set in show and cleared in
 * onDismissDialog, so every BaseDialog instance shares it.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.holder.SupportDialog;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

public class BaseDialog extends SupportDialog implements BaseView {
    Activity context;

    public BaseDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Static, so it reflects the latest show or dismiss of any BaseDialog, not of this instance.
     */
    public static boolean showDialog;

    @Override
    public void onDismissDialog() {
        showDialog = false;
    }

    private LoadingDailog mLoadingDialog;

    @Override
    public void showLoadingView() {
        // The spinner is built once and reused; dismissLoadView keeps the instance here, so later
        // calls re-show the same dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDailog.Builder(context)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void loadDataFail(String error) {
        showToast(error);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showShortToast(context, context.getString(resId));
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShortToast(context, text);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before the event is dispatched, so the check uses the field that had focus
        // before this tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go straight to the window; if no view consumes them, the dialog's own
        // onTouchEvent decides.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Example: an EditText at window position (100, 200), 300 wide and 80 high, hides the keyboard
     * unless 100 < x < 400 and 200 < y < 280. The comparisons are strict, so a tap exactly on an
     * edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
        showDialog = true;
    }
}
