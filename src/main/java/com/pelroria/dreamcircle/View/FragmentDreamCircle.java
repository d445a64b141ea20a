/*
 * Shows a feed of friends' dream records in a SmartRefreshLayout, with paging, liking and
 * deleting. Pull-to-refresh and onResume reload page 1 and replace the list, while load-more
 * appends the page at page_index; an empty page turns load-more off until the next pull. Like and
 * delete arrive as EventBus events, delete only after a confirm dialog, and each result updates
 * the adapter by list position. All requests are held in one CompositeSubscription that
 * onDestroyView clears. The bus registration is made in setupView or onResume and dropped in
 * onStop, which also releases the shared media player.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.Base.BaseFragment;
import com.pelroria.dreamcircle.Model.Action.DeleteFriendCircleAction;
import com.pelroria.dreamcircle.Model.Action.LikeDreamCircleAction;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.DreamCircleFriendsBean;
import com.pelroria.dreamcircle.Model.Bean.FriendsDreamEntity;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.SimpleMediaPlayerUtils;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.View.Adapter.SimpleFirendsDreamAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class FragmentDreamCircle extends BaseFragment {

    @BindView(R.id.recyclerview_dream_circle)
    RecyclerView recyclerview_dream_circle;
    @BindView(R.id.swipe_refrsh_dream_circle)
    SmartRefreshLayout swipe_refrsh_dream_circle;
    private SimpleFirendsDreamAdapter adapter;
    private IDreamModel dreamModel;

    /**
     * The adapter holds a copy of this list. It is cleared or appended here and then passed back
     * through setDatas, and a successful delete removes the entry here as well as in the adapter.
     */
    private List<FriendsDreamEntity> sources = new ArrayList<>();
    // The pending feed, like and delete requests; they end with the fragment's views.
    private CompositeSubscription requests = new CompositeSubscription();
    /**
     * Page a load-more asks for next; it is reset to 1 by a refresh that returns entries and
     * bumped after every non-empty reply.
     */
    private int page_index = 1;
    /**
     * requestDreamCircleRecords reads this to choose between page 1 with replacement and
     * page_index with appending.
     */
    private boolean is_refresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dream_circle;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this, mContextView);

        adapter = new SimpleFirendsDreamAdapter(getActivity(), sources);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setItemPrefetchEnabled(false);
        recyclerview_dream_circle.setLayoutManager(manager);
        recyclerview_dream_circle.setAdapter(adapter);
        dreamModel = new DreamModelImpl();

        swipe_refrsh_dream_circle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                is_refresh = true;
                // A pull re-enables load-more, which an earlier empty page may have turned off.
                swipe_refrsh_dream_circle.setEnableLoadmore(true);
                requestDreamCircleRecords();
            }
        });
        swipe_refrsh_dream_circle.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = false;
                requestDreamCircleRecords();
            }
        });

        // With the isRegistered checks in onResume and onStop, this keeps at most one registration
        // across stop and resume.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupData() {

    }

    /**
     * Runs when a DeleteFriendCircleAction is posted on the default bus. The delete is sent only
     * if the user confirms, using the dream id and list position carried by the event.
     */
    public void onEvent(final DeleteFriendCircleAction action) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content("确定删除?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DeleteDreamCircleById(action.getDreamId(), action.getPosition());
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Looks the dream id up in sources at the event's position, so that position must index the
     * current list; the id is turned into a String for the request.
     */
    public void onEvent(LikeDreamCircleAction action) {
        likeDreamCircle("" + sources.get(action.getPosition()).getDreamId(), action.getPosition());
    }

    /**
     * Progress is shown on subscribe and hidden on every outcome. A reply code of 0 counts as
     * success and flips the like state of the item at position in the adapter. Any other code
     * shows the reply's desc, and a network error shows a fixed toast.
     */
    private void likeDreamCircle(String dreamId, final int position) {
        requests.add(dreamModel.LikeDreamCircleRecord(dreamId)
                .compose(TransformUtils.<BaseBean>defaultSchedulers())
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
                        ToastUtils.showShortToast(getActivity(), "网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(BaseBean res) {
                        hideProgress();
                        if (res.getCode() == 0) {
                            adapter.resetItemLikedStatus(position);
                        } else {
                            ToastUtils.showShortToast(getActivity(), res.getDesc());
                        }
                    }
                }));
    }

    /**
     * Progress and toasts are handled the same way as in likeDreamCircle. On code 0 the item is
     * removed from the adapter and from sources at the same position, so both lists stay in step
     * for later position lookups.
     */
    private void DeleteDreamCircleById(String id, final int position) {
        requests.add(dreamModel.DeleteDreamCircleById(id)
                .compose(TransformUtils.<BaseBean>defaultSchedulers())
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
                        ToastUtils.showShortToast(getActivity(), "网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        hideProgress();
                        if (response.getCode() == 0) {
                            adapter.deleteItem(position);
                            sources.remove(position);
                        } else {
                            ToastUtils.showShortToast(getActivity(), response.getDesc());
                        }
                    }
                }));
    }

    /**
     * A refresh always asks for page 1 and a load-more asks for page_index. Example: with
     * page_index 3, a load-more requests page 3, and a non-empty reply appends and makes it 4. A
     * refresh that returns entries clears the list, resets the counter to 1 and ends at 2.
     */
    private void requestDreamCircleRecords() {
        int local_page = page_index;
        if (is_refresh) {
            local_page = 1;
        }
        // The reply is taken as a refresh or a load-more as the request was made.
        final boolean refresh = is_refresh;
        requests.add(dreamModel.RequestDreamCircleRecords(local_page)
                .compose(TransformUtils.<DreamCircleFriendsBean>defaultSchedulers())
                .subscribe(new Subscriber<DreamCircleFriendsBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted ends only the refresh animation; onNext has already ended
                        // both animations.
                        hideProgress();
                        swipe_refrsh_dream_circle.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        swipe_refrsh_dream_circle.finishRefresh();
                        swipe_refrsh_dream_circle.finishLoadmore();
                    }

                    @Override
                    public void onNext(DreamCircleFriendsBean response) {
                        hideProgress();
                        swipe_refrsh_dream_circle.finishRefresh();
                        swipe_refrsh_dream_circle.finishLoadmore();
                        // A null or empty page means there is nothing more: load-more is turned
                        // off until the next pull, and on a refresh the old list stays shown.
                        if (null != response.getDreamRecord() && response.getDreamRecord().size() > 0) {
                            if (refresh) {
                                sources.clear();
                                page_index = 1;
                            }
                            sources.addAll(response.getDreamRecord());
                            adapter.setDatas(sources);
                            adapter.notifyDataSetChanged();
                            page_index++;
                        } else {
                            swipe_refrsh_dream_circle.finishLoadmore();
                            swipe_refrsh_dream_circle.setEnableLoadmore(false);
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows progress and reloads page 1, replacing whatever was listed, then
        // registers for events again if onStop had dropped the registration.
        showProgress();
        is_refresh = true;
        requestDreamCircleRecords();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Releases the shared player from SimpleMediaPlayerUtils every time the fragment stops.
        SimpleMediaPlayerUtils.getInstance(getContext()).releaseMediaPlayer();
    }

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes every pending request before the views are torn down, so no
        // callback reaches the refresh layout or adapter afterwards. The subscription can still
        // accept new requests if the views are rebuilt.
        requests.clear();
        super.onDestroyView();
    }
}
