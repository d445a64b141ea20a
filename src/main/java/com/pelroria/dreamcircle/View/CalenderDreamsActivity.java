/*
 * Shows a month calendar of dream records with year and month navigation, plus a bar split into
 * good, common and bad shares of the month's dreams. setupData creates the model and an adapter
 * over the shared datas list. It then calls initViews, which labels the months, fills the grid and
 * wires the navigation clicks. Each year or month click replaces showDateEntity, clears datas and
 * calls refreshGridView; that lays out 42 cells and then calls requestMonthlyData. Its reply goes
 * to manageDatas, which stamps dream types onto cells of the shown month, hands the list to the
 * adapter and sizes the three bars, while a ValueAnimator slides the grid in.
 */
package com.pelroria.dreamcircle.View;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Bean.DreamRecordsMonthlyBean;
import com.pelroria.dreamcircle.Model.Bean.DreamRecordsMonthlyEntity;
import com.pelroria.dreamcircle.Model.Bean.GridCalenderDateEntity;
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.DateUtil;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.View.Adapter.CalendarGridViewAdapter;
import com.pelroria.dreamcircle.Widget.CalendarGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * ButterKnife.bind in setupView fills the BindView fields, so setupView has to run before
 * setupData, whose chain through initViews and requestMonthlyData touches those views.
 */
public class CalenderDreamsActivity extends BaseActivity
{
    @BindView(R.id.layout_back)
    LinearLayout layout_back;

    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.layout_pre_year)
    RelativeLayout layout_pre_year;

    @BindView(R.id.layout_next_year)
    RelativeLayout layout_next_year;

    @BindView(R.id.tv_current_year)
    TextView tv_current_year;

    @BindView(R.id.layout_pre_month)
    RelativeLayout layout_pre_month;

    @BindView(R.id.tv_pre_month)
    TextView tv_pre_month;

    @BindView(R.id.layout_current_month)
    RelativeLayout layout_current_month;

    @BindView(R.id.tv_current_month)
    TextView tv_current_month;

    @BindView(R.id.layout_next_month)
    RelativeLayout layout_next_month;

    @BindView(R.id.tv_next_month)
    TextView tv_next_month;

    @BindView(R.id.grid_view_calender)
    CalendarGridView grid_view_calender;

    private CalendarGridViewAdapter calendarAdapter;
    /**
     * Six rows of seven columns give 42 cells, so each refresh appends exactly 42 entries to
     * datas.
     */
    private static final int ROWS = 6;

    private static final int COLUMNS = 7;

    private Calendar calendar;

    /**
     * The navigation handlers replace this entity rather than mutate it; refreshGridView,
     * requestMonthlyData and manageDatas read its year and month.
     */
    private GridCalenderDateEntity showDateEntity; //当前显示的月份

    private IDreamModel model; // 数据管理

    /**
     * These three are set only in initViews from the opening month; the month click handlers write
     * the labels directly and leave these fields as they were.
     */
    private int pre_month = 0;

    private int current_month = 0;

    private int next_month = 0;

    /**
     * refreshGridView appends to this list without clearing it, so every navigation handler clears
     * it first; manageDatas then writes dream types into the same entries.
     */
    private List<GridCalenderDateEntity> datas = new ArrayList<>();

    @BindView(R.id.layout_good_dream_percent)
    RelativeLayout layout_good_dream_percent;

    /**
     * Holds counts from the latest successful reply, and manageDatas divides by their sum; onError
     * and a nonzero reply code reset them to zero.
     */
    private int goodTypeCount;

    @BindView(R.id.layout_normal_dream_percent)
    LinearLayout layout_normal_dream_percent;

    private int commonTypeCount;

    @BindView(R.id.layout_bad_dream_percent)
    RelativeLayout layout_bad_dream_percent;

    private int badTypeCount;


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_calender_dreams;
    }

    @Override
    public void setupView()
    {
        // Binding has to come first, since the back listener and every later use of the annotated
        // fields need the views in place.
        ButterKnife.bind(this);

        layout_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes the screen through App's finishActivity, passing this activity.
                App.GetInstance().finishActivity(CalenderDreamsActivity.this);
            }
        });
    }

    @Override
    public void setupData()
    {
        // Model, calendar, shown month and adapter are all created before initViews, because
        // initViews ends in refreshGridView and requestMonthlyData, which use the model and the
        // adapter.
        model = new DreamModelImpl();

        calendar = Calendar.getInstance();
        // Calendar.MONTH counts January as 0, so the +1 stores months as 1 to 12, the range the
        // navigation handlers test against.
        showDateEntity = new GridCalenderDateEntity(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), DateUtil.getCurrentMonthDay());

        // The adapter gets the same datas list that refreshGridView fills, and later setDatas
        // calls pass that list again.
        calendarAdapter = new CalendarGridViewAdapter(this, datas);
        grid_view_calender.setAdapter(calendarAdapter);

        initViews();
    }

    /***
     * 初始化控件
     */
    private void initViews()
    {
        tv_current_year.setText("" + showDateEntity.getYear());
        current_month = showDateEntity.getMonth();
        // Neighbour months wrap around the year: month 1 shows 12 and 2, month 12 shows 11 and 1,
        // and any other month m shows m-1 and m+1, e.g. 5 shows 4 and 6.
        if (current_month == 1)
        {
            //当前是一月
            pre_month = 12;
            next_month = 2;
        }
        else if (current_month == 12)
        {
            //当前是十二月
            pre_month = 11;
            next_month = 1;
        }
        else
        {
            pre_month = current_month - 1;
            next_month = current_month+ 1;
        }

        tv_pre_month.setText("" + pre_month);
        tv_current_month.setText("" + current_month);
        tv_next_month.setText("" + next_month);

        // datas is still empty on this first call, so nothing needs clearing before it is filled.
        refreshGridView();

        layout_pre_year.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Moving a year keeps the same month and day, so only the year label changes.
                showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear() - 1, showDateEntity.getMonth(), showDateEntity.getDay());
                tv_current_year.setText("" + showDateEntity.getYear());
                datas.clear();
                refreshGridView();
                // Previous year and previous month slide the grid in from the right; next year and
                // next month use showAnimationToRight, which brings it in from the left.
                showAnimationToLeft();
            }
        });

        layout_next_year.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear() + 1, showDateEntity.getMonth(), showDateEntity.getDay());
                tv_current_year.setText("" + showDateEntity.getYear());
                datas.clear();
                refreshGridView();
                showAnimationToRight();
            }
        });

        layout_pre_month.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Going back from January crosses into December of the previous year, the only
                // backward case that changes the year label; every branch sets the day to 1.
                if (showDateEntity.getMonth() == 1)
                {
                    //当前月是1月 前一个月是去年的12月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear() - 1, 12, 1);
                    tv_current_year.setText("" + showDateEntity.getYear());
                    tv_pre_month.setText("" + (showDateEntity.getMonth() - 1));
                    tv_current_month.setText("" + showDateEntity.getMonth());
                    tv_next_month.setText("1");
                    datas.clear();
                    refreshGridView();
                }
                else if (showDateEntity.getMonth() == 2)
                {
                    //当前月是2月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear(), 1, 1);
                    // Moving back from February lands on January, whose neighbours are written as
                    // fixed text, 12 and 2, since m-1 would give 0.
                    tv_pre_month.setText("12");
                    tv_current_month.setText("1");
                    tv_next_month.setText("2");
                    datas.clear();
                    refreshGridView();
                }
                else if (showDateEntity.getMonth() == 12)
                {
                    //当前月份是12月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear(), 11, 1);
                    tv_pre_month.setText("" + (showDateEntity.getMonth() - 1));
                    tv_current_month.setText("11");
                    tv_next_month.setText("12");
                    datas.clear();
                    refreshGridView();
                }
                else
                {
                    //当前月份是 3 - 11月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear(), (showDateEntity.getMonth() - 1), 1);
                    // Months 3 to 11 step back without leaving 1-12: from 7 the entity becomes 6
                    // and the labels read 5, 6 and 7.
                    tv_pre_month.setText("" + (showDateEntity.getMonth() - 1));
                    tv_current_month.setText("" + showDateEntity.getMonth());
                    tv_next_month.setText("" + (showDateEntity.getMonth() + 1));
                    datas.clear();
                    refreshGridView();
                }
                showAnimationToLeft();
            }
        });

        layout_next_month.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Forward moves mirror the backward ones: November and December get their own
                // branches because the label after 12 must read 1, and only December rolls the
                // year.
                if (showDateEntity.getMonth() == 1)
                {
                    //当前月份是1月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear(), 2, 1);
                    tv_pre_month.setText("" + (showDateEntity.getMonth() - 1));
                    tv_current_month.setText("" + showDateEntity.getMonth());
                    tv_next_month.setText("" + (showDateEntity.getMonth() + 1));
                    datas.clear();
                    refreshGridView();
                }
                else if (showDateEntity.getMonth() == 11)
                {
                    //当前月份是11月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear(), 12, 1);
                    tv_pre_month.setText("11");
                    tv_current_month.setText("12");
                    tv_next_month.setText("1");
                    datas.clear();
                    refreshGridView();
                }
                else if (showDateEntity.getMonth() == 12)
                {
                    //当前月份是12月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear() + 1, 1, 1);
                    tv_current_year.setText("" + showDateEntity.getYear());
                    tv_pre_month.setText("12");
                    tv_current_month.setText("" + showDateEntity.getMonth());
                    tv_next_month.setText("" + (showDateEntity.getMonth() + 1));
                    datas.clear();
                    refreshGridView();
                }
                else
                {
                    //当前月份是 2 - 10月
                    showDateEntity = new GridCalenderDateEntity(showDateEntity.getYear(), (showDateEntity.getMonth() + 1), 1);
                    // Months 2 to 10 step to 3 to 11, so m-1 and m+1 stay inside 1-12; from 4 the
                    // labels read 4, 5 and 6.
                    tv_pre_month.setText("" + (showDateEntity.getMonth() - 1));
                    tv_current_month.setText("" + showDateEntity.getMonth());
                    tv_next_month.setText("" + (showDateEntity.getMonth() + 1));
                    datas.clear();
                    refreshGridView();
                }
                showAnimationToRight();
            }
        });
    }

    /**
     * 刷新日历格子
     */
    private void refreshGridView()
    {
        // The previous month's length fills the leading cells backwards, the shown month's length
        // sets how many cells count up from 1, and the first weekday is the cell index where day 1
        // lands.
        int preMonthDays = DateUtil.getMonthDays(showDateEntity.getYear(), showDateEntity.getMonth() - 1); //获取当前月份的上一个月天数
        int currentMonthDays = DateUtil.getMonthDays(showDateEntity.getYear(), showDateEntity.getMonth());//获取当前月份天数
        int currentMonthFirstDayOfWeek = DateUtil.getWeekDayFromDate(showDateEntity.getYear(), showDateEntity.getMonth());//获取当前月份第一天是星期几

        int counter = 0;
        for (int i = 0; i < ROWS; i++)
        {
            for (int j = 0; j < COLUMNS; j++)
            {
                // cell runs 0 to 41 row by row; the three conditions below never overlap, so each
                // cell adds exactly one entry.
                int cell = j + (i * COLUMNS);

                // Leading cells count back to the previous month's last day: with day 1 on cell 3
                // and a 31-day previous month, cells 0, 1 and 2 get 29, 30 and 31.
                if (cell < currentMonthFirstDayOfWeek)
                {
                    //上个月的天数
                    GridCalenderDateEntity gridDateData = new GridCalenderDateEntity(showDateEntity.getYear(), showDateEntity.getMonth() - 1, preMonthDays - (currentMonthFirstDayOfWeek - cell - 1));
                    datas.add(gridDateData);
                }

                // Only these cells are flagged as current month, and counter numbers them 1 up to
                // currentMonthDays in order.
                if (cell >= currentMonthFirstDayOfWeek && cell < currentMonthFirstDayOfWeek + currentMonthDays)
                {
                    //当前月的天数
                    counter++;
                    GridCalenderDateEntity gridDateData = new GridCalenderDateEntity(showDateEntity.getYear(), showDateEntity.getMonth(), counter);
                    gridDateData.setCurrentMonth(true);
                    datas.add(gridDateData);
                }

                // Trailing cells restart at 1: with day 1 on cell 3 and a 30-day month, cell 33
                // gets 33 - 3 - 30 + 1 = 1 and cell 41 gets 9.
                if (cell >= currentMonthFirstDayOfWeek + currentMonthDays)
                {
                    //下个月的天数
                    GridCalenderDateEntity gridDateData = new GridCalenderDateEntity(showDateEntity.getYear(), showDateEntity.getMonth() + 1, cell - currentMonthFirstDayOfWeek - currentMonthDays + 1);
                    datas.add(gridDateData);
                }
            }
        }

        // The request runs after the grid is rebuilt, so manageDatas stamps types onto the fresh
        // entries.
        requestMonthlyData();
    }

    /***
     * 本月的记录情况
     */
    private Subscription monthlySubscription;

    /**
     * Every outcome hands datas to the adapter, with dream types only on success, and either sizes
     * or hides the three bars.
     */
    private void requestMonthlyData()
    {
        // Year and month are sent as decimal strings, with the month as 1-12 and no padding. A
        // request for a month no longer shown is dropped, so its late reply marks nothing.
        if (monthlySubscription != null)
        {
            monthlySubscription.unsubscribe();
        }
        monthlySubscription = model.RequestDreamRecordsMonthly("" + showDateEntity.getYear(), "" + showDateEntity.getMonth())
                .compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<DreamRecordsMonthlyBean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // On failure the grid is still shown, just without dream types, and the bars are
                // hidden with counts reset to zero.
                calendarAdapter.setDatas(datas);

                layout_good_dream_percent.setVisibility(View.GONE);
                layout_normal_dream_percent.setVisibility(View.GONE);
                layout_bad_dream_percent.setVisibility(View.GONE);

                goodTypeCount = 0;
                badTypeCount = 0;
                commonTypeCount = 0;
            }

            @Override
            public void onNext(DreamRecordsMonthlyBean dreamRecordsMonthlyBean)
            {
                // Code 0 is the success case; any other code shows the reply's desc as a toast and
                // falls back to the same plain grid as onError.
                if (dreamRecordsMonthlyBean.getCode() == 0)
                {
                    // Counts are stored before manageDatas because it reads them to size the bars.
                    goodTypeCount = dreamRecordsMonthlyBean.getGoodTypeCount();
                    commonTypeCount = dreamRecordsMonthlyBean.getCommonTypeCount();
                    badTypeCount = dreamRecordsMonthlyBean.getBadTypeCount();

                    manageDatas(dreamRecordsMonthlyBean.getDreamRecord());
                }
                else
                {
                    ToastUtils.showShortToast(CalenderDreamsActivity.this, dreamRecordsMonthlyBean.getDesc());
                    calendarAdapter.setDatas(datas);

                    layout_good_dream_percent.setVisibility(View.GONE);
                    layout_normal_dream_percent.setVisibility(View.GONE);
                    layout_bad_dream_percent.setVisibility(View.GONE);

                    goodTypeCount = 0;
                    badTypeCount = 0;
                    commonTypeCount = 0;
                }
            }
        });
    }

    private void manageDatas(List<DreamRecordsMonthlyEntity> list)
    {
        // Maps day number, as text, to dream type. When a day appears twice the later entry wins,
        // and a null list leaves the map empty so no cell gets a type.
        HashMap<String, Integer> recordMaps = new HashMap<>();
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                recordMaps.put(list.get(i).getDay() + "", list.get(i).getDreamType());
            }
        }

        for (int i = 0; i < datas.size(); i++)
        {
            // The month check keeps padding cells from neighbouring months, which can share a day
            // number such as 1 or 30, from taking the shown month's types.
            if (recordMaps.containsKey(datas.get(i).getDay() + "") && datas.get(i).getMonth() == showDateEntity.getMonth())
            {
                datas.get(i).setDreamType(recordMaps.get(datas.get(i).getDay() + ""));
            }
        }

        calendarAdapter.setDatas(datas);

        //计算百分比
        double totalDreamCount = (goodTypeCount + commonTypeCount + badTypeCount);
        // A zero total hides all bars and also keeps the divisions below from dividing by zero.
        if (totalDreamCount == 0)
        {
            layout_good_dream_percent.setVisibility(View.GONE);
            layout_normal_dream_percent.setVisibility(View.GONE);
            layout_bad_dream_percent.setVisibility(View.GONE);
        }
        else
        {
            // Counts 2, 1 and 1 give shares 0.5, 0.25 and 0.25. Each bar's width is its share of
            // the screen width less 30 dp, cast down to int, e.g. 495, 247 and 247 px on a 1080 px
            // screen where 30 dp is 90 px.
            double percent_good = goodTypeCount / totalDreamCount;
            double percent_comon = commonTypeCount / totalDreamCount;
            double percent_bad = badTypeCount / totalDreamCount;

            // A bar is shown only for a share above zero, so a type with no dreams takes no space.
            if (percent_good > 0)
            {
                layout_good_dream_percent.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_good_dream_percent.setVisibility(View.GONE);
            }

            if (percent_comon > 0)
            {
                layout_normal_dream_percent.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_normal_dream_percent.setVisibility(View.GONE);
            }

            if (percent_bad > 0)
            {
                layout_bad_dream_percent.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_bad_dream_percent.setVisibility(View.GONE);
            }

            //计算view的宽度
            layout_good_dream_percent.getLayoutParams().width = (int) ((DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(this, 30)) * percent_good);
            layout_normal_dream_percent.getLayoutParams().width = (int) ((DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(this, 30)) * percent_comon);
            layout_bad_dream_percent.getLayoutParams().width = (int) ((DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(this, 30)) * percent_bad);

            // Changing the LayoutParams width does not re-measure the view by itself;
            // requestLayout makes the new widths apply.
            layout_good_dream_percent.requestLayout();
            layout_normal_dream_percent.requestLayout();
            layout_bad_dream_percent.requestLayout();
        }
    }

    /**
     * 进入动画
     * 从左到右展示
     */
    private void showAnimationToRight()
    {
        // Animates a value from 0 to 1 over 800 ms and moves the grid's x from minus the display
        // width to 0, so it slides in from the left; at fraction 0.5, x is minus half the width.
        ValueAnimator showCalendarAnimation = ValueAnimator.ofFloat(0, 1).setDuration(800);
        showCalendarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                float fraction = (float) valueAnimator.getAnimatedValue();

                grid_view_calender.setX(DisplayUtil.GetDisplayWidth() * fraction - DisplayUtil.GetDisplayWidth());
            }
        });
        showCalendarAnimation.start();
    }

    /**
     * 进入动画
     * 从右到左展示
     */
    private void showAnimationToLeft()
    {
        // Mirror of showAnimationToRight: x goes from the display width down to 0, so the grid
        // enters from the right, sitting three quarters of the width to the right at fraction
        // 0.25.
        ValueAnimator showCalendarAnimation = ValueAnimator.ofFloat(0, 1).setDuration(800);
        showCalendarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                float fraction = (float) valueAnimator.getAnimatedValue();

                grid_view_calender.setX(DisplayUtil.GetDisplayWidth() - DisplayUtil.GetDisplayWidth() * fraction);
            }
        });
        showCalendarAnimation.start();
    }

}
