/*
 * Renders the days of a month grid, sizing each cell to a seventh of the screen width and
 * colouring the day number by whether the day belongs to the displayed month. The background
 * circle reflects the day's dream type, and days with a recorded dream become clickable. A tap on
 * a day of the current month opens PersonalInfoActivity for the stored user and that day. Entries
 * are copied into an internal list by the constructor and setDatas, and initViews redoes sizing,
 * colour, background and click handling on every bind.
 */
package com.pelroria.dreamcircle.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroria.dreamcircle.Model.Bean.GridCalenderDateEntity;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.ViewHolderUtils;
import com.pelroria.dreamcircle.View.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class CalendarGridViewAdapter extends BaseAdapter {

    private List<GridCalenderDateEntity> datas = new ArrayList<>();
    private Context mContext;
    public CalendarGridViewAdapter(Context context, List<GridCalenderDateEntity> datas) {
        this.mContext = context;
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    public void setDatas(List<GridCalenderDateEntity> datas) {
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
            convertView = View.inflate(mContext, R.layout.adapter_grid_calendar, null);
        }
        initViews(position, convertView);
        return convertView;
    }

    private void initViews(int position, View convertView) {
        final GridCalenderDateEntity entity = datas.get(position);
        RelativeLayout layout_calendar;
        TextView tv_calendar_date;
        layout_calendar = (RelativeLayout) ViewHolderUtils.get(convertView, R.id.layout_calendar);
        tv_calendar_date = (TextView) ViewHolderUtils.get(convertView, R.id.tv_calendar_date);
        ViewGroup.LayoutParams para = layout_calendar.getLayoutParams();
        // Cells are made square at one seventh of the display width so that seven columns fill a
        // row. For example, a 1080-pixel-wide display gives 154-pixel cells, since integer
        // division drops the remainder of 2.
        para.height = DisplayUtil.GetDisplayWidth() / 7;
        para.width = DisplayUtil.GetDisplayWidth() / 7;
        layout_calendar.setLayoutParams(para);
        // Days outside the current month get the second text colour, so leading and trailing days
        // from neighbouring months look different.
        if (entity.isCurrentMonth()) {
            tv_calendar_date.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv_calendar_date.setTextColor(Color.parseColor("#344258"));
        }
        // Concatenating with an empty string turns the int day into text; passing the int directly
        // to setText would be treated as a string resource id.
        tv_calendar_date.setText(entity.getDay() + "");
        // dream type: -1 none, 1 good, 2 bad, 0 normal
        if (entity.getDreamType() == -1) {
            tv_calendar_date.setBackgroundResource(R.drawable.bg_no_dream_circle);
        } else if (entity.getDreamType() == 1) {
            tv_calendar_date.setBackgroundResource(R.drawable.bg_good_dream_circle);
        } else if (entity.getDreamType() == 2) {
            tv_calendar_date.setBackgroundResource(R.drawable.bg_bad_dream_circle);
        } else if (entity.getDreamType() == 0) {
            tv_calendar_date.setBackgroundResource(R.drawable.bg_normal_dream_circle);
        }
        // A day with type -1 is disabled, so it takes no taps; any other type enables the cell and
        // installs a listener.
        if (entity.getDreamType() == -1) {
            convertView.setEnabled(false);
        } else {
            convertView.setEnabled(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Even on enabled cells, taps on days outside the current month do nothing.
                    if (entity.isCurrentMonth()) {
                        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                        intent.putExtra("userId", PreferenceUtils.GetUserId());
                        // The day is passed as the entity's toString output under the key Day,
                        // together with the stored user id.
                        intent.putExtra("Day", entity.toString());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
