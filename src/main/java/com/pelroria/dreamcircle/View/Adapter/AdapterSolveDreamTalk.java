/*
 * Displays a chat-style conversation about a dream, placing each message on one of two sides
 * depending on whether the current user sent it. Each row layout holds both a "mine" block and a
 * "to user" block. initViews shows one block, hides the other, and then loads the avatar and
 * message text into the visible block only. Data is copied into an internal list by the
 * constructor and by setDatas, which also asks the list to redraw.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.SolveDreamTalkEntity;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.ViewHolderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterSolveDreamTalk extends BaseAdapter {

    private List<SolveDreamTalkEntity> dreamTalk = new ArrayList<>();
    private Context context;

    public AdapterSolveDreamTalk(Context context, List<SolveDreamTalkEntity> datas) {
        this.context = context;
        if (datas != null) {
            this.dreamTalk.clear();
            this.dreamTalk.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return dreamTalk.size();
    }

    @Override
    public Object getItem(int position) {
        return dreamTalk.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_solve_dream_item, null);
        }
        initViews(convertView, position);
        return convertView;
    }

    /**
     * Both blocks live in every inflated row, so visibility must be set on each bind; otherwise a
     * recycled row that last showed the other side's message would keep the wrong block visible.
     */
    private void initViews(View convertView, int position) {
        RelativeLayout layout_to_user;
        CircleImageView to_user_header_view;
        TextView tv_to_user_talk_content;
        RelativeLayout layout_mine;
        CircleImageView mine_header_view;
        TextView tv_mine_talk_content;
        layout_to_user = (RelativeLayout) ViewHolderUtils.get(convertView, R.id.layout_to_user);
        to_user_header_view = (CircleImageView) ViewHolderUtils.get(convertView, R.id.to_user_header_view);
        tv_to_user_talk_content = (TextView) ViewHolderUtils.get(convertView, R.id.tv_to_user_talk_content);
        layout_mine = (RelativeLayout) ViewHolderUtils.get(convertView, R.id.layout_mine);
        mine_header_view = (CircleImageView) ViewHolderUtils.get(convertView, R.id.mine_header_view);
        tv_mine_talk_content = (TextView) ViewHolderUtils.get(convertView, R.id.tv_mine_talk_content);
        final SolveDreamTalkEntity entity = dreamTalk.get(position);
        // isMyselfTalk picks the side. For example, a true entity makes layout_mine VISIBLE and
        // layout_to_user GONE, and only mine_header_view and tv_mine_talk_content receive data.
        // The hidden block keeps what it held from an earlier bind, which is not seen while it is
        // GONE.
        if (entity.isMyselfTalk()) {
            layout_mine.setVisibility(View.VISIBLE);
            layout_to_user.setVisibility(View.GONE);
            // The avatar comes from BASE_URL plus the entity's head image path, with
            // default_header passed for both drawable arguments.
            GlideUtils.getInstance().LoadContextBitmap(context, Constants.BASE_URL + entity.getHeadImgUrl(),
                    mine_header_view, R.mipmap.default_header, R.mipmap.default_header, GlideUtils.LOAD_BITMAP);
            tv_mine_talk_content.setText(entity.getContent());
        } else {
            layout_mine.setVisibility(View.GONE);
            layout_to_user.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(context, Constants.BASE_URL + entity.getHeadImgUrl(),
                    to_user_header_view, R.mipmap.default_header, R.mipmap.default_header, GlideUtils.LOAD_BITMAP);
            tv_to_user_talk_content.setText(entity.getContent());
        }
    }

    /**
     * Replaces the whole conversation. Null is ignored, and an empty list shows no messages.
     */
    public void setDatas(List<SolveDreamTalkEntity> datas) {
        if (datas != null) {
            dreamTalk.clear();
            dreamTalk.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
