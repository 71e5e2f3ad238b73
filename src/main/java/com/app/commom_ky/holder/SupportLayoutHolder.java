/*
 * Base for holders shown inside a SupportDialog. The constructor reads the dialog's Activity,
 * builds an inflater and takes the shared TransactionDelegate, so the dialog must have created its
 * delegate first. start and pop forward to that delegate's stack, while show swaps a child holder
 * into a separate container set by setContainerView.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

//所有holder父类
public abstract class SupportLayoutHolder implements ISupportHolder {
    private TransactionDelegate mDelegate;
    protected ISupportDialog mSupportDialog;
    protected Activity mContext;
    private Bundle mBundle;
    protected ViewGroup mViewGroup;
    protected LayoutInflater mInflater;
    protected ISupportHolder mHolder;

    public SupportLayoutHolder(ISupportDialog supportDialog) {
        mSupportDialog = supportDialog;
        mContext = mSupportDialog.getMContext();
        mInflater= LayoutInflater.from(mContext);
        mDelegate = mSupportDialog.getTransactionDelegate();
    }

    @Override
    public void removeViewHolder() {
        // Clears every child of the delegate's container, not only this holder's views, and does
        // nothing while loadRootHolder has not yet set a parent.
        if (mDelegate.getParent() != null) {
            mDelegate.getParent().removeAllViews();
        }
    }

    public void setArguments(Bundle args) {
        mBundle = args;
    }

    public Bundle getArguments() {
        return mBundle;
    }

    public void pop() {
        mDelegate.pop();
    }

    public void start(ISupportHolder holder) {
        mDelegate.start(holder);
    }

    public void setContainerView(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    public void show(ISupportHolder supportHolder){
        if(mViewGroup!=null){
            mViewGroup.removeAllViews();
            mHolder=supportHolder;
            mHolder.fillViewHolder(mViewGroup);
        }
    }
}
