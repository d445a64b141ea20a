package com.pelroria.dreamcircle.Common.LoadMore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pelroria.dreamcircle.R;

/**
 * The "loading more" row shown at the end of a list.
 */
public class FootView {

    public static View getLayoutView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.view_load_more_foot, recyclerView, false);
    }
}
