/*
 * Keeps a stack of holders and shows only the top one inside a single parent container.
 * loadRootHolder sets the container and pushes the first holder. start clears the current holder's
 * views and then pushes and fills the new holder. pop drops the top holder and refills the one
 * beneath it.
 */
package com.app.commom_ky.holder;

import android.view.ViewGroup;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Holder委托类
 */
public class TransactionDelegate {
    private ViewGroup mParent;
    private List<ISupportHolder> mHolderList = new ArrayList<>();
    private ISupportHolder mHolder;
    private final int MIN_STACK = 2;

    public ViewGroup getParent() {
        return mParent;
    }

    /**
     * 构建逻辑容器
     *
     * @param container 容器
     * @param holder    包含容器的holder
     */
    public void loadRootHolder(ViewGroup container, ISupportHolder holder) {
        mParent = container;
        start(holder);
    }

    /**
     * 返回
     */
    public boolean onBackPressed() {
        // With exactly one holder on the stack it returns true without popping; otherwise it calls
        // pop, which does nothing on an empty stack.
        if (mHolderList.size() == 1) {
            return true;
        } else {
            pop();
            return false;
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        //holder不为空,直接销毁
        if (mHolder != null) {
            mHolder.removeViewHolder();
            //取消你的网络请求
            OkGo.cancelAll(new OkHttpClient());
        }
    }

    /**
     * pop栈
     */
    public void pop() {
        // Example: the stack [A, B] becomes [A], B's views are removed, and A is filled back into
        // the parent; a stack with one holder is never emptied.
        if (mHolderList.size() < MIN_STACK) return;
        mHolderList.remove(mHolderList.size() - 1);
        if (mHolder != null) {
            mHolder.removeViewHolder();
            mHolder = null;
        }
        //防止再次删除出现空,必须判断长度和mHolder
        mHolder = mHolderList.get(mHolderList.size() - 1);
        if (mHolder != null) {
            mHolder.fillViewHolder(mParent);
        }
    }

    public void start(ISupportHolder holder) {
        if (mHolder != null) {
            mHolder.removeViewHolder();
        }
        mHolder = holder;
        mHolderList.add(mHolder);
        mHolder.fillViewHolder(mParent);
    }
}
