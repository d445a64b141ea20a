/*
 * Each method turns its arguments into a parameter map for DreamService, which it gets from the
 * ServiceFactory singleton, and returns that call's Observable. Most maps carry a "task" key that
 * names the server operation, plus that operation's own fields. Numeric arguments are sent as
 * strings. Three methods already compose TransformUtils.defaultSchedulers() onto the result:
 * PostDreamRecordTalk, QueryTagsByKeyWords and RequestMainPageAds. The rest return the service
 * Observable untouched, so callers set up threading for those themselves.
 */
package com.pelroria.dreamcircle.Model.Impl;

import com.pelroria.dreamcircle.Api.DreamService;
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
import com.pelroria.dreamcircle.Model.IDreamModel;
import com.pelroria.dreamcircle.Utils.ServiceFactory;
import com.pelroria.dreamcircle.Utils.TransformUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class DreamModelImpl implements IDreamModel {

    /**
     * Api调用，返回梦境记录结果
     *
     * @param params
     * @return
     */
    @Override
    public Observable<BaseBean> RecordDream(Map<String, RequestBody> params) {
        // The multipart map goes through unchanged and no task key is added here, so the caller's
        // map must already hold every field the upload needs.
        return ServiceFactory.GetInstance().createService(DreamService.class).RecordDream(params);
    }

    /**
     * Api调用，返回简单梦境记录结果
     *
     * @param page_index
     * @return
     */
    @Override
    public Observable<SelfSimpleDreamRecordsBean> SelfSimpleDreamRecords(int page_index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryMyDreamList");
        // The page index becomes a string by concatenation, so 3 is sent as "3".
        params.put("pageNum", "" + page_index);

        // No scheduler transform is applied here, so the request runs on whatever threads the
        // caller's subscription sets up.
        return ServiceFactory.GetInstance().createService(DreamService.class).SelfSimpleDreamRecords(params);
    }

    @Override
    public Observable<DreamDetailBean> DreamRecordDetail(String dreamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryDreamRecordById");
        params.put("dreamId", dreamId);

        return ServiceFactory.GetInstance().createService(DreamService.class).DreamRecordDetail(params);
    }

    @Override
    public Observable<BaseBean> PostDreamComment(String comments, String dreamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "postDreamRecordComment");
        params.put("dreamId", dreamId);
        params.put("commentContent", comments);

        return ServiceFactory.GetInstance().createService(DreamService.class).PostDreamComment(params);
    }

    @Override
    public Observable<DreamLabelDetailBean> RequestDreamLabelDetail(String tagId, String tagName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryDreamResultByTag");
        params.put("tagId", tagId);
        // The tag is sent both by id and by name, and neither value is checked here.
        params.put("tagName", tagName);

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestDreamLabelDetail(params);
    }

    @Override
    public Observable<DreamRecordsMonthlyBean> RequestDreamRecordsMonthly(String year, String month) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryDreamRecordByMonth");
        params.put("year", year);
        // Year and month go out exactly as the caller formatted them, and nothing here pads or
        // validates them.
        params.put("month", month);

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestDreamRecordsMonthly(params);
    }

    /**
     * 根据页码获取朋友圈的梦境记录
     *
     * @return
     */
    @Override
    public Observable<DreamCircleFriendsBean> RequestDreamCircleRecords(int page_index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryDreamRecordCircle");
        params.put("pageNum", "" + page_index);

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestDreamCircleRecords(params);
    }

    @Override
    public Observable<BaseBean> DeleteDreamCircleById(String dreamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "deleteDreamRecord");
        // Concatenating with "" means a null dreamId is sent as the string "null", while the other
        // methods put the raw value.
        params.put("dreamId", "" + dreamId);

        return ServiceFactory.GetInstance().createService(DreamService.class).DeleteDreamCircleById(params);
    }

    @Override
    public Observable<BaseBean> LikeDreamCircleRecord(String dreamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "likeDreamRecord");
        params.put("dreamId", dreamId);

        return ServiceFactory.GetInstance().createService(DreamService.class).LikeDreamCircleRecord(params);
    }

    @Override
    public Observable<DreamCircleUserRecordsBean> RequestUserDreamRecord(String userId, int pageNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryDreamRecordByUser");
        // The target user's id is sent under the key toUserId, alongside the page number.
        params.put("toUserId", userId);
        params.put("pageNum", "" + pageNum);

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestUserDreamRecord(params);
    }

    /**
     * 按日期获取梦境记录
     *
     * @param day
     * @return
     */
    @Override
    public Observable<DreamCircleUserRecordsBean> RequestDreamRecordByDay(String day) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryDreamRecordByDay");
        params.put("day", day);

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestDreamRecordByDay(params);
    }


    @Override
    public Observable<SolveDreamBean> RequestSolveDreamRecordTalk(String dreamId, String pre_anchor, String last_anchor) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryDreamRecordTalk");
        params.put("dreamId", dreamId);
        // The two anchors swap names on the way out: last_anchor is sent as lastId and pre_anchor
        // as firstId.
        params.put("lastId", last_anchor);
        params.put("firstId", pre_anchor);

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestSolveDreamRecordTalk(params);
    }


    @Override
    public Observable<BaseBean> PostDreamRecordTalk(String dreamId, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "postDreamRecordTalk");
        params.put("dreamId", dreamId);
        params.put("content", content);

        // This method already has the default schedulers composed on, unlike most of its
        // neighbours.
        return ServiceFactory.GetInstance().createService(DreamService.class).PostDreamRecordTalk(params).compose(TransformUtils.<BaseBean>defaultSchedulers());
    }

    @Override
    public Observable<DreamLabelBean> QueryTagsByKeyWords(String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryTagsByKeyWords");
        params.put("keyWords", keywords);

        return ServiceFactory.GetInstance().createService(DreamService.class).QueryTagsByKeyWords(params).compose(TransformUtils.<DreamLabelBean>defaultSchedulers());
    }

    @Override
    public Observable<DreamLabelBean> RequestDreamLabel(String pageNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryRandomTags");
        // Unlike the other paged requests, this one takes pageNum as a ready-made string.
        params.put("pageNum", pageNum);

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestDreamLabel(params);

    }

    @Override
    public Observable<AdsArticleBean> RequestMainPageAds() {
        HashMap<String, String> params = new HashMap<>();
        // Only the task key is sent.
        params.put("task", "queryAd");

        return ServiceFactory.GetInstance().createService(DreamService.class).RequestMainPageAds(params).compose(TransformUtils.<AdsArticleBean>defaultSchedulers());
    }


}
