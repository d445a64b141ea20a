/*
 * Shows the dream entries for one tag, whose id and name come in the launching intent under tagId
 * and tagName. setupView binds the views, creates the model, sets up a vertical RecyclerView over
 * an initially empty list, and wires the back button and pull-to-refresh. setupData reads the
 * extras, sets the title and sends the first request. Every request, first or refreshed, hands its
 * reply to the adapter whole, so no paging state is kept.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelDetailBean;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelDetailEntity;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.View.Adapter.DreamLabelDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class DreamLabelStreamActivity extends BaseActivity {

    @BindView(R.id.list_view)
    RecyclerView list_view;
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Both extras must be non-empty; they are sent unchanged with every request, including
     * refreshes.
     */
    private String tagId;
    private String tagName;

    private DreamLabelDetailAdapter adapter;
    /**
     * Only the adapter's starting list; replies reach the adapter through setDatas and are never
     * added here.
     */
    private List<DreamLabelDetailEntity> datas=new ArrayList<>();
    private IDreamModel dreamModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dream_label_stream;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        dreamModel=new DreamModelImpl();
        list_view.setLayoutManager(new LinearLayoutManager(this));
        adapter =new DreamLabelDetailAdapter(this,datas);
        list_view.setAdapter(adapter);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.GetInstance().finishActivity(DreamLabelStreamActivity.this);
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRequestDreamLabelStream();
            }
        });
    }

    @Override
    public void setupData() {
        Intent intent=getIntent();
        tagId=intent.getStringExtra("tagId");
        tagName=intent.getStringExtra("tagName");
        // A missing or empty extra closes the screen without sending any request, so the title and
        // list stay blank.
        if (TextUtils.isEmpty(tagId)||TextUtils.isEmpty(tagName)){
            App.GetInstance().finishActivity(this);
        }else {
            tv_title.setText(tagName);
            doRequestDreamLabelStream();
        }
    }

    /**
     * Uses dreamModel and adapter from setupView, so it must not run before that. Success and
     * failure both stop the refresh spinner, so a pull always ends; on failure the list on screen
     * is left as it was.
     */
    private void doRequestDreamLabelStream() {
        dreamModel.RequestDreamLabelDetail(tagId,tagName)
                .compose(TransformUtils.<DreamLabelDetailBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new CommonSubscriber<DreamLabelDetailBean>() {
                    @Override
                    public void onSuccess(DreamLabelDetailBean response) {
                        swipe_refresh_layout.setRefreshing(false);
                        // Replaces the adapter's contents with this reply rather than appending,
                        // so a refresh never duplicates entries.
                        adapter.setDatas(response.getDreamResult());
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                });
    }
}
