/*
 * Base dialog that hosts a stack of holder views through a TransactionDelegate. Subclasses must
 * call loadRootHolder with a container and a first holder only after onCreate, because the
 * delegate field is assigned there. Holders built on this dialog take the same delegate and
 * Activity through getTransactionDelegate and getMContext. A back press pops the holder stack,
 * detaching from the window tells the delegate to tear down, and every dismiss ends in the
 * subclass's onDismissDialog.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.app.commom_ky.utils.ResourceUtils;
import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

//支持holder的dialog
public abstract class SupportDialog extends Dialog implements ISupportDialog {
    private Activity mContext;
    private TransactionDelegate mTransactionDelegate;

    public SupportDialog(Activity context) {
        super(context, ResourceUtils.getStyleId("normal_style_dialog"));
        mContext = context;
        // The listener field is already set at this point because field initializers run before
        // the constructor body, so every dismissal, including the one from onDialogDismiss,
        // reaches onDismissDialog.
        setOnDismissListener(listener);
    }

    public DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDismissDialog();
        }
    };

    public abstract void onDismissDialog();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTransactionDelegate = getDelegate();
    }

    //初始化委托类
    public TransactionDelegate getDelegate() {
        if (mTransactionDelegate == null) {
            mTransactionDelegate = new TransactionDelegate();
        }
        return mTransactionDelegate;
    }

    public void loadRootHolder(ViewGroup parent,ISupportHolder holder){
        mTransactionDelegate.loadRootHolder(parent,holder);
    }

    @Override
    public TransactionDelegate getTransactionDelegate() {
        return mTransactionDelegate;
    }

    @Override
    public Activity getMContext() {
        return mContext;
    }

    @Override
    public void onBackPressed() {
        mTransactionDelegate.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTransactionDelegate.onDestroy();
    }

    @Override
    public void onDialogDismiss() {
        //退出dialog,取消你的网络请求
        OkGo.cancelAll(new OkHttpClient());
        dismiss();
    }
}
