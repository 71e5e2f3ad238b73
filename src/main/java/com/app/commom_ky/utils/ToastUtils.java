/*
 * Shows a short, vertically centered toast with a custom layout, whose text view is set to the
 * message. One static Toast and one static Handler are reused across calls, and each show is
 * posted 50 ms later on that Handler. cancelToast drops pending shows, hides the current toast and
 * discards the Toast, so the next show builds a new one.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static Handler handler;
    private static Toast toast;
    public static void showShortToast(Context context, final String msg){
        if(context==null){
            return;
        }

        if(toast==null){
            // The Toast is built with the first non-null context passed; later contexts are used
            // only to reach the application context for inflating.
            toast = new Toast(context);
        }
        if(handler == null){
            // new Handler() binds to the calling thread's Looper, so the first call must come from
            // a thread that has one, such as the main thread.
            handler = new Handler();
        }

        //延迟50ms后显示自定义布局的Toast
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout and text view are found by name through ResourceUtils, and the view
                // is inflated afresh on every show.
                View toastView = LayoutInflater.from(context.getApplicationContext()).inflate(ResourceUtils.getLayoutId("ky_toast_layout"),null);
                TextView tv = toastView.findViewById(ResourceUtils.getViewId("toast_text_tv"));
                tv.setText(msg);
                // Each show replaces the view on the shared toast, so the latest message wins.
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }, 50);
    }

    public static void cancelToast(){
        if(toast!=null){
            // A toast still waiting for its 50 ms delay is dropped too.
            handler.removeCallbacksAndMessages(null);
            toast.cancel();
            // Clearing the field makes the next showShortToast create a fresh Toast, because a
            // cancelled one is not shown again.
            toast = null;
        }
    }
}
