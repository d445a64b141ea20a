/*
 * Typed form of DreamService. Each method takes named arguments where DreamService takes a raw
 * field map, and returns the same Observable answer type, so an implementation must turn these
 * arguments into map entries. Only RecordDream still takes a multipart map as it is.
 */
package com.pelroria.dreamcircle.Model;

import com.pelroria.dreamcircle.Model.Bean.AdsArticleBean;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.DreamCircleFriendsBean;
import com.pelroria.dreamcircle.Model.Bean.DreamCircleUserRecordsBean;
import com.pelroria.dreamcircle.Model.Bean.DreamDetailBean;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelBean;
import com.pelroria.dreamcircle.Model.Bean.DreamLabelDetailBean;
import com.pelroria.dreamcircle.Model.Bean.DreamRecordsMonthlyBean;
import com.pelroria.dreamcircle.Model.Bean.SelfSimpleDreamRecordsBean;
import com.pelroria.dreamcircle.Model.Bean.SolveDreamBean;
import java.util.HashMap;
import java.util.Map;
import okhttp3.RequestBody;
import rx.Observable;

public interface IDreamModel {

    Observable<BaseBean> RecordDream(Map<String, RequestBody> params);

    /**
     * The page is an int here and in RequestDreamCircleRecords and RequestUserDreamRecord, but a
     * String in RequestDreamLabel.
     */
    Observable<SelfSimpleDreamRecordsBean> SelfSimpleDreamRecords(int page_index);

    Observable<DreamDetailBean> DreamRecordDetail(String dreamId);

    Observable<BaseBean> PostDreamComment(String comments, String dreamId);

    Observable<DreamLabelDetailBean> RequestDreamLabelDetail(String tagId, String tagName);

    Observable<DreamRecordsMonthlyBean> RequestDreamRecordsMonthly(String year, String month);

    Observable<DreamCircleFriendsBean> RequestDreamCircleRecords(int page_index);

    Observable<BaseBean> DeleteDreamCircleById(String dreamId);

    Observable<BaseBean> LikeDreamCircleRecord(String dreamId);

    Observable<DreamCircleUserRecordsBean> RequestUserDreamRecord(String userId, int pageNum);

    /**
     * day is a single string; GridCalenderDateEntity.toString produces one in yyyy-MM-dd form.
     */
    Observable<DreamCircleUserRecordsBean> RequestDreamRecordByDay(String day);

    Observable<SolveDreamBean> RequestSolveDreamRecordTalk(String dreamId, String pre_anchor, String last_anchor);

    Observable<BaseBean> PostDreamRecordTalk(String dreamId, String content);

    Observable<DreamLabelBean> QueryTagsByKeyWords(String keywords);

    Observable<DreamLabelBean> RequestDreamLabel(String pageNum);

    /**
     * Takes no arguments, so any field the call needs must come from the implementation.
     */
    Observable<AdsArticleBean> RequestMainPageAds();

}
