/*
 * A small round view added straight into the activity's decor view. placeX keeps the ball's
 * resting x apart from its current x, so the saved place survives a tuck. spreadView restores it
 * and reschedules the tuck. Touch events drive drags and taps, and destroy cancels the timer and
 * detaches the view.
 */
package com.app.login_ky.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.commom_ky.utils.config.SDKSetUtils;

/**
 * 悬浮球: a ball over the activity's content. It can be dragged (its place is saved as "x,y"),
 * a tap goes to the listener, and a few seconds after the last touch it tucks half behind the
 * nearest side edge until spreadView brings it back to its place.
 */
public class FloatView extends TextView {
    private static final long HIDE_DELAY = 3000;
    private final Activity activity;
    private final OnFloatBallClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float downX, downY, startX, startY, placeX;
    private boolean dragged;

    /**
     * The side is chosen by the ball's centre: with a 1080-wide parent and a 144-wide ball at
     * placeX 300, the centre 372 is left of 540, so x becomes -72 and half the ball hangs off the
     * left edge.
     */
    private final Runnable tuckAway = new Runnable() {
        @Override
        public void run() {
            int parentWidth = ((ViewGroup) getParent()).getWidth();
            boolean left = placeX + getWidth() / 2f < parentWidth / 2f;
            setX(left ? -getWidth() / 2f : parentWidth - getWidth() / 2f);
            setAlpha(0.5f);
        }
    };

    public FloatView(Context context, OnFloatBallClickListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.listener = listener;
        // Movement below this system distance still counts as a tap, so a shaky finger does not
        // start a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.parseColor("#3F51B5"));
        setBackground(ball);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText("SDK");
    }

    public void show() {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new FrameLayout.LayoutParams(size, size));
        // Written as "x,y" by a finished drag; with nothing saved, placeX stays 0.
        String position = SDKSetUtils.getFloatBallPosition();
        if (!TextUtils.isEmpty(position)) {
            String[] xy = position.split(",");
            placeX = Float.parseFloat(xy[0]);
            setY(Float.parseFloat(xy[1]));
        }
        spreadView();
    }

    //展开悬浮球, then tuck it away again after a while
    public void spreadView() {
        // Cancels any pending tuck first, so repeated calls leave a single timer, counted from the
        // latest call.
        stopHandler();
        setX(placeX);
        setAlpha(1f);
        handler.postDelayed(tuckAway, HIDE_DELAY);
    }

    public void stopHandler() {
        handler.removeCallbacks(tuckAway);
    }

    public void destroy() {
        stopHandler();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // spreadView brings a tucked ball back to its place, and stopHandler then cancels
                // the tuck it scheduled, so the ball stays out for the whole gesture.
                spreadView();
                stopHandler();
                downX = event.getRawX();
                downY = event.getRawY();
                startX = placeX;
                startY = getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once the finger passes the slop on either axis, the drag stays on even if it
                // comes back near the start.
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true;
                    // Offsets are relative to the down point, so the ball keeps its position under
                    // the finger instead of jumping to it.
                    placeX = startX + dx;
                    setX(placeX);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    SDKSetUtils.saveFloatBallPosition(placeX + "," + getY());
                } else if (listener != null) {
                    listener.onFloatBallClick();
                }
                spreadView();
                break;
        }
        // Every event is consumed, so the ball receives the whole gesture from down to up.
        return true;
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }
}
