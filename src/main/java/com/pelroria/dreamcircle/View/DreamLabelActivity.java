/*
 * Shows a page of dream tags as tappable views in a FlowLayout and opens DreamLabelStreamActivity
 * for the tag tapped. setupData creates the model and loads page 1. The change-page button moves
 * to the next page, and typing in the search box replaces the tags with those matching the text.
 * Both paths end in refreshLabels, which rebuilds the whole flow from a tag list.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelBean;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelEntity;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.Widget.FlowLayout;

import java.util.List;

import rx.functions.Action0;

public class DreamLabelActivity extends BaseActivity {
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_change_page)
    TextView tv_change_page;
    @BindView(R.id.flow_layout)
    FlowLayout flow_layout;
    @BindView(R.id.edt_query_label)
    EditText edt_query_label;

    /**
     * Page number sent to RequestDreamLabel as a string; it starts at 1 and only grows, by one per
     * change-page click.
     */
    private int page_index=1;

    private IDreamModel model;





    @Override
    public int getLayoutId() {
        return R.layout.activity_dream_label;

    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        tv_title.setText("解梦");
        edt_query_label.clearFocus();
        edt_query_label.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text runs a new query, so typing a word sends one request
                // per character. An emptied box runs nothing, and the current tags stay.
                if(!TextUtils.isEmpty(s.toString())){
                    queryDreamTagsByKeywords();
                }
            }
        });
    }

    @Override
    public void setupData() {
        model = new DreamModelImpl();
        requestLabels();
    }

    /**
     * Searches tags by the box's current text. A reply with no tags leaves the flow as it was
     * instead of clearing it, and a failure shows the reply's desc.
     */
    private void queryDreamTagsByKeywords() {
        model.QueryTagsByKeyWords(edt_query_label.getText().toString())
                .subscribe(new CommonSubscriber<DreamLabelBean>() {
                    @Override
                    public void onSuccess(DreamLabelBean response) {
                        if(response.getTagArray()!=null&&response.getTagArray().size()!=0){
                            refreshLabels(response.getTagArray());
                        }
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        ToastUtils.showShortToast(DreamLabelActivity.this,response.getDesc());
                    }
                });
    }

    /**
     * Loads the tags of page_index. An empty or missing tag list closes the screen, so moving past
     * the last page with the change-page button ends the activity. A failure shows the reply's
     * desc and keeps the current tags.
     */
    private void requestLabels(){
        model.RequestDreamLabel(""+page_index)
                .compose(TransformUtils.<DreamLabelBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<DreamLabelBean>() {
                    @Override
                    public void onSuccess(DreamLabelBean response) {
                        hideProgress();
                        if(response.getTagArray()==null||response.getTagArray().size()==0){
                            App.GetInstance().finishActivity(DreamLabelActivity.this);
                        }else{
                            refreshLabels(response.getTagArray());
                        }
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        ToastUtils.showShortToast(DreamLabelActivity.this, response.getDesc());
                    }
                });
    }
    /*
          刷新标签
     */
    private void refreshLabels(List<DreamLabelEntity> labels){
        // Old label views are removed first, so the flow shows only this list.
        flow_layout.clearSubViews();
        for(int index=0;index<labels.size();index++){
            View label_view = View.inflate(this,R.layout.dream_label_view,null);
            TextView tv_label = (TextView) label_view.findViewById(R.id.tv_label);
            // The id and name are copied into finals on each pass so each listener opens its own
            // tag; "" + turns the numeric id into a string extra.
            final String tagId = ""+labels.get(index).getId();
            final String tagName = labels.get(index).getTagName();
            tv_label.setText(labels.get(index).getTagName());
            label_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DreamLabelActivity.this, DreamLabelStreamActivity.class);
                    intent.putExtra("tagId",tagId);
                    intent.putExtra("tagName",tagName);
                    startActivity(intent);
                }
            });
            flow_layout.addView(label_view);
        }
    }
    @OnClick({
            R.id.layout_back,
           R.id.tv_change_page
    })
    void  doClicks(View view){
        switch (view.getId()){
            case R.id.layout_back:
                App.GetInstance().finishActivity(this);
                break;
            case R.id.tv_change_page:
                // Clearing the box starts no search, because the watcher ignores empty text. The
                // next page then replaces whatever the search was showing.
                edt_query_label.setText("");
                page_index = page_index+1;
                requestLabels();
                break;

        }
    }



}
