/*
 * Supplies dream label detail entries to a multi-type RecyclerView adapter base class. It creates
 * a DreamLableDetailItem for every view type and returns the entry at the given position whatever
 * the view type. Rows are copied into an internal list at construction and replaced by setDatas,
 * which triggers a full refresh.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;
import com.pelroria.dreamcircle.Common.RecyclerView.MultiTypeListAdapter;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelDetailEntity;
import com.pelroria.dreamcircle.View.Adapter.Item.DreamLableDetailItem;

import java.util.ArrayList;
import java.util.List;

public class DreamLabelDetailAdapter extends MultiTypeListAdapter<DreamLabelDetailEntity> {

    private List<DreamLabelDetailEntity> datas = new ArrayList<>();
    private Context mContext;

    public DreamLabelDetailAdapter(Context context, List<DreamLabelDetailEntity> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            mContext = context;
        }
    }

    @Override
    public DreamLabelDetailEntity getItem(int viewType, int position) {
        return datas.get(position);
    }

    @Override
    public BaseItem<DreamLabelDetailEntity> createItemView(ViewGroup parent, int viewType) {
        return new DreamLableDetailItem(parent);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Null leaves the existing rows in place; otherwise the list is replaced and every item is
     * rebound.
     */
    public void setDatas(List<DreamLabelDetailEntity> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
