// Stand-in for the SmartRefreshLayout library's RefreshLayout interface: what a refresh listener gets.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();
}
