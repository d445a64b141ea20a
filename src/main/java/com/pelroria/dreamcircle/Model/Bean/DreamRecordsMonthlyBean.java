/*
 * Calendar query result extending BaseBean, made of the per-day records of one month plus three
 * tallies of good, bad and common dream types. The counts are separate ints set independently of
 * the list, so nothing here recomputes them or checks them against dreamRecord.
 */
package com.pelroria.dreamcircle.Model.Bean;

import java.util.List;

/**
 * 描述      日历查询梦境
 */
public class DreamRecordsMonthlyBean extends BaseBean {

    private List<DreamRecordsMonthlyEntity> dreamRecord; // 返回的是一个月内每天的梦境类型
    /**
     * Int counters read 0 when never set, so a month without data reports zero for each type.
     */
    private int goodTypeCount;
    private int badTypeCount;
    private int commonTypeCount;

    public List<DreamRecordsMonthlyEntity> getDreamRecord() {
        return dreamRecord;
    }

    public void setDreamRecord(List<DreamRecordsMonthlyEntity> dreamRecord) {
        this.dreamRecord = dreamRecord;
    }

    public int getGoodTypeCount() {
        return goodTypeCount;
    }

    public void setGoodTypeCount(int goodTypeCount) {
        this.goodTypeCount = goodTypeCount;
    }

    public int getBadTypeCount() {
        return badTypeCount;
    }

    public void setBadTypeCount(int badTypeCount) {
        this.badTypeCount = badTypeCount;
    }

    public int getCommonTypeCount() {
        return commonTypeCount;
    }

    public void setCommonTypeCount(int commonTypeCount) {
        this.commonTypeCount = commonTypeCount;
    }
}
