/*
 * Adapter for the user's own dreams. It keeps a private copy of the bean list, reads beans by
 * position, and returns a SelfSimpleDreamItem for every view type.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;
import com.pelroria.dreamcircle.Common.RecyclerView.MultiTypeListAdapter;
import com.pelroria.dreamcircle.Model.Bean.SelfSimpleDreamBean;
import com.pelroria.dreamcircle.View.Adapter.Item.SelfSimpleDreamItem;

import java.util.ArrayList;
import java.util.List;

public class SelfSimpleDreamAdapter extends MultiTypeListAdapter<SelfSimpleDreamBean> {
    private Context mContext;
    private List<SelfSimpleDreamBean> datas = new ArrayList<>();

    @Override
    public SelfSimpleDreamBean getItem(int viewType, int position) {
        return datas.get(position);
    }

    @Override
    public BaseItem<SelfSimpleDreamBean> createItemView(ViewGroup parent, int viewType) {
        return new SelfSimpleDreamItem(parent);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null list leaves the adapter empty and mContext unset. Otherwise the items are copied, so
     * later adds or removes on the caller's list are not seen.
     */
    public SelfSimpleDreamAdapter(Context c, List<SelfSimpleDreamBean> sources) {
        if (sources != null) {
            datas.clear();
            datas.addAll(sources);
            this.mContext = c;
        }
    }

    public void setDatas(List<SelfSimpleDreamBean> sources){
        // Null is ignored and the current items stay; otherwise the whole list is replaced and
        // every row rebinds.
        if (sources != null) {
            datas.clear();
            datas.addAll(sources);
            notifyDataSetChanged();
        }
    }
}
