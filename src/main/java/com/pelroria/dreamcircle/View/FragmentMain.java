/*
 * Home screen fragment: a ListView of main-page ad entries from RequestMainPageAds, topped by a
 * header with three shortcuts to the dream-label, record-dream and calendar screens. setupView
 * creates the model, adapter and header and wires pull-to-refresh. setupData and every pull run
 * the same request, and its reply replaces the adapter's data whole.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelroria.dreamcircle.Base.BaseFragment;
import com.pelroria.dreamcircle.Model.Bean.AdsArticleBean;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.MainNewsEntity;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.View.Adapter.AdapterMainNews;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.list_news)
    ListView list_news;

    private IDreamModel model;
    /**
     * Only the adapter's starting list; replies reach the adapter through setDatas.
     */
    private List<MainNewsEntity> news=new ArrayList<>();
    private AdapterMainNews adapter;

    private View header_list_view;
    private TextView tv_start_resolve_dream;
    private ImageView imv_record_dream;
    private ImageView imv_select_date;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this,mContextView);
        model = new DreamModelImpl();
        adapter=new AdapterMainNews(news, getActivity());
        list_news.setAdapter(adapter);
        // The header is inflated without a parent, then its three controls are looked up inside it
        // and given click handlers.
        header_list_view=View.inflate(getActivity(),R.layout.header_main_list,null);
        tv_start_resolve_dream= (TextView) header_list_view.findViewById(R.id.tv_start_resolve_dream);
        imv_record_dream= (ImageView) header_list_view.findViewById(R.id.imv_record_dream);
        tv_start_resolve_dream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(),DreamLabelActivity.class);
                startActivity(intent);
            }
        });
        imv_select_date= (ImageView) header_list_view.findViewById(R.id.imv_select_date);
        imv_record_dream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),RecordDreamTitleActivcity.class);
                startActivity(intent);
            }
        });
        imv_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),CalenderDreamsActivity.class);
                startActivity(intent);
            }
        });
        // The header is added only when the list has none, so running setupView again on the same
        // ListView does not add a second one.
        if (list_news.getHeaderViewsCount()==0)
        {
            list_news.addHeaderView(header_list_view);
        }
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestMainPageAds();
            }
        });
    }

    @Override
    public void setupData() {
        requestMainPageAds();
    }

    private void requestMainPageAds() {
        // Success and failure both stop the pull spinner. On failure the current list is kept and
        // the reply's desc is shown as a toast.
        model.RequestMainPageAds()
                .subscribe(new CommonSubscriber<AdsArticleBean>() {
                    @Override
                    public void onSuccess(AdsArticleBean response) {
                        swipe_refresh_layout.setRefreshing(false);
                        // Replaces the list contents with the ad array rather than appending to
                        // them.
                        adapter.setDatas(response.getAdArray());
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        swipe_refresh_layout.setRefreshing(false);
                        ToastUtils.showShortToast(getContext(),response.getDesc());
                    }
                });
    }
}
