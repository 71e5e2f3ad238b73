package com.app.commom_ky.utils;

import android.app.Activity;

import com.app.commom_ky.view.LoadingDailog;

public class LoadingUtils {
    private static LoadingUtils mInstance;
    private LoadingDailog mLoadingDialog;

    private LoadingUtils(){

    }

    public static LoadingUtils getInstance(){
        if(mInstance == null){
            mInstance = new LoadingUtils();
        }
        return mInstance;
    }

    /**
     * Does nothing when the activity is null or finishing. The dialog is built for the activity
     * passed and reused until dismissLoading clears it or another activity asks for it.
     */
    public void showLoading(Activity context){
        if(context==null || context.isFinishing()){
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.getOwnerActivity() != context) {
            // The dialog was built on another activity's window, which may be gone by now.
            if (!mLoadingDialog.getOwnerActivity().isDestroyed()) mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDailog.Builder(context)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
            mLoadingDialog.setOwnerActivity(context);
            mLoadingDialog.show();
        }else{
            mLoadingDialog.show();
        }
    }

    public void  dismissLoading(){
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
            // Clearing the field makes the next showLoading build a new dialog for the activity
            // passed at that time.
            mLoadingDialog = null;
        }
    }
}
