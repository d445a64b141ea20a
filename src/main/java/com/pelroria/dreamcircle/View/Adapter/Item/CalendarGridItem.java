/*
 * Renders one cell of a calendar grid. onCreateView looks up the cell layout and the date label
 * and sizes the cell; onBindView then writes the entity's day number into the label, so
 * onCreateView must run first.
 */
package com.pelroria.dreamcircle.View.Adapter.Item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroria.dreamcircle.Common.RecyclerView.BaseItem;
import com.pelroria.dreamcircle.Model.Bean.GridCalenderDateEntity;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.DisplayUtil;

public class CalendarGridItem extends BaseItem<GridCalenderDateEntity> {

    private TextView tv_calendar_date;
    private RelativeLayout layout_calendar;


    public CalendarGridItem(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getRes() {
        return R.layout.adapter_grid_calendar;
    }

    @Override
    public void onCreateView(View rootView) {

        layout_calendar = (RelativeLayout) rootView.findViewById(R.id.layout_calendar);
        tv_calendar_date = (TextView) rootView.findViewById(R.id.tv_calendar_date);

        // Each cell is a square one seventh of the display width; for example, 1080 px gives 1080
        // / 7 = 154 px after integer division.
        ViewGroup.LayoutParams para = layout_calendar.getLayoutParams();
        para.height = DisplayUtil.GetDisplayWidth() / 7;
        para.width = DisplayUtil.GetDisplayWidth() / 7;
        layout_calendar.setLayoutParams(para);

    }

    @Override
    public void onBindView(GridCalenderDateEntity gridCalenderDateEntity) {

        tv_calendar_date.setText(gridCalenderDateEntity.getDay() + "");

    }
}
