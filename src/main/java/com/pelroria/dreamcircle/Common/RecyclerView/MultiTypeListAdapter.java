package com.pelroria.dreamcircle.Common.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose rows are BaseItems: each position gets its item's view type and data.
 */
public abstract class MultiTypeListAdapter<T> extends RecyclerView.Adapter<BaseItem<T>> {

    public abstract T getItem(int viewType, int position);

    public abstract BaseItem<T> createItemView(ViewGroup parent, int viewType);

    @Override
    public BaseItem<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseItem<T> holder, int position) {
        holder.onBindView(getItem(getItemViewType(position), position));
    }
}
