package com.pelroria.dreamcircle.View.Adapter.Item;

import android.view.ViewGroup;

import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;

/**
 * Item工厂，将所有的View集中管理
 */
public class ItemFactory {

    /**
     * Ignores viewType: every value falls to the default branch and yields a SimpleFriendDreamItem
     * attached to parent.
     */
    public static BaseItem createItemView(ViewGroup parent, int viewType) {

        switch (viewType) {
            default:
                return new SimpleFriendDreamItem(parent);
        }
    }
}
