/*
 * Shows one user's dream records in a pull-to-refresh list, with a header avatar and the nickname
 * as the title. The intent decides the mode. Without a Day extra, it pages through the user's
 * records: refresh starts again from page 1 and load-more uses page_index. With a Day extra, it
 * zips the user info with that day's records into one request and disables load-more. Both modes
 * fill the shared datas list that the adapter holds, clearing it first when isRefresh is set. Like
 * and delete events arrive from EventBus between onResume and onStop; each sends its request and
 * then reloads the list.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Action.DeleteFriendCircleAction;
import com.pelroria.dreamcircle.Model.Action.LikeDreamCircleAction;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.DreamCircleUserRecordsBean;
import com.pelroria.dreamcircle.Model.Bean.DreamCircleUserRecordsEntity;
import com.pelroria.dreamcircle.Model.Bean.UserInfoBean;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.SimpleMediaPlayerUtils;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.View.Adapter.PersonInfoDreamCircleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func2;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.content_list)
    ListView content_list;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private IDreamModel dreamModel;
    private IUserModel userModel;

    private CircleImageView imv_header;
    /**
     * This header row holds the avatar. It is inflated once in setupView and is added to the list
     * only after the first non-empty result.
     */
    private View header_view;
    private PersonInfoDreamCircleAdapter adapter;
    /**
     * When true, the next result replaces datas; when false, it is appended. The refresh and
     * load-more listeners set it, and so does a successful like or delete in user mode.
     */
    private boolean isRefresh = true;
    /**
     * This is the next page asked for on load-more. Each successful non-empty page leaves it one
     * past the page just shown; for example, the first refresh asks for page 1 and leaves 2.
     */
    private int page_index = 1;
    private String userId;
    private String day;
    /**
     * The adapter gets this same list instance, which is changed in place, so clear/addAll
     * followed by notifyDataSetChanged updates the rows.
     */
    private List<DreamCircleUserRecordsEntity> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        header_view = View.inflate(this, R.layout.header_user_info_dream_records, null);
        imv_header = (CircleImageView) header_view.findViewById(R.id.imv_header);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.GetInstance().finishActivity(PersonalInfoActivity.this);
            }
        });
        dreamModel = new DreamModelImpl();
        userModel = new UserModelImpl();
        adapter = new PersonInfoDreamCircleAdapter(this, datas);
        content_list.setAdapter(adapter);
        userId = getIntent().getStringExtra("userId");
        day = getIntent().getStringExtra("Day");
        if (TextUtils.isEmpty(userId))
            App.GetInstance().finishActivity(this);
        // An empty or absent Day extra selects paged user mode. Any other value selects single-day
        // mode, which offers only pull-to-refresh.
        if (TextUtils.isEmpty(day)) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    isRefresh = true;
                    requestUserDreamRecord();
                }
            });
            refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    isRefresh = false;
                    requestUserDreamRecord();
                }
            });
        } else {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    isRefresh = true;
                    requestDreamRecordByDay();
                }
            });
            // A day's records come in one response, so there is no next page to load.
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws when register is called for a subscriber that is already registered, so
        // the check comes first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The list reloads on every resume. In user mode the current isRefresh decides the
        // request: page 1 replaces the list, or page_index is fetched and appended after a
        // load-more.
        if (TextUtils.isEmpty(day)) {
            requestUserDreamRecord();
        } else {
            requestDreamRecordByDay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Releases the shared media player once the screen stops.
        SimpleMediaPlayerUtils.getInstance(this).releaseMediaPlayer();
    }

    @Override
    public void setupData() {

    }

    private void requestDreamRecordByDay() {
        // zip waits for both the user info and the day's records and pairs them. The combiner
        // copies the avatar and nickname into the records bean and adds the BASE_URL prefix here,
        // so onNext can use the URL as it is. If either request fails, onError runs and the list
        // is not changed.
        Observable.zip(userModel.RequestUserInfo(), dreamModel.RequestDreamRecordByDay(day), new Func2<UserInfoBean, DreamCircleUserRecordsBean, DreamCircleUserRecordsBean>() {
            @Override
            public DreamCircleUserRecordsBean call(UserInfoBean userInfoBean, DreamCircleUserRecordsBean dreamCircleUserRecordsBean) {
                dreamCircleUserRecordsBean.setHeadImgUrl(Constants.BASE_URL + userInfoBean.getHeadImgUrl());
                dreamCircleUserRecordsBean.setNickName(userInfoBean.getNickName());
                return dreamCircleUserRecordsBean;
            }
        })
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<DreamCircleUserRecordsBean>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        ToastUtils.showShortToast(PersonalInfoActivity.this, "网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(DreamCircleUserRecordsBean response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // Day mode reads getDreamArray, while user mode reads getDreamRecord.
                        if (response.getDreamArray() != null && response.getDreamArray().size() > 0) {
                            GlideUtils.getInstance().LoadContextBitmap(PersonalInfoActivity.this, response.getHeadImgUrl(), imv_header, R.mipmap.default_header,
                                    R.mipmap.default_header, GlideUtils.LOAD_BITMAP);
                            tv_title.setText(response.getNickName());
                            // In day mode nothing ever sets isRefresh to false, because load-more
                            // is disabled, so each result replaces the list.
                            if (isRefresh)
                                datas.clear();
                            datas.addAll(response.getDreamArray());
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                            // The header count is 0 only until the first addHeaderView, so
                            // repeated results do not add extra copies of the header.
                            if (content_list.getHeaderViewsCount() == 0)
                                content_list.addHeaderView(header_view);
                        } else {
                            // An empty day closes the screen instead of showing an empty list.
                            refreshLayout.finishLoadmore();
                            App.GetInstance().finishActivity(PersonalInfoActivity.this);
                        }
                    }
                });
    }

    private void requestUserDreamRecord() {
        // A refresh always asks for page 1, whatever page_index holds. Load-more uses the stored
        // value; for example, after two successful pages it asks for page 3.
        int local_page_index = page_index;
        if (isRefresh)
            local_page_index = 1;
        dreamModel.RequestUserDreamRecord(userId, local_page_index)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<DreamCircleUserRecordsBean>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        ToastUtils.showShortToast(PersonalInfoActivity.this, "网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(DreamCircleUserRecordsBean response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (response.getDreamRecord() != null && response.getDreamRecord().size() > 0) {
                            // BASE_URL is added to the avatar path here, at load time, while day
                            // mode adds it in the zip combiner.
                            GlideUtils.getInstance().LoadContextBitmap(PersonalInfoActivity.this, Constants.BASE_URL + response.getHeadImgUrl(), imv_header, R.mipmap.default_header,
                                    R.mipmap.default_header, GlideUtils.LOAD_BITMAP);
                            tv_title.setText(response.getNickName());
                            // page_index is reset only on success, so a failed refresh keeps the
                            // old paging position.
                            if (isRefresh) {
                                datas.clear();
                                page_index = 1;
                            }
                            datas.addAll(response.getDreamRecord());
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                            // page_index advances only after a non-empty page. An empty page
                            // leaves it unchanged, so the next load-more asks for the same page
                            // again.
                            page_index ++;
                            if (content_list.getHeaderViewsCount() == 0)
                                content_list.addHeaderView(header_view);
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * EventBus delivers by the onEvent method name and the argument's type, so each action class
     * gets its own overload.
     */
    public void onEvent(LikeDreamCircleAction action) {
        likeDreamCircle(action.getDreamId());
    }

    public void onEvent(DeleteFriendCircleAction action) {
        // The delete request is sent only after the user confirms in this dialog; cancelling does
        // nothing.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("提示")
                .content("确定删除?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DeleteDreamCircleById(action.getDreamId());
                    }
                })
                .build();
        dialog.show();
    }

    private void likeDreamCircle(String dreamId) {
        dreamModel.LikeDreamCircleRecord(dreamId)
                .compose(TransformUtils.defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress shows when the request is subscribed, and each terminal
                        // callback hides it.
                        showProgress();
                    }
                })
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(PersonalInfoActivity.this, "网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(BaseBean res) {
                        hideProgress();
                        // Code 0 is treated as success. Any other code shows the server's
                        // description and leaves the list as it is.
                        if (res.getCode() == 0) {
                            if (TextUtils.isEmpty(day)) {
                                // Forcing a refresh reloads page 1, so the list reflects the new
                                // like state instead of having a page appended.
                                isRefresh = true;
                                requestUserDreamRecord();
                            } else {
                                requestDreamRecordByDay();
                            }
                        } else {
                            ToastUtils.showShortToast(PersonalInfoActivity.this, res.getDesc());
                        }
                    }
                });
    }

    private void DeleteDreamCircleById(String id) {
        dreamModel.DeleteDreamCircleById(id)
                .compose(TransformUtils.defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(PersonalInfoActivity.this, "网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        hideProgress();
                        if (response.getCode() == 0) {
                            if (TextUtils.isEmpty(day)) {
                                // As after a like, this reloads from page 1, which drops the
                                // deleted entry and also discards any pages loaded beyond the
                                // first.
                                isRefresh = true;
                                requestUserDreamRecord();
                            } else {
                                requestDreamRecordByDay();
                            }
                        } else {
                            ToastUtils.showShortToast(PersonalInfoActivity.this, response.getDesc());
                        }
                    }
                });
    }

}
