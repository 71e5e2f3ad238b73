package com.app.commom_ky.holder;

import android.view.ViewGroup;

/**
 * One page of a holder dialog.
 */
public interface ISupportHolder {

    //把holder的布局填充到容器中
    void fillViewHolder(ViewGroup parent);

    void removeViewHolder();
}
