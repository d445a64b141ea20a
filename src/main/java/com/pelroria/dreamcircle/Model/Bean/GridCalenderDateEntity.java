/*
 * One cell of a month grid. Its date is fixed at construction, while currentMonth and dreamType
 * are set afterwards.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.Locale;

/**
 * 描述        日历中的一天
 */
public class GridCalenderDateEntity {

    private int year;
    private int month; // 1-12; 0 and 13 mark the neighbouring months' cells
    private int day;
    private boolean currentMonth;
    private int dreamType = -1; // -1 没有梦境, 0 普通, 1 好梦, 2 恶梦

    /**
     * Sets only the date; currentMonth starts false and dreamType starts at -1 until the setters
     * run.
     */
    public GridCalenderDateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public int getDreamType() {
        return dreamType;
    }

    public void setDreamType(int dreamType) {
        this.dreamType = dreamType;
    }

    /**
     * The day as queryDreamRecordByDay takes it, e.g. 2017-05-03.
     */
    @Override
    public String toString() {
        // Zero padding turns 2018, 11, 9 into 2018-11-09, and Locale.US keeps the digits ASCII
        // whatever the device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
