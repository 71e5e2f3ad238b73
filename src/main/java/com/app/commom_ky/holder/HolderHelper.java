/*
 * Lazily created singleton that inflates a layout resource for use as dialog content.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * holder辅助类
 */
public class HolderHelper {
    private static volatile HolderHelper instance;

    private HolderHelper() {

    }

    //单例model
    public static HolderHelper getInstance() {
        // Double-checked locking: the volatile field lets this first check, made without the lock,
        // see only a fully built instance.
        if (null == instance) {
            synchronized (HolderHelper.class) {
                if (null == instance) {
                    instance = new HolderHelper();
                }
            }
        }
        return instance;
    }

    public View fillViewToDialog(Activity context, int resId) {
        // Passing a null root means the layout_ attributes on the layout's root view are not
        // applied.
        return LayoutInflater.from(context).inflate(resId,null);
    }

    String name=null;
}
