// Replacement for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api): the view shown above the list while it refreshes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    void onStateChanged(boolean refreshing);
}
