/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves:
 * only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
