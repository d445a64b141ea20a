/*
 * Wraps the list's adapter in FootAdapter, which reports one extra row while footShown is true and
 * hands every other position to the inner adapter. The loading flag is set when onLoadMore fires
 * and is cleared only by the inner adapter's onChanged. Callers must therefore end each load with
 * notifyDataSetChanged on their own adapter. Call setFootView and setOnLoadMoreListener first,
 * then call setRecyclerView once the adapter and a LinearLayoutManager are in place.
 */
package com.pelroria.dreamcircle.Common.LoadMore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a foot view after a RecyclerView's rows. When the list is scrolled to the foot view,
 * onLoadMore is called once; the next change of the rows allows another call. hideFootView
 * removes the foot view and so ends loading more.
 */
public class LoadMoreUtil {

    /**
     * Integer.MIN_VALUE keeps the foot's view type apart from the inner adapter's own types.
     */
    private static final int TYPE_FOOT = Integer.MIN_VALUE;

    private View footView;
    private RecyclerView recyclerView;
    private OnLoadMoreListener listener;
    /**
     * Starts true, and once hideFootView clears it nothing sets it again, so the foot cannot come
     * back.
     */
    private boolean footShown = true;
    private boolean loading = false;

    public void setFootView(View footView) {
        this.footView = footView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps the list's adapter (set it first) so that the foot view follows the rows.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        final RecyclerView.Adapter inner = recyclerView.getAdapter();
        final FootAdapter wrapper = new FootAdapter(inner);
        // Only onChanged is overridden, so item-range notifications on the inner adapter neither
        // clear loading nor reach the wrapper.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
                wrapper.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkEnd();
            }
        });
    }

    private void checkEnd() {
        // A count under 2 means only the foot row is present, which is an empty list, so no load
        // starts.
        if (!footShown || loading || listener == null || recyclerView.getAdapter().getItemCount() < 2) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 10 inner rows the wrapper has 11 and the foot sits at position 10, so seeing
        // position 10 starts one load.
        if (manager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }

    public void hideFootView() {
        if (footShown) {
            footShown = false;
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private class FootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RecyclerView.Adapter inner;

        FootAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOT : inner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOT) {
                return new RecyclerView.ViewHolder(footView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Skips the foot position, so footView is shown as it was set.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footShown ? 1 : 0);
        }
    }
}
