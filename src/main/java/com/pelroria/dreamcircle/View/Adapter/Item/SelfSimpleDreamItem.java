/*
 * Displays one of the user's own dreams in a list row and opens its detail screen when tapped.
 * onCreateView looks up the text, icon and audio views once. onBindView stores the bean, shows or
 * hides the text and the audio bar, and sizes the bar by recording length. onClick reads the bean
 * stored by the latest bind, so it relies on onBindView having run first.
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

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;
import com.pelroria.dreamcircle.Model.Bean.SelfSimpleDreamBean;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.View.DreamDetailActivity;

public class SelfSimpleDreamItem extends BaseItem<SelfSimpleDreamBean> {


    private TextView tv_dream_content, tv_friend_dream_time, tv_length_audio;

    private ImageView imv_dream_share, imv_dream_like, imv_dream_comment;

    private RelativeLayout layout_audio;

    private ImageView imv_playing_status_audio;

    /**
     * Holds the bean from the most recent bind; onClick reads its id.
     */
    SelfSimpleDreamBean resultsBean;

    public SelfSimpleDreamItem(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getRes() {
        return R.layout.adapter_self_simple_dream;
    }

    @Override
    public void onCreateView(View rootView) {

        tv_dream_content = (TextView) rootView.findViewById(R.id.tv_dream_content);


        tv_friend_dream_time = (TextView) rootView.findViewById(R.id.tv_friend_dream_time);


        imv_dream_share = (ImageView) rootView.findViewById(R.id.imv_dream_share);
        imv_dream_like = (ImageView) rootView.findViewById(R.id.imv_dream_like);
        imv_dream_comment = (ImageView) rootView.findViewById(R.id.imv_dream_comment);

        layout_audio = (RelativeLayout) rootView.findViewById(R.id.layout_audio);
        imv_playing_status_audio = (ImageView) rootView.findViewById(R.id.imv_playing_status_audio);
        tv_length_audio = (TextView) rootView.findViewById(R.id.tv_length_audio);


    }

    @Override
    public void onBindView(SelfSimpleDreamBean response) {

        resultsBean = response;

        // Both branches set visibility because a recycled row may still carry the state of an
        // earlier bean.
        if (TextUtils.isEmpty(resultsBean.getDreamText())){
            tv_dream_content.setVisibility(View.GONE);
        } else {
            tv_dream_content.setVisibility(View.VISIBLE);
            tv_dream_content.setText(resultsBean.getDreamText());
        }

        if (TextUtils.isEmpty(resultsBean.getDreamVoiceUrl())) {
            layout_audio.setVisibility(View.GONE);
        } else {
            layout_audio.setVisibility(View.VISIBLE);
            int minWidth = DisplayUtil.dip2px(App.GetInstance(), 128);
            int maxWidth = DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(App.GetInstance(), (15 + 21));

            // width grows with the audio length, scaled over 180 seconds
            int currentWidth = minWidth + resultsBean.getAudio_length() * (maxWidth - minWidth) / 180;

            layout_audio.getLayoutParams().width = currentWidth;
            layout_audio.requestLayout();
        }

        // Shows the first ten characters of createTime, which must be at least that long or
        // substring throws.
        tv_friend_dream_time.setText(resultsBean.getCreateTime().substring(0, 10));
        tv_length_audio.setText(resultsBean.getAudio_length() + "'");


    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), DreamDetailActivity.class);
        // Passes the value returned by getId under the key dreamId without converting it to a
        // String.
        intent.putExtra("dreamId", resultsBean.getId());
        ActivityCompat.startActivity((Activity)getContext(), intent, null);
    }
}
