package com.pelroria.dreamcircle.Common.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One row of a MultiTypeListAdapter: inflates getRes() into its item view, finds its views in
 * onCreateView, fills them in onBindView; a tap on the row calls onClick.
 */
public abstract class BaseItem<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseItem(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(parent.getContext()).inflate(getRes(), (ViewGroup) itemView, false);
        ((ViewGroup) itemView).addView(rootView);
        onCreateView(rootView);
        itemView.setOnClickListener(this);
    }

    public abstract int getRes();

    public abstract void onCreateView(View rootView);

    public abstract void onBindView(T t);

    @Override
    public void onClick(View v) {
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
