// Replacement for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the view shown below the list while it loads more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    void onStateChanged(boolean loading);
}
