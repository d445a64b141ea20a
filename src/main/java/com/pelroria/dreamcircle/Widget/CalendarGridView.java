package com.pelroria.dreamcircle.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The month's grid: seven columns, every row shown at full height (it does not scroll).
 */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
