package com.app.commom_ky.holder;

import android.app.Activity;

/**
 * A dialog that hosts a stack of holders.
 */
public interface ISupportDialog {

    Activity getMContext();

    TransactionDelegate getTransactionDelegate();

    //关闭dialog
    void onDialogDismiss();
}
