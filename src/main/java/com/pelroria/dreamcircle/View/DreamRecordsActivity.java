/*
 * Lists dream records from SelfSimpleDreamRecords one page at a time. setupView wires the back
 * button, a pull-to-refresh that reloads from page 1, and a LoadMoreUtil footer whose load-more
 * fetches the next page, then starts the first load; setupData does nothing. Both paths share
 * page_index and is_refresh. pageSimpleDreamRecords reads them to pick the page, replaces or
 * extends the shared datas list, and advances the counter only when a page brings entries.
 */
package com.pelroria.dreamcircle.View;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Common.LoadMore.FootView;
import com.pelroria.dreamcircle.Common.LoadMore.LoadMoreUtil;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.SelfSimpleDreamBean;
import com.pelroria.dreamcircle.Model.Bean.SelfSimpleDreamRecordsBean;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.View.Adapter.SelfSimpleDreamAdapter;

import java.util.ArrayList;
import java.util.List;

public class DreamRecordsActivity extends BaseActivity {

    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerview_dream_records)
    RecyclerView recyclerview_dream_records;
    @BindView(R.id.swipe_refrsh_dream_records)
    SwipeRefreshLayout swipe_refrsh_dream_records;

    private SelfSimpleDreamAdapter adapter;
    private List<SelfSimpleDreamBean> datas=new ArrayList<>();
    private IDreamModel model;
    /**
     * Page a load-more asks for next. It starts at 1 and rises by one after every non-empty reply.
     */
    private int page_index=1;
    /**
     * True when the next request is a refresh. A refresh forces page 1 and replaces the list
     * instead of appending to it.
     */
    private boolean is_refresh=true;

    private LoadMoreUtil loadMoreUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dreams_records;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        tv_title.setText("我的梦境");
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.GetInstance().finishActivity(DreamRecordsActivity.this);
            }
        });
        model=new DreamModelImpl();
        adapter=new SelfSimpleDreamAdapter(this,datas);
        recyclerview_dream_records.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_dream_records.setAdapter(adapter);
        swipe_refrsh_dream_records.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                is_refresh=true;
                pageSimpleDreamRecords();
            }
        });
        // The footer and RecyclerView are handed to the util, and its load-more callback clears
        // is_refresh so the next page is appended.
        loadMoreUtil=new LoadMoreUtil();
        loadMoreUtil.setFootView(FootView.getLayoutView(this,recyclerview_dream_records));
        loadMoreUtil.setRecyclerView(recyclerview_dream_records);
        loadMoreUtil.setOnLoadMoreListener(new LoadMoreUtil.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                is_refresh=false;
                pageSimpleDreamRecords();
            }
        });

        // First load: is_refresh still holds its initial true, so page 1 is requested.
        pageSimpleDreamRecords();
    }

    private void pageSimpleDreamRecords(){
        // Example: after two non-empty pages page_index is 3. A load-more asks for page 3, while a
        // pull asks for page 1; if that pull returns entries, page_index is reset to 1 and then
        // bumped to 2.
        int local_page_index=page_index;
        if (is_refresh){
            local_page_index=1;
        }
        // The reply replaces or extends the list as the request was made.
        final boolean refresh=is_refresh;
        model.SelfSimpleDreamRecords(local_page_index)
                .compose(TransformUtils.<SelfSimpleDreamRecordsBean>defaultSchedulers())
                .subscribe(new CommonSubscriber<SelfSimpleDreamRecordsBean>() {
                    @Override
                    public void onSuccess(SelfSimpleDreamRecordsBean response) {
                        swipe_refrsh_dream_records.setRefreshing(false);
                        // A null or empty page is treated as the end of the list: the footer is
                        // hidden and page_index stays put, so a later load-more asks for the same
                        // page again. A refresh that returns nothing keeps the old list.
                        if (response.getDreamArray()!=null&&response.getDreamArray().size()>0){
                            if (refresh){
                                datas.clear();
                                page_index=1;
                            }
                            datas.addAll(response.getDreamArray());
                            adapter.setDatas(datas);
                            page_index++;
                        }else {
                            loadMoreUtil.hideFootView();
                        }
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        // A failed refresh or load-more leaves datas and page_index as they were
                        // and only stops the spinner and footer.
                        swipe_refrsh_dream_records.setRefreshing(false);
                        loadMoreUtil.hideFootView();
                    }
                });
    }

    @Override
    public void setupData() {

    }
}
