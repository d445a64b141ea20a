/*
 * Lists a user's dream records. Each row shows the dream text, its formatted time, an optional
 * voice clip player and action buttons whose presence depends on whether the dream is public and
 * whether it belongs to the current user. Delete and like requests are not carried out here: they
 * are posted to EventBus as DeleteFriendCircleAction and LikeDreamCircleAction carrying the dream
 * id. Tapping the row or the comment button opens DreamDetailActivity for public dreams, and the
 * solve button opens SolveDreamActivity. initViews sets the visibility of every optional control
 * on each call so that recycled rows match their new position.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Action.DeleteFriendCircleAction;
import com.pelroria.dreamcircle.Model.Action.LikeDreamCircleAction;
import com.pelroria.dreamcircle.Model.Bean.DreamCircleUserRecordsEntity;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.Utils.SimpleMediaPlayerUtils;
import com.pelroria.dreamcircle.Utils.TimeUtils;
import com.pelroria.dreamcircle.Utils.ViewHolderUtils;
import com.pelroria.dreamcircle.View.DreamDetailActivity;
import com.pelroria.dreamcircle.View.SolveDreamActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDreamCircleAdapter extends BaseAdapter {

    private List<DreamCircleUserRecordsEntity> datas = new ArrayList<>();
    private Context context;

    public PersonInfoDreamCircleAdapter(Context context, List<DreamCircleUserRecordsEntity> datas) {
        this.context = context;
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    public void setDatas(List<DreamCircleUserRecordsEntity> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_personal_info_dream_circle, null);
        }
        initViews(convertView, position);
        return convertView;
    }

    private void initViews(View convertView, int position) {
        // The entity is captured by every listener below, so each handler acts on the record bound
        // at this position.
        final DreamCircleUserRecordsEntity entity = datas.get(position);
        TextView tv_dream_content;
        TextView tv_friend_dream_time;
        ImageView imv_dream_delete;
        ImageView imv_dream_like;
        ImageView imv_dream_comment;
        TextView tv_like_num;
        TextView tv_comment_num;
        RelativeLayout layout_audio;
        final ImageView imv_dream_share;
        ImageView imv_dream_solve;
        final ImageView imv_playing_status_audio;
        tv_dream_content = (TextView) ViewHolderUtils.get(convertView, R.id.tv_dream_content);
        tv_friend_dream_time = (TextView) ViewHolderUtils.get(convertView, R.id.tv_friend_dream_time);
        imv_dream_delete = (ImageView) ViewHolderUtils.get(convertView, R.id.imv_dream_delete);
        imv_dream_like = (ImageView) ViewHolderUtils.get(convertView, R.id.imv_dream_like);
        imv_dream_comment = (ImageView) ViewHolderUtils.get(convertView, R.id.imv_dream_comment);
        tv_like_num = (TextView) ViewHolderUtils.get(convertView, R.id.tv_like_num);
        tv_comment_num = (TextView) ViewHolderUtils.get(convertView, R.id.tv_comment_num);
        layout_audio = (RelativeLayout) ViewHolderUtils.get(convertView, R.id.layout_audio);
        imv_dream_share = (ImageView) ViewHolderUtils.get(convertView, R.id.imv_dream_share);
        imv_dream_solve = (ImageView) ViewHolderUtils.get(convertView, R.id.imv_dream_solve);
        imv_playing_status_audio = (ImageView) ViewHolderUtils.get(convertView, R.id.imv_playing_status_audio);
        tv_dream_content.setText(entity.getDreamText());
        tv_friend_dream_time.setText(TimeUtils.formatTime(entity.getCreateTime()));
        // Rows without a voice URL, whether null or empty, hide the audio block; TextUtils.isEmpty
        // covers both cases.
        if (TextUtils.isEmpty(entity.getDreamVoiceUrl())) {
            layout_audio.setVisibility(View.GONE);
        } else {
            layout_audio.setVisibility(View.VISIBLE);
            // The audio block is a third of the screen width after subtracting
            // DisplayUtil.dip2px(context, 30). If that returns 90 on a 1080-pixel display, the
            // width is (1080 - 90) / 3 = 330 pixels.
            int width = (DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(context, 30)) / 3;

            layout_audio.getLayoutParams().width = width;
            // requestLayout is needed because the width is changed on the existing LayoutParams
            // object instead of through setLayoutParams, which would schedule a layout itself.
            layout_audio.requestLayout();
            imv_playing_status_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is handed to the SimpleMediaPlayerUtils instance obtained for this
                    // context; the callbacks below only swap the status icon on this row's
                    // ImageView.
                    SimpleMediaPlayerUtils.getInstance(context).play(Constants.BASE_URL + entity.getDreamVoiceUrl(),
                            new SimpleMediaPlayerUtils.VoicePlayInterface() {
                        @Override
                        public void onStartPlaying() {
                            // Each callback clears the current image by resource, drawable and
                            // URI, then sets the status icon; audio_playing is shown when playback
                            // starts.
                            imv_playing_status_audio.setImageResource(0);
                            imv_playing_status_audio.setImageDrawable(null);
                            imv_playing_status_audio.setImageURI(null);
                            imv_playing_status_audio.setImageResource(R.mipmap.audio_playing);
                        }

                        @Override
                        public void onPause() {
                            // Pausing and completion both leave the audio_pause icon.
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
        // Row taps open the detail screen only for public dreams; private ones ignore the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isPublic()) {
                    Intent intent = new Intent(context, DreamDetailActivity.class);
                    intent.putExtra("dreamId", entity.getDreamId());
                    context.startActivity(intent);
                }
            }
        });
        // 梦圈 ： 我的梦
        if (entity.isMineDreamCircleRecord()) {
            imv_dream_delete.setVisibility(View.VISIBLE);
            imv_dream_delete.setEnabled(true);
            // Deletion is requested by event carrying the dream id. The adapter does not change
            // its own list here, so setDatas must be called to show the result.
            imv_dream_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteFriendCircleAction action = new DeleteFriendCircleAction();
                    action.setDreamId(entity.getDreamId());
                    EventBus.getDefault().post(action);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the delete icon's space in the layout while it is
            // hidden and disabled.
            imv_dream_delete.setVisibility(View.INVISIBLE);
            imv_dream_delete.setEnabled(false);
        }
        // 梦圈 ： 是否公开
        if (entity.isPublic()) {
            imv_dream_like.setVisibility(View.VISIBLE);
            tv_like_num.setVisibility(View.VISIBLE);
            imv_dream_comment.setVisibility(View.VISIBLE);
            tv_comment_num.setVisibility(View.VISIBLE);
            // A liked dream shows the liked icon with the button disabled, so a second like cannot
            // be posted from this row.
            if (entity.isLiked()) {
                imv_dream_like.setEnabled(false);
                imv_dream_like.setImageResource(R.mipmap.imv_dream_liked);
            } else {
                imv_dream_like.setEnabled(true);
                imv_dream_like.setImageResource(R.mipmap.imv_dream_like);
                imv_dream_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like is posted as an event with the dream id; the liked state and
                        // the count shown here change only after new data arrives through
                        // setDatas.
                        LikeDreamCircleAction action = new LikeDreamCircleAction();
                        action.setDreamId(entity.getDreamId());
                        EventBus.getDefault().post(action);
                    }
                });

            }
            // Zero counts hide the number so only the icon shows; for example, 0 comments shows no
            // label while 3 shows "3".
            if (entity.getCommentCount() == 0) {
                tv_comment_num.setVisibility(View.GONE);
            } else {
                tv_comment_num.setVisibility(View.VISIBLE);
                tv_comment_num.setText(entity.getCommentCount() + "");
            }

            if (entity.getLikeCount() == 0) {
                tv_like_num.setVisibility(View.GONE);
            } else {
                tv_like_num.setVisibility(View.VISIBLE);
                tv_like_num.setText(entity.getLikeCount() + "");
            }
            // Share is shown only for public dreams that belong to the current user.
            if (entity.isMineDreamCircleRecord()) {
                imv_dream_share.setVisibility(View.VISIBLE);
            } else {
                imv_dream_share.setVisibility(View.GONE);
            }
        } else {
            // Private dreams hide the share, like and comment controls along with their counts.
            imv_dream_share.setVisibility(View.GONE);
            imv_dream_like.setVisibility(View.GONE);
            tv_like_num.setVisibility(View.GONE);
            imv_dream_comment.setVisibility(View.GONE);
            tv_comment_num.setVisibility(View.GONE);
        }
        // 测梦 ： 判断是不是我的梦
        if (entity.isMineDreamCircleRecord()) {
            imv_dream_solve.setVisibility(View.VISIBLE);
            // The solve screen receives the dream text, creation time, voice URL and id under the
            // keys dreamDetail, dreamTime, dreamVoiceUrl and dreamId.
            imv_dream_solve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SolveDreamActivity.class);
                    intent.putExtra("dreamDetail", entity.getDreamText());
                    intent.putExtra("dreamTime", entity.getCreateTime());
                    intent.putExtra("dreamVoiceUrl", entity.getDreamVoiceUrl());
                    intent.putExtra("dreamId", entity.getDreamId());
                    context.startActivity(intent);
                }
            });
        } else {
            imv_dream_solve.setVisibility(View.GONE);
        }
        // The comment button is hidden for private dreams, and the isPublic test inside the
        // handler repeats the same check as the row tap.
        imv_dream_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isPublic()) {
                    Intent intent = new Intent(context, DreamDetailActivity.class);
                    intent.putExtra("dreamId", entity.getDreamId());
                    context.startActivity(intent);
                }
            }
        });
    }
}
