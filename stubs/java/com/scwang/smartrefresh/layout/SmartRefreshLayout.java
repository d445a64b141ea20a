/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves.
 * It holds one list (a ListView or a RecyclerView). Pulling down is the support library's
 * SwipeRefreshLayout and calls onRefresh; reaching the end of the list while load-more is enabled
 * calls onLoadmore, once for each length of the list, and no more until finishLoadmore ends that
 * load.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private int loadedAtCount = -1;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        if (enable) {
            loadedAtCount = -1;
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (visible > 0 && first + visible >= total) {
                            reachedEnd(total);
                        }
                    }
                });
            } else if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        int total = view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
                        // Only a LinearLayoutManager or one of its subclasses, such as
                        // GridLayoutManager, works here. SmartRefreshLayout notices the end of a
                        // list under any layout manager.
                        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                        if (total > 0 && manager.findLastVisibleItemPosition() == total - 1) {
                            reachedEnd(total);
                        }
                    }
                });
            }
        }
    }

    private void reachedEnd(int total) {
        // With SmartRefreshLayout, each pull-up at the end of the list calls onLoadmore again.
        // Here, a list whose length has not changed since the last load gets no further call until
        // setEnableLoadmore(true) resets loadedAtCount.
        if (enableLoadmore && loadmoreListener != null && total != loadedAtCount && !loading) {
            loadedAtCount = total;
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }
}
