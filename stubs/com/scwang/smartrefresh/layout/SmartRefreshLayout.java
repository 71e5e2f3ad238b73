// Replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), which Maven Central does not serve.
// A layout holding one scrolling view (the list): a pull down while the list is at its top calls the
// refresh listener, a pull up while it is at its end calls the load-more listener. The header or
// footer shows until finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        // The header object itself is cast to View and added, whereas the library adds the view
        // that its getView() returns.
        header = replace(header, (View) refreshHeader, Gravity.TOP);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        footer = replace(footer, (View) refreshFooter, Gravity.BOTTOM);
        return this;
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) removeView(old);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (header != null) {
            ((RefreshHeader) header).onStateChanged(false);
            header.setVisibility(GONE);
        }
        return this;
    }

    /**
     * The success flag is ignored, so a failed load ends like a successful one, unlike the
     * library, which can show a failed state.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (footer != null) {
            ((RefreshFooter) footer).onStateChanged(false);
            footer.setVisibility(GONE);
        }
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 otherwise. */
    private int pull(float y) {
        float dy = y - downY;
        View content = content();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY()) != 0;
    }

    /**
     * Refresh or load-more starts only when the finger lifts, and the list does not follow the
     * drag, unlike the library, which pulls the header out with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY());
            if (pull > 0 && refreshListener != null) {
                if (header != null) {
                    ((RefreshHeader) header).onStateChanged(true);
                    show(header);
                }
                refreshListener.onRefresh(this);
            } else if (pull < 0 && loadMoreListener != null) {
                if (footer != null) {
                    ((RefreshFooter) footer).onStateChanged(true);
                    show(footer);
                }
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    private void show(View view) {
        view.setVisibility(VISIBLE);
        view.bringToFront();
    }
}
