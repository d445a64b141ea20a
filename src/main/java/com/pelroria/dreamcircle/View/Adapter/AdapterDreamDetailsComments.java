/*
 * Binds a list of comment entries to a list widget, each row showing the commenter's avatar,
 * nickname and comment text. The adapter keeps its own list, filled by copying from the
 * constructor argument or from setDatas, so later changes to the caller's list are not seen until
 * setDatas runs again. getView inflates a row only when no recycled view is offered, then
 * initViews sets all three widgets for the position, so a reused row shows no text from its
 * previous position.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.CommentEntity;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.ViewHolderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterDreamDetailsComments extends BaseAdapter {

    private Context context;
    /**
     * Owned copy of the rows; it starts empty, so getCount returns 0 when the constructor is given
     * null.
     */
    private List<CommentEntity> datas = new ArrayList<>();

    public AdapterDreamDetailsComments(Context context, List<CommentEntity> datas) {
        this.context = context;
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null is ignored and leaves the current rows and display unchanged; an empty list clears the
     * rows and refreshes the widget.
     */
    public void setDatas(List<CommentEntity> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_dream_details_comment, null);
        }
        initViews(convertView, position);
        return convertView;
    }

    private void initViews(View convertView, int position) {
        CircleImageView cimv_comment_header;
        TextView tv_comment_user_name;
        TextView tv_dream_comments_content;
        cimv_comment_header = (CircleImageView) ViewHolderUtils.get(convertView, R.id.comment_circle_header_imv);
        tv_comment_user_name = (TextView) ViewHolderUtils.get(convertView, R.id.tv_comment_user_name);
        tv_dream_comments_content = (TextView) ViewHolderUtils.get(convertView, R.id.tv_dream_comments_content);
        GlideUtils.getInstance().LoadContextCircleBitmap(context, "", cimv_comment_header);
        // The avatar URL is BASE_URL followed directly by the entity's relative head image path,
        // with no separator added here; default_header is passed for both drawable arguments.
        GlideUtils.getInstance().LoadContextBitmap(context, Constants.BASE_URL + datas.get(position).getHeadImgUrl(),
                cimv_comment_header, R.mipmap.default_header, R.mipmap.default_header, GlideUtils.LOAD_BITMAP);
        tv_comment_user_name.setText(datas.get(position).getNickName());
        tv_dream_comments_content.setText(datas.get(position).getCommentContent());
    }
}
