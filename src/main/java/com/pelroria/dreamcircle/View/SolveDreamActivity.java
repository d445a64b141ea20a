/*
 * Shows one dream, as text, a voice clip or both, in a list header above its thread of replies,
 * loads those replies in pages keyed on timeline ids, and posts new replies. setupView reads the
 * dream from the Intent extras and builds the header, and setupData creates the model and wires
 * pull-to-refresh and load-more, which both call RequestSolveDreamRecordTalk. The shared refresh
 * flag picks the anchor that request sends and whether the results go before or after the current
 * entries. While the screen is resumed, a timer polls for replies; onStop cancels it and releases
 * the audio player.
 */
package com.pelroria.dreamcircle.View;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.SolveDreamBean;
import com.pelroria.dreamcircle.Model.Bean.SolveDreamTalkEntity;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.SimpleMediaPlayerUtils;
import com.pelroria.dreamcircle.Utils.TimeUtils;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.View.Adapter.AdapterSolveDreamTalk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 解梦
 */

public class SolveDreamActivity extends BaseActivity {

    /**
     * These views are set by ButterKnife.bind in setupView and are null before that call.
     */
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imv_post_comment)
    ImageView imv_post_comment;
    @BindView(R.id.edt_post_comment)
    EditText edt_post_comment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.chat_list)
    ListView chat_list;

    /**
     * Header views come from header_solve_dream in setupView; header_view joins chat_list only
     * after the first reply request ends.
     */
    private View header_view;
    private RelativeLayout layout_audio;
    private TextView header_tv_dream_content;
    private TextView header_tv_friend_dream_time;
    private ImageView imv_playing_status_audio;

    /**
     * When true, the next request sends the first entry's timeline id as pre_anchor and prepends
     * the results; when false, it sends the last entry's id as last_anchor and appends. The
     * refresh listener sets it to true, while load-more, a successful post and each poll tick set
     * it to false.
     */
    private boolean refresh = true;
    /**
     * These defaults are overwritten in setupView by getStringExtra, which yields null for an
     * absent extra; TextUtils.isEmpty treats null and "" alike.
     */
    private String dreamId = "";
    private String dreamDetail = "";
    private String dreamTime = "";
    private String dreamVoiceUrl = "";
    /**
     * The one list the adapter was built with; responses change it in place and then call
     * setDatas, so the adapter and the anchors read the same entries.
     */
    private List<SolveDreamTalkEntity> datas = new ArrayList<>();

    private AdapterSolveDreamTalk adapter;
    private IDreamModel dreamModel;
    /**
     * Null means no poll is running; onResume starts one only then, so repeated resumes never
     * stack timers.
     */
    private Subscription mSubscription; // 轮询解梦评论的订阅

    @Override
    public int getLayoutId() {
        return R.layout.activity_solve_dream;
    }

    @Override
    public void setupView() {
        // Must run before any bound field is used below.
        ButterKnife.bind(this);

        dreamDetail = getIntent().getStringExtra("dreamDetail");
        dreamTime = getIntent().getStringExtra("dreamTime");
        dreamVoiceUrl = getIntent().getStringExtra("dreamVoiceUrl");
        dreamId = getIntent().getStringExtra("dreamId");

        // Leaves when there is neither text nor voice, or no id; for example, dreamDetail "" with
        // dreamVoiceUrl null finishes the screen, and the return skips the header and adapter
        // setup.
        if ((TextUtils.isEmpty(dreamDetail) && TextUtils.isEmpty(dreamVoiceUrl)) ||
                TextUtils.isEmpty(dreamId)) {
            App.GetInstance().finishActivity(this);
            return;
        }

        // Inflated without a parent; it is attached as a list header only once a reply request
        // ends.
        header_view = View.inflate(this, R.layout.header_solve_dream, null);
        header_tv_dream_content = (TextView) header_view.findViewById(R.id.tv_dream_content);
        header_tv_friend_dream_time = (TextView) header_view.findViewById(R.id.tv_friend_dream_time);
        header_tv_friend_dream_time.setText(TimeUtils.formatTime(dreamTime));
        imv_playing_status_audio = (ImageView) header_view.findViewById(R.id.imv_playing_status_audio);
        layout_audio = (RelativeLayout) header_view.findViewById(R.id.layout_audio);

        if (TextUtils.isEmpty(dreamDetail)) {
            header_tv_dream_content.setVisibility(View.GONE);
        } else {
            header_tv_dream_content.setVisibility(View.VISIBLE);
            header_tv_dream_content.setText(dreamDetail);
        }

        if (TextUtils.isEmpty(dreamVoiceUrl)) {
            layout_audio.setVisibility(View.GONE);
        } else {
            layout_audio.setVisibility(View.VISIBLE);
            // A tap plays BASE_URL + dreamVoiceUrl through the shared player instance, and the
            // callbacks swap the icon to match.
            imv_playing_status_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleMediaPlayerUtils.getInstance(SolveDreamActivity.this).play(Constants.BASE_URL + dreamVoiceUrl, new SimpleMediaPlayerUtils.VoicePlayInterface() {
                        @Override
                        public void onStartPlaying() {
                            // Clears the image by resource, drawable and URI before setting the
                            // playing icon; the pause and completion callbacks do the same with
                            // the pause icon.
                            imv_playing_status_audio.setImageResource(0);
                            imv_playing_status_audio.setImageDrawable(null);
                            imv_playing_status_audio.setImageURI(null);
                            imv_playing_status_audio.setImageResource(R.mipmap.audio_playing);
                        }

                        @Override
                        public void onPause() {
                            imv_playing_status_audio.setImageResource(0);
                            imv_playing_status_audio.setImageDrawable(null);
                            imv_playing_status_audio.setImageURI(null);
                            imv_playing_status_audio.setImageResource(R.mipmap.audio_pause);
                        }

                        @Override
                        public void onPlayCompleted() {
                            imv_playing_status_audio.setImageResource(0);
                            imv_playing_status_audio.setImageDrawable(null);
                            imv_playing_status_audio.setImageURI(null);
                            imv_playing_status_audio.setImageResource(R.mipmap.audio_pause);
                        }
                    });
                }
            });
        }

        // The adapter gets the same datas reference, so later in-place changes reach it.
        adapter = new AdapterSolveDreamTalk(this, datas);
        chat_list.setAdapter(adapter);
    }

    @Override
    public void setupData() {
        // setupView may already have finished the screen for missing extras; stopping here avoids
        // wiring listeners and requesting without a dreamId.
        if (isFinishing()) {
            return;
        }
        dreamModel = new DreamModelImpl();

        //设置下拉刷新和上拉加载监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh turns load-more back on, since an empty page turns it off.
                refresh = true;
                refreshLayout.setEnableLoadmore(true);
                RequestSolveDreamRecordTalk();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refresh = false;
                RequestSolveDreamRecordTalk();
            }
        });

        RequestSolveDreamRecordTalk();
    }

    /**
     * Picks the anchors. An empty list sends "0"/"0". Refresh sends the first id with "0".
     * Otherwise it sends "0" with the last id; for example, entries with ids [A, B, C] and
     * load-more send pre "0", last "C".
     */
    private void RequestSolveDreamRecordTalk() {
        String pre_anchor = "";
        String last_anchor = "";

        if (datas == null || datas.size() == 0) {
            // 首次请求
            pre_anchor = "0";
            last_anchor = "0";
        } else if (refresh) {
            pre_anchor = datas.get(0).getTimeLineId();
            last_anchor = "0";
        } else {
            pre_anchor = "0";
            last_anchor = datas.get(datas.size() - 1).getTimeLineId();
        }

        // The reply is put first or last as the request was made.
        final boolean is_refresh = refresh;
        dreamModel.RequestSolveDreamRecordTalk(dreamId, pre_anchor, last_anchor)
                .compose(TransformUtils.<SolveDreamBean>defaultSchedulers())
                .subscribe(new CommonSubscriber<SolveDreamBean>() {
                    @Override
                    public void onSuccess(SolveDreamBean response) {
                        // Both indicators are ended on every success.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // Prepending builds the new order in a scratch list and then refills
                        // datas, keeping the adapter's reference; for example, datas [c, d] with a
                        // reply [a, b] becomes [a, b, c, d].
                        if (response.getDreamTalk() != null && response.getDreamTalk().size() > 0) {
                            if (!is_refresh) { //上拉加载
                                datas.addAll(response.getDreamTalk());
                                adapter.setDatas(datas);
                            } else { //下拉刷新
                                List<SolveDreamTalkEntity> datas_local = new ArrayList<>();
                                datas_local.addAll(response.getDreamTalk());
                                datas_local.addAll(datas);
                                datas.clear();
                                datas.addAll(datas_local);
                                adapter.setDatas(datas);
                            }
                        } else {
                            refreshLayout.finishLoadmore();
                            refreshLayout.setEnableLoadmore(false);
                        }

                        // The count check keeps repeated requests from adding the header twice.
                        if (chat_list.getHeaderViewsCount() == 0) {
                            chat_list.addHeaderView(header_view);
                        }
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        // A failure ends both indicators. The list is left unchanged.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (chat_list.getHeaderViewsCount() == 0) {
                            chat_list.addHeaderView(header_view);
                        }
                    }
                });
    }

    /**
     * Reached through the binding's click listeners on the back layout and the post icon.
     */
    @OnClick({R.id.layout_back, R.id.imv_post_comment})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                App.GetInstance().finishActivity(this);
                break;
            case R.id.imv_post_comment:
                postComment();
                break;
        }
    }

    private void postComment() {
        // Blank input only shows a toast; no request is sent.
        if (TextUtils.isEmpty(edt_post_comment.getText().toString())) {
            ToastUtils.showShortToast(SolveDreamActivity.this, "请输入回复内容");
        } else {
            dreamModel.PostDreamRecordTalk(dreamId, edt_post_comment.getText().toString())
                    .compose(TransformUtils.<BaseBean>defaultSchedulers())
                    .subscribe(new CommonSubscriber<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean response) {
                            edt_post_comment.setText("");
                            // 重新拉取解梦评论
                            refresh = false;
                            RequestSolveDreamRecordTalk();
                        }

                        @Override
                        public void onFailure(BaseBean response) {
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        // Stopping the screen releases the shared player through the utility.
        SimpleMediaPlayerUtils.getInstance(this).releaseMediaPlayer();

        // Resetting to null lets the next onResume start a fresh poll.
        if (mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开启轮询
        if (mSubscription == null){
            // The first tick comes after 10 s and then every 30 s; ticks are moved to the main
            // thread because the request's callbacks touch views and datas. Each tick appends
            // using the last anchor.
            mSubscription = Observable.interval(10000, 30000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            refresh = false;
                            RequestSolveDreamRecordTalk();
                        }
                    });
        }
    }
}
