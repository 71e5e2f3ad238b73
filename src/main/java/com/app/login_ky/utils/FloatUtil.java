/*
 * Keeps one floating ball view per process and rebuilds it whenever it is shown. Both
 * showFloatView overloads skip contexts listed in FloatNoDisplayUtil, destroy any existing ball,
 * then create and show a new FloatView with an optional click listener. The other methods pass
 * spread, hide, stop-handler and destroy requests to the current ball, and only when one exists.
 * The view sits in a static field shared by all callers. The public methods synchronize on the
 * singleton, so creating and tearing down the ball do not interleave.
 */
package com.app.login_ky.utils;

import android.content.Context;
import android.view.View;

import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.login_ky.view.FloatView;

public class FloatUtil {
    private static FloatUtil instance;

    private FloatUtil() {
    }

    public static FloatUtil getInstance() {
        if (instance == null) {
            instance = new FloatUtil();
        }
        return instance;
    }

    /**
     * Static, so the ball outlives the context that created it; each show destroys the previous
     * instance before it replaces it.
     */
    private static FloatView floatView;

    // 显示悬浮球
    public synchronized void showFloatView(Context activity) {
        // 判断当前界面 如果在不显示页面里面 不显示
        if (FloatNoDisplayUtil.getInstance().contains(activity)) {
            return;
        }

        // 已经存在悬浮球
        if (floatView != null) {
            // 关闭悬浮球
            floatView.destroy();
            floatView = null;
        }
        // 重新创建
        initFloatView(activity, null);
    }

    public synchronized void showFloatView(Context activity, FloatView.OnFloatBallClickListener mListener) {
        // 判断当前界面 如果在不显示页面里面 不显示
        if (FloatNoDisplayUtil.getInstance().contains(activity)) {
            return;
        }

        // 已经存在悬浮球
        if (floatView != null) {
            // 关闭悬浮球
            floatView.destroy();
            floatView = null;
        }
        // 重新创建
        initFloatView(activity, mListener);
    }

    public synchronized void spreadFloatView() {
        if (floatView != null) {
            floatView.spreadView();
        }
    }


    public synchronized void hide() {
        if (floatView != null) {
            // Only changes visibility; the instance stays in floatView, whereas showFloatView
            // replaces it.
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化悬浮球
     */
    private void initFloatView(Context activity, FloatView.OnFloatBallClickListener mListener) {
        floatView = new FloatView(activity, mListener);
        floatView.show();
    }

    public synchronized void stopHandler(Context activity) {
        // Uses the same no-display check as showFloatView, so for an excluded context the handler
        // is left alone.
        if (FloatNoDisplayUtil.getInstance().contains(activity)) {
            return;
        }
        if (floatView == null) {
            return;
        }
        floatView.stopHandler();
    }


    // 销毁悬浮球
    public synchronized void hideFloatView(Context activity) {
        if (floatView == null) {
            return;
        }
        // The reference is kept after destroy, so the next showFloatView calls destroy on this
        // instance again before it creates a new one.
        floatView.destroy();
    }
}
