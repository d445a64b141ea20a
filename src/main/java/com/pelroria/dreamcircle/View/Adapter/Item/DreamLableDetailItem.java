/*
 * Shows one dream label row. onCreateView finds the title and detail text views, and onBindView
 * fills them from the entity's title and dream result description.
 */
package com.pelroria.dreamcircle.View.Adapter.Item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelDetailEntity;
import com.pelroria.dreamcircle.R;

public class DreamLableDetailItem  extends BaseItem<DreamLabelDetailEntity> {

    private TextView tv_dream_label, tv_dream_label_detail;
    DreamLabelDetailEntity dreamLabelDetailEntity;

    public DreamLableDetailItem(ViewGroup parent){
        super(parent);
    }

    @Override
    public int getRes() {
        return R.layout.adapter_dream_label_stream;
    }

    @Override
    public void onCreateView(View rootView) {
        tv_dream_label = (TextView) rootView.findViewById(R.id.tv_dream_label);
        tv_dream_label_detail = (TextView) rootView.findViewById(R.id.tv_dream_label_detail);
    }

    @Override
    public void onBindView(DreamLabelDetailEntity dreamLabelDetailEntity) {

        // The entity is kept in a field as well as the parameter, and both text views are
        // overwritten on every bind, so a reused row never shows a previous entity's text.
        this.dreamLabelDetailEntity = dreamLabelDetailEntity;
        tv_dream_label.setText(this.dreamLabelDetailEntity.getTitle());
        tv_dream_label_detail.setText(this.dreamLabelDetailEntity.getDreamResultDesc());

    }

}
