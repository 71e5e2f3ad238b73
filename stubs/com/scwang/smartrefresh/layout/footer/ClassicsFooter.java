// Replacement for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer): a line of text below the list.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A bare line of text with no arrow or progress icon, unlike the library's footer.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(REFRESH_FOOTER_LOADING);
    }

    @Override
    public void onStateChanged(boolean loading) {
        setText(loading ? REFRESH_FOOTER_LOADING : REFRESH_FOOTER_FINISH);
    }
}
