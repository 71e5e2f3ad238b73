/*
 * Base activity for the payment screens that holds two loading dialogs, each built on first show,
 * plus short-toast helpers. The plain loading dialog is shown and dismissed on the caller's
 * thread. The send-loading dialog is shown and dismissed through runOnUiThread, so callers on
 * other threads can use it. Dismissing drops the dialog reference, so the next show builds a fresh
 * dialog from its builder.
 */
package com.app.pay_ky.base;

import android.app.Activity;

import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;
import com.app.commom_ky.view.SendLoadingDailog;

public class PayBaseActivity extends Activity {

    /**
     * Built on first show and set back to null on dismiss; null means no dialog is currently held.
     */
    private LoadingDailog mLoadingDialog;

    private SendLoadingDailog mSendLoadingDialog;

    public void showLoadingView(){
        // A dialog that is already held is shown again instead of being rebuilt, so repeated calls
        // keep one instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadView(){
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void showSendLoadingDailog() {
        // Checked before posting so nothing is queued for a closing activity, and checked again
        // inside the runnable because the activity may finish before the runnable runs.
        if (isFinishing() || isDestroyed()) {
            return ;
          }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                  if (isFinishing() || isDestroyed()) {
                      return ;
                      }
                if (mSendLoadingDialog == null) {
                          SendLoadingDailog.Builder loadBuilder = new SendLoadingDailog.Builder(PayBaseActivity.this).
                              setShowMessage(true).setCancelable(true);
                      mSendLoadingDialog = loadBuilder.create();
                      mSendLoadingDialog.show();
                } else {
                      mSendLoadingDialog.show();
                }
            }
        });
    }
    public void dismissSendLoadingDialog() {
        // Posted like the show, so a show still waiting to run is dismissed after it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSendLoadingDialog != null) {
                    mSendLoadingDialog.dismiss();
                    mSendLoadingDialog = null;
                }
            }
        });
    }

    public void showToast(int resId){
        ToastUtils.showShortToast(this,this.getString(resId));
    }

    public void showToast(String msg){
        ToastUtils.showShortToast(this,msg);
    }
}
