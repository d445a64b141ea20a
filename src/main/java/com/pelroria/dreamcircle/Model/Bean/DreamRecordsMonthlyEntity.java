/*
 * One calendar cell pairing a day value with a dream type; both are ints, so an unset entry reads
 * as day 0 and type 0 under the codes noted on the fields.
 */
package com.pelroria.dreamcircle.Model.Bean;

/**
 * 描述        梦境日历
 */
public class DreamRecordsMonthlyEntity {

    private int day; // 1-31, 0代表本月没有梦境记录, -1 代表本月的梦境解梦失败
    private int dreamType; // 0 为普通，1 为好梦，2 为恶梦

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDreamType() {
        return dreamType;
    }

    public void setDreamType(int dreamType) {
        this.dreamType = dreamType;
    }
}
