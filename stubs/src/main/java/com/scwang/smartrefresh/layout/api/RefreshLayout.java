// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    boolean isRefreshing();

    boolean isLoading();
}
