/*
 * Adapter for the friends' dream feed. It holds a private copy of the entities, builds a
 * SimpleFriendDreamItem for every view type, and offers removal and like updates by position.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;
import com.pelroria.dreamcircle.Common.RecyclerView.MultiTypeListAdapter;
import com.pelroria.dreamcircle.Model.Bean.FriendsDreamEntity;
import com.pelroria.dreamcircle.View.Adapter.Item.SimpleFriendDreamItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleFirendsDreamAdapter extends MultiTypeListAdapter<FriendsDreamEntity> {

    private Context mContext;
    private List<FriendsDreamEntity> datas = new ArrayList<>();

    @Override
    public FriendsDreamEntity getItem(int viewType, int position) {
        return datas.get(position);
    }

    @Override
    public BaseItem<FriendsDreamEntity> createItemView(ViewGroup parent, int viewType) {
        return new SimpleFriendDreamItem(parent);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null list leaves the feed empty and mContext unset.
     */
    public SimpleFirendsDreamAdapter(Context c, List<FriendsDreamEntity> sources) {
        if (sources != null) {
            datas.clear();
            datas.addAll(sources);
            this.mContext = c;
        }
    }

    public void setDatas(List<FriendsDreamEntity> sources) {
        if (sources != null) {
            datas.clear();
            datas.addAll(sources);
            notifyDataSetChanged();
        }
    }

    public void deleteItem(int position){

        // The three guards turn out-of-range calls into no-ops: with 3 items, positions -1 and 3
        // both return without change.
        if (position < 0){
            return;
        }

        if (datas.size() <= 0){
            return;
        }

        if (datas.size() - 1 < position){
            return;
        }

        datas.remove(position);
        // notifyItemRemoved animates the removal. The range change then rebinds every remaining
        // row, since each row after the removed one has moved to an index one lower.
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItemCount());
    }

    public void resetItemLikedStatus(int position){
        if (position < 0){
            return;
        }

        if (datas.size() <= 0){
            return;
        }

        if (datas.size() - 1 < position){
            return;
        }

        // Sets hasLike to "y", adds one to the like count, and then rebinds only that row; each
        // repeated call adds one more.
        datas.get(position).setHasLike("y");
        datas.get(position).setLikeCount(datas.get(position).getLikeCount() + 1);
        notifyItemChanged(position);
    }
}
