/*
 * Displays one entry of the friends' dream feed: avatar, name, text, time, like and comment
 * counts, an audio bar, and actions shown only to the owner. onCreateView caches the views.
 * onBindView stores the entity in resultsBean and wires the listeners, which read resultsBean when
 * tapped and so see the latest bound entity. Delete and like taps post action objects carrying the
 * row position on the default EventBus, while avatar, solve and row taps start activities.
 */
package com.pelroria.dreamcircle.View.Adapter.Item;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Action.DeleteFriendCircleAction;
import com.pelroria.dreamcircle.Model.Action.LikeDreamCircleAction;
import com.pelroria.dreamcircle.Model.Bean.FriendsDreamEntity;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.SimpleMediaPlayerUtils;
import com.pelroria.dreamcircle.Utils.TimeUtils;
import com.pelroria.dreamcircle.View.DreamDetailActivity;
import com.pelroria.dreamcircle.View.PersonalInfoActivity;
import com.pelroria.dreamcircle.View.SolveDreamActivity;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class SimpleFriendDreamItem extends BaseItem<FriendsDreamEntity> implements View.OnClickListener {

    private CircleImageView imv_dream_friend_header;

    private TextView tv_dream_friend_name, tv_dream_content, tv_friend_dream_time;

    private TextView tv_like_num, tv_comment_num;

    private ImageView imv_dream_share, imv_dream_like, imv_dream_comment, imv_dream_delete;

    private ImageView imv_dream_solve;

    private RelativeLayout layout_audio;

    private ImageView imv_playing_status_audio;

    /**
     * Holds the entity from the most recent onBindView; listeners and onClick read this field at
     * tap time rather than capturing a copy.
     */
    FriendsDreamEntity resultsBean;

    public SimpleFriendDreamItem(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getRes() {
        return R.layout.adapter_dream_circle;
    }

    @Override
    public void onCreateView(View rootView) {
        imv_dream_friend_header = (CircleImageView) rootView.findViewById(R.id.imv_dream_friend_header);

        tv_dream_friend_name = (TextView) rootView.findViewById(R.id.tv_dream_friend_name);

        tv_dream_content = (TextView) rootView.findViewById(R.id.tv_dream_content);

        tv_friend_dream_time = (TextView) rootView.findViewById(R.id.tv_friend_dream_time);

        imv_dream_delete = (ImageView) rootView.findViewById(R.id.imv_dream_delete);

        imv_dream_like = (ImageView) rootView.findViewById(R.id.imv_dream_like);

        imv_dream_comment = (ImageView) rootView.findViewById(R.id.imv_dream_comment);

        tv_like_num = (TextView) rootView.findViewById(R.id.tv_like_num);

        tv_comment_num = (TextView) rootView.findViewById(R.id.tv_comment_num);

        layout_audio = (RelativeLayout) rootView.findViewById(R.id.layout_audio);

        imv_dream_share = (ImageView) rootView.findViewById(R.id.imv_dream_share);

        imv_dream_solve = (ImageView) rootView.findViewById(R.id.imv_dream_solve);

        imv_playing_status_audio = (ImageView) rootView.findViewById(R.id.imv_playing_status_audio);
    }

    @Override
    public void onBindView(FriendsDreamEntity response) {

        resultsBean = response;

        // The avatar URL is the relative head image path appended to Constants.BASE_URL, and
        // default_header is passed for both image-resource arguments.
        GlideUtils.getInstance().LoadContextBitmap(getContext(), Constants.BASE_URL + resultsBean.getHeadImgUrl(),
                imv_dream_friend_header, R.mipmap.default_header, R.mipmap.default_header, GlideUtils.LOAD_BITMAP);

        // A new listener replaces the old one on every bind, so a recycled row opens the profile
        // of its current author.
        imv_dream_friend_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PersonalInfoActivity.class);
                intent.putExtra("userId", resultsBean.getDreamUserId());

                ActivityCompat.startActivity((Activity)getContext(), intent, null);
            }
        });

        tv_dream_friend_name.setText(resultsBean.getNickName());

        tv_dream_content.setText(resultsBean.getDreamText());

        tv_friend_dream_time.setText(TimeUtils.formatTime(resultsBean.getCreateTime()));

        // Owner check: the stored user id must equal the dream's author id. If GetUserId returned
        // null, equals would throw.
        if (PreferenceUtils.GetUserId().equals(resultsBean.getDreamUserId())) {
            imv_dream_solve.setVisibility(View.VISIBLE);
            imv_dream_delete.setVisibility(View.VISIBLE);
            imv_dream_share.setVisibility(View.VISIBLE);

            imv_dream_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteFriendCircleAction action = new DeleteFriendCircleAction();
                    // getPosition is read at tap time, so the posted index is the row's position
                    // at that moment, not when it was bound.
                    action.setPosition(getPosition());
                    action.setDreamId(resultsBean.getDreamId());
                    EventBus.getDefault().post(action);
                }
            });

            imv_dream_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            imv_dream_solve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SolveDreamActivity.class);
                    // SolveDreamActivity receives the dream text, the raw createTime, the voice
                    // URL and the dream id as extras.
                    intent.putExtra("dreamDetail", resultsBean.getDreamText());
                    intent.putExtra("dreamTime", resultsBean.getCreateTime());
                    intent.putExtra("dreamVoiceUrl", resultsBean.getDreamVoiceUrl());
                    intent.putExtra("dreamId", resultsBean.getDreamId());
                    ActivityCompat.startActivity((Activity)getContext(), intent, null);
                }
            });
        } else {
            // For other users' dreams, solve and share collapse with GONE, while delete uses
            // INVISIBLE and keeps its space in the layout. Listeners set during an earlier owner
            // bind stay attached, but their views are hidden.
            imv_dream_solve.setVisibility(View.GONE);
            imv_dream_share.setVisibility(View.GONE);
            imv_dream_delete.setVisibility(View.INVISIBLE);
        }

        // A liked dream shows the filled icon and disables the button, so a listener left from an
        // earlier bind cannot fire. An unliked dream re-enables the button and attaches a listener
        // that posts a LikeDreamCircleAction with the current position.
        if (resultsBean.isLiked()) {
            imv_dream_like.setEnabled(false);
            imv_dream_like.setImageResource(R.mipmap.imv_dream_liked);
        } else {
            imv_dream_like.setEnabled(true);
            imv_dream_like.setImageResource(R.mipmap.imv_dream_like);
            imv_dream_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LikeDreamCircleAction action = new LikeDreamCircleAction();
                    action.setPosition(getPosition());
                    EventBus.getDefault().post(action);
                }
            });
        }

        // A zero count hides the number instead of showing 0; a nonzero count is shown as plain
        // decimal text.
        if (resultsBean.getLikeCount() == 0) {
            tv_like_num.setVisibility(View.GONE);
        } else {
            tv_like_num.setText(resultsBean.getLikeCount() + "");
            tv_like_num.setVisibility(View.VISIBLE);
        }

        if (resultsBean.getCommentCount() == 0) {
            tv_comment_num.setVisibility(View.GONE);
        } else {
            tv_comment_num.setVisibility(View.VISIBLE);
            tv_comment_num.setText(resultsBean.getCommentCount() + "");

        }

        if (!TextUtils.isEmpty(resultsBean.getDreamVoiceUrl())) {
            layout_audio.setVisibility(View.VISIBLE);
            // fixed width: a third of the screen minus the side margins
            int width = (DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(getContext(), (15 + 15))) / 3;

            // For example, if 30 dp is 90 px on a 1080 px screen, the bar is (1080 - 90) / 3 = 330
            // px; unlike the own-dream row, it does not depend on recording length. requestLayout
            // is needed because editing the params object in place does not trigger a new layout
            // pass.
            layout_audio.getLayoutParams().width = width;
            layout_audio.requestLayout();

            imv_playing_status_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The relative voice path is appended to Constants.BASE_URL, and the callbacks
                    // change only this row's status icon.
                    SimpleMediaPlayerUtils.getInstance(getContext()).play(Constants.BASE_URL + resultsBean.getDreamVoiceUrl(), new SimpleMediaPlayerUtils.VoicePlayInterface() {
                        @Override
                        public void onStartPlaying() {
                            // Clearing the resource, drawable and URI first makes the following
                            // setImageResource apply even when the icon id is unchanged. Each
                            // callback repeats the same sequence.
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

        } else {
            // Rows without a voice URL hide the bar, so a recycled row never shows a previous
            // entity's audio.
            layout_audio.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // A row tap opens DreamDetailActivity with dreamId converted to a String, plus the voice
        // URL. Unlike the other starts in this class, it calls startActivity on the context
        // directly.
        Intent intent = new Intent(getContext(), DreamDetailActivity.class);
        intent.putExtra("dreamId", resultsBean.getDreamId() + "");
        intent.putExtra("voiceUrl", resultsBean.getDreamVoiceUrl());
        getContext().startActivity(intent);
    }
}
