/*
 * Declares the dream, record, tag, talk and ads calls as Retrofit methods, each returning an
 * RxJava 1 Observable of the parsed answer. Every path is ".", which Retrofit resolves against the
 * base URL, so each call reaches the base address itself. Nothing is sent until the Observable is
 * subscribed. Callers build the whole parameter map, because these methods add no fields of their
 * own.
 */
package com.pelroria.dreamcircle.Api;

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

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * Every call is a POST to the service's one address; the "task" field picks the operation.
 */
public interface DreamService {

    /**
     * Multipart: each map entry becomes a part named by its key, and the RequestBody supplies both
     * the content and its media type, so this call can carry file data that a form field cannot.
     */
    @Multipart
    @POST(".")
    Observable<BaseBean> RecordDream(@PartMap Map<String, RequestBody> params);

    /**
     * Form-encoded: each map entry becomes one URL-encoded field, and Retrofit rejects a null key
     * or value in the map.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<SelfSimpleDreamRecordsBean> SelfSimpleDreamRecords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<DreamDetailBean> DreamRecordDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> PostDreamComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<DreamLabelDetailBean> RequestDreamLabelDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<DreamRecordsMonthlyBean> RequestDreamRecordsMonthly(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<DreamCircleFriendsBean> RequestDreamCircleRecords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> DeleteDreamCircleById(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> LikeDreamCircleRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<DreamCircleUserRecordsBean> RequestUserDreamRecord(@FieldMap Map<String, String> params);

    /**
     * Returns the same answer type as RequestUserDreamRecord, so one parsing path serves both the
     * per-user list and the per-day list.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<DreamCircleUserRecordsBean> RequestDreamRecordByDay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<SolveDreamBean> RequestSolveDreamRecordTalk(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> PostDreamRecordTalk(@FieldMap Map<String, String> params);

    /**
     * Shares DreamLabelBean with RequestDreamLabel, so only the fields sent separate a keyword
     * search from a page of tags.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<DreamLabelBean> QueryTagsByKeyWords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<DreamLabelBean> RequestDreamLabel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<AdsArticleBean> RequestMainPageAds(@FieldMap Map<String, String> params);

}
