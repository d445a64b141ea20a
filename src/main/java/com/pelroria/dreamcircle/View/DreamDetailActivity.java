/*
 * Shows one dream record by the id passed in the "dreamId" extra: a header view at the top of a
 * comment list holds the dream's text, voice clip, author, counts and action buttons, and the list
 * rows hold its comments. setupView binds views and listeners, setupData creates the model, and
 * every onResume and every pull-to-refresh calls getDreamDetails. Its success hands the reply to
 * initViewsWithData, which refills the header and the adapter. Posting a comment or liking reloads
 * the details the same way when the server accepts it, while a confirmed delete closes the screen.
 * Each request goes through the shared model with TransformUtils' default schedulers and shows the
 * progress indicator on subscribe.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.DreamDetailBean;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.SimpleMediaPlayerUtils;
import com.pelroria.dreamcircle.Utils.TimeUtils;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.View.Adapter.AdapterDreamDetailsComments;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.functions.Action0;

public class DreamDetailActivity extends BaseActivity {


    /**
     * Inflated from header_deam_details in setupView and added to the list when it has no header
     * yet; every header widget field below is found inside it, so those widgets scroll with the
     * comments.
     */
    private View header_view;

    /**
     * 当前页面需要的参数
     */
    private String dreamId;

    /**
     * 下拉刷新
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view_comments)
    ListView list_view_comments;
    private AdapterDreamDetailsComments adapter;

    /**
     * 适配器包含的头部（Header View）
     */
    private TextView tv_like_num;
    private TextView tv_comment_num;
    private CircleImageView circle_header_imv;
    private TextView tv_friend_dream_time;
    private TextView tv_user_name;
    private TextView tv_dreams_details;
    private ImageView imv_dream_delete;
    private ImageView imv_dream_like;
    private ImageView imv_dream_comment;
    private RelativeLayout layout_audio;
    private ImageView imv_playing_status_audio;
    private TextView tv_length_audio;
    private ImageView imv_dream_solve;
    private ImageView imv_dream_share;
    /**
     * Every request in this screen goes through this model, so it must exist before onResume first
     * calls getDreamDetails or any click fires.
     */
    private IDreamModel model;
    @BindView(R.id.edt_post_comment)
    EditText edt_post_comment;
    @BindView(R.id.imv_post_comment)
    ImageView imv_post_comment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_dream_details;

    }

    @Override
    public void setupView() {
        // Binding must come first: the @BindView fields, list_view_comments included, are null
        // until it runs.
        ButterKnife.bind(this);
        // The adapter starts empty; initViewsWithData later replaces its data with each reply's
        // comment array.
        adapter = new AdapterDreamDetailsComments(this, new ArrayList<>());
        list_view_comments.setAdapter(adapter);

        header_view = View.inflate(this, R.layout.header_deam_details, null);
        // The header is added only when the list has none, so the list never ends up holding two
        // copies of it.
        if(list_view_comments.getHeaderViewsCount()==0){
            list_view_comments.addHeaderView(header_view);
        }

        // A missing extra gives null and an empty one gives "", and TextUtils.isEmpty below treats
        // both as no id.
        dreamId = getIntent().getStringExtra("dreamId");
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.GetInstance().finishActivity(DreamDetailActivity.this);
            }
        });
        // No details can be requested without an id, so the screen asks App to finish it; the rest
        // of setupView still runs.
        if (TextUtils.isEmpty(dreamId)) {
            App.GetInstance().finishActivity(this);
        }

        // These widgets are looked up by hand because they live in header_view, which was inflated
        // without a parent, not in the activity layout that the @BindView fields come from.
        tv_like_num = (TextView) header_view.findViewById(R.id.tv_like_num);
        tv_comment_num = (TextView) header_view.findViewById(R.id.tv_comment_num);

        circle_header_imv = (CircleImageView) header_view.findViewById(R.id.circle_header_imv);
        tv_friend_dream_time = (TextView) header_view.findViewById(R.id.tv_friend_dream_time);
        tv_user_name = (TextView) header_view.findViewById(R.id.tv_user_name);
        tv_dreams_details = (TextView) header_view.findViewById(R.id.tv_dreams_details);
        imv_dream_delete = (ImageView) header_view.findViewById(R.id.imv_dream_delete);
        imv_dream_like = (ImageView) header_view.findViewById(R.id.imv_dream_like);
        imv_dream_comment = (ImageView) header_view.findViewById(R.id.imv_dream_comment);
        layout_audio = (RelativeLayout) header_view.findViewById(R.id.layout_audio);
        imv_playing_status_audio = (ImageView) header_view.findViewById(R.id.imv_playing_status_audio);
        tv_length_audio = (TextView) header_view.findViewById(R.id.tv_length_audio);
        imv_dream_solve = (ImageView) header_view.findViewById(R.id.imv_dream_solve);
        imv_dream_share = (ImageView) header_view.findViewById(R.id.imv_dream_share);

        imv_post_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is rejected; text made of spaces passes this check and is
                // posted as typed.
                if(TextUtils.isEmpty(edt_post_comment.getText().toString())){
                    ToastUtils.showShortToast(DreamDetailActivity.this,"请输入评论内容");
                }else{
                    postComment();
                }
            }
        });



        // A pull reloads the whole record, and both outcomes of getDreamDetails stop the spinner.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDreamDetails();
            }
        });


    }

    /**
     * Posts the box's text as a comment on dreamId. On success the box is cleared and the details
     * are reloaded so the new comment and count appear; the progress shown on subscribe stays up
     * until that reload hides it. On failure the reply's desc is shown and the text stays in the
     * box for another try.
     */
    private void postComment() {

        model.PostDreamComment(edt_post_comment.getText().toString(),dreamId)
                .compose(TransformUtils.<BaseBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        edt_post_comment.setText("");
                        getDreamDetails();
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        ToastUtils.showShortToast(DreamDetailActivity.this,response.getDesc());
                    }
                });
    }

    @Override
    public void setupData() {
        model = new DreamModelImpl();

    }

    /**
     * Fetches the record for dreamId and refills the screen. Both branches hide the progress and
     * stop the pull-to-refresh spinner, so neither is left running however the request ends; only
     * success touches the views, so a reported failure keeps the data last shown.
     */
    private void getDreamDetails() {

        model.DreamRecordDetail(dreamId)
                .compose(TransformUtils.<DreamDetailBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<DreamDetailBean>() {
                    @Override
                    public void onSuccess(DreamDetailBean response) {
                        hideProgress();
                        swipe_refresh_layout.setRefreshing(false);
                        initViewsWithData(response);
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        swipe_refresh_layout.setRefreshing(false);
                        ToastUtils.showShortToast(DreamDetailActivity.this,response.getDesc());
                    }
                });
    }

    /**
     * Reloading on every resume means that returning from a screen opened here shows the record as
     * the server holds it now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //初始化
        getDreamDetails();
    }

    /**
     * Writes one reply into the header and the comment list. It runs again on every reload over
     * the same header widgets, so each choice below sets visibility or state in both branches
     * instead of relying on the layout's defaults. The listeners capture this response, so clicks
     * act on the record as last loaded.
     */
    private void initViewsWithData(DreamDetailBean response) {


        tv_friend_dream_time.setText(TimeUtils.formatTime(response.getCreateTime()));

        // Text and voice are handled independently: a record may show text, a voice bar, both or
        // neither.
        if (TextUtils.isEmpty(response.getDreamText())) {
            tv_dreams_details.setVisibility(View.GONE);
        } else {
            tv_dreams_details.setVisibility(View.VISIBLE);
            tv_dreams_details.setText(response.getDreamText());
        }
        if (TextUtils.isEmpty(response.getDreamVoiceUrl())) {
            layout_audio.setVisibility(View.GONE);
        } else {
            layout_audio.setVisibility(View.VISIBLE);
            // The lower bound is dip2px of 128 and the upper bound is the display width less
            // dip2px of 36.
            int min_width = DisplayUtil.dip2px(App.GetInstance(), 128);
            int max_width = DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(App.GetInstance(), 36);
            // The bar width grows linearly with the clip length, from min_width at 0 to max_width
            // at 180, and multiplying before dividing keeps integer precision. With min_width 256
            // and max_width 1008, a length of 60 gives 256 + 60 * 752 / 180 = 256 + 250 = 506, the
            // division truncating 250.67.
            int width = min_width + (response.getAudio_length() * (max_width - min_width) / 180);
            // Changing the existing params' width has no visible effect until requestLayout asks
            // for a new layout pass.
            layout_audio.getLayoutParams().width = width;
            layout_audio.requestLayout();
            // Shows the length followed by an apostrophe, e.g. 60' for a length of 60.
            tv_length_audio.setText(response.getAudio_length() + "'");
            imv_playing_status_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply's voice path is appended to Constants.BASE_URL to form the URL
                    // that is played, and the player reports its state through these three
                    // callbacks.
                    SimpleMediaPlayerUtils.getInstance(DreamDetailActivity.this)
                            .play(Constants.BASE_URL + response.getDreamVoiceUrl(),
                                    new SimpleMediaPlayerUtils.VoicePlayInterface() {
                                        @Override
                                        public void onStartPlaying() {
                                            // The current image is cleared through resource,
                                            // drawable and URI before the playing icon is set, so
                                            // no earlier image stays on the button.
                                            imv_playing_status_audio.setImageResource(0);
                                            imv_playing_status_audio.setImageDrawable(null);
                                            imv_playing_status_audio.setImageURI(null);
                                            imv_playing_status_audio.setImageResource(R.mipmap.audio_playing);


                                        }

                                        @Override
                                        public void onPause() {
                                            // Pausing and finishing both put the button back to
                                            // the audio_pause icon.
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

        // The comment rows are replaced wholesale with this reply's array, not appended to.
        adapter.setDatas(response.getCommentArray());
        // The avatar path is appended to Constants.BASE_URL in the same way as the voice URL.
        GlideUtils.getInstance().LoadContextBitmap(this,Constants.BASE_URL+response.getHeadImgUrl(),
                circle_header_imv,R.mipmap.default_header,R.mipmap.default_header,GlideUtils.LOAD_BITMAP);

        tv_user_name.setText(response.getNickName());

        // Only the owner's record gets delete, solve and share. Otherwise delete becomes
        // INVISIBLE, which keeps its space in the header row, while solve and share become GONE.
        if (response.isMyRecord()) {
            imv_dream_delete.setVisibility(View.VISIBLE);
            imv_dream_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelete(response.getDreamId());

                }
            });
            imv_dream_solve.setVisibility(View.VISIBLE);
            imv_dream_share.setVisibility(View.VISIBLE);
            imv_dream_solve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SolveDreamActivity receives this record's text, create time, voice path and
                    // id through four extras.
                    Intent intent = new Intent(DreamDetailActivity.this, SolveDreamActivity.class);
                    intent.putExtra("dreamDetail",response.getDreamText());
                    intent.putExtra("dreamTime",response.getCreateTime());
                    intent.putExtra("dreamVoiceUrl",response.getDreamVoiceUrl());
                    intent.putExtra("dreamId",response.getDreamId());
                    startActivity(intent);
                }
            });
        } else {
            imv_dream_delete.setVisibility(View.INVISIBLE);
            imv_dream_solve.setVisibility(View.GONE);
            imv_dream_share.setVisibility(View.GONE);
        }
        // A liked record disables the button so it cannot be liked again. An unliked one is
        // re-enabled, since the same view may have been disabled by an earlier reply.
        if (response.isLiked()) {
            imv_dream_like.setImageResource(R.mipmap.imv_dream_liked);
            imv_dream_like.setEnabled(false);
        } else {
            imv_dream_like.setEnabled(true);
            imv_dream_like.setImageResource(R.mipmap.imv_dream_like);
            imv_dream_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeDreamCircle(response.getDreamId());
                }
            });
        }
        // A zero count hides the number. The "" + prefix turns the int into text, because setText
        // with an int would be read as a string resource id.
        if(response.getLikeCount()==0){
            tv_like_num.setVisibility(View.GONE);
        }else{
            tv_like_num.setVisibility(View.VISIBLE);
            tv_like_num.setText(""+response.getLikeCount());

        }
        if(response.getCommentCount()==0){
            tv_comment_num.setVisibility(View.GONE);
        }else{
            tv_comment_num.setVisibility(View.VISIBLE);

            tv_comment_num.setText(""+response.getCommentCount());
        }


    }


    /**
     * Asks for confirmation and deletes only from the positive button; the negative button has no
     * callback.
     */
    private void showDelete(final String dreamId){
        MaterialDialog dialog  = new MaterialDialog.Builder(this)
                .title("提示")
                .content("确定删除?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DeleteDreamCircleById(dreamId);
                    }
                }).build();
        dialog.show();
    }

    /**
     * Uses a plain Subscriber, so the reply code is checked here. Code 0 closes the screen because
     * the record is gone. Any other code shows its desc, and an error shows the network message.
     */
    private void  DeleteDreamCircleById(String id){
        model.DeleteDreamCircleById(id)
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
                        ToastUtils.showShortToast(DreamDetailActivity.this,"网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        hideProgress();
                        if(response.getCode()==0){
                            App.GetInstance().finishActivity(DreamDetailActivity.this);
                        }else{
                            ToastUtils.showShortToast(DreamDetailActivity.this,response.getDesc());
                        }
                    }
                });
    }


    /**
     * Likes the record and, when the reply code is 0, reloads the details so the liked icon, the
     * disabled button and the new count come from the server. Any other code shows the reply's
     * desc, and an error shows the network message.
     */
    private void likeDreamCircle(String dreamId){
        model.LikeDreamCircleRecord(dreamId)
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
                        ToastUtils.showShortToast(DreamDetailActivity.this, "网络链接错误,请重试");
                    }

                    @Override
                    public void onNext(BaseBean res) {
                        hideProgress();
                        if(res.getCode()==0){
                            getDreamDetails();
                        }else {
                            ToastUtils.showShortToast(DreamDetailActivity.this,res.getDesc());
                        }

                    }
                });
    }

}
