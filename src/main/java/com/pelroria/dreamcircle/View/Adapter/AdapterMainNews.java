/*
 * Feeds a list of news entries into a list widget, showing an image, title and summary per row and
 * opening the entry's link in WebViewActivity when a row is tapped. Rows are copied into an
 * internal list at construction and on setDatas. getView reuses recycled views, and initViews
 * rebinds the image, the texts and the click listener for each position. Because the listener
 * captures the entity being bound and is replaced on every bind, a recycled row opens the entry it
 * currently shows.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.MainNewsEntity;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.ViewHolderUtils;
import com.pelroria.dreamcircle.View.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterMainNews extends BaseAdapter {

    private Context mContext;
    private List<MainNewsEntity> datas = new ArrayList<>();

    public AdapterMainNews(List<MainNewsEntity> datas, Context context) {
        mContext = context;
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convert_view, ViewGroup viewGroup) {
        if (convert_view == null) {
            convert_view = View.inflate(mContext, R.layout.adapter_main_news, null);
        }
        initViews(convert_view, i);
        return convert_view;
    }

    /**
     * The image URL is built as BASE_URL followed by the entity's image path.
     */
    private void initViews(View convert_view, int i) {
        ImageView imv_news_image = (ImageView) ViewHolderUtils.get(convert_view, R.id.imv_news_image);
        TextView tv_news_title = (TextView) ViewHolderUtils.get(convert_view, R.id.tv_news_title);
        TextView tv_news_desc = (TextView) ViewHolderUtils.get(convert_view, R.id.tv_news_desc);
        final MainNewsEntity entity = datas.get(i);
        GlideUtils.getInstance().loadSimpleContextVitMap(mContext, Constants.BASE_URL
                        + entity.getImageUrl(),
                imv_news_image);
        tv_news_title.setText(entity.getTitle());
        tv_news_desc.setText(entity.getContent());
        // A new listener is attached on every bind, replacing the one from the row's previous
        // position.
        convert_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // WebViewActivity receives the title and redirect URL under these two string keys,
                // so both sides must use the same names.
                intent.putExtra("webview_title", entity.getTitle());
                intent.putExtra("webview_url", entity.getRedirectUrl());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Null is ignored; otherwise the rows are replaced and the widget is asked to redraw.
     */
    public void setDatas(List<MainNewsEntity> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
