/*
 * Declares the account calls: anonymous and phone accounts, verification codes, profile
 * completion, phone and WeChat binding, token checks and user info. As in DreamService, each call
 * posts to "." and returns an Observable that sends its request only when subscribed.
 */
package com.pelroria.dreamcircle.Api;

import com.pelroria.dreamcircle.Model.Bean.AnonymousResponseBean;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.UserInfoBean;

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
public interface UserService {

    /**
     * One of four calls that answer with AnonymousResponseBean, which carries the user id and
     * token besides code and desc.
     */
    @FormUrlEncoded
    @POST(".")
    Observable<AnonymousResponseBean> CreateAnonymousUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> GetVerificationCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<AnonymousResponseBean> PhoneLogin(@FieldMap Map<String, String> params);

    /**
     * Multipart, as is wechatLogin, so each map value is a RequestBody that sets its own content
     * type; every other call here sends plain form fields.
     */
    @Multipart
    @POST(".")
    Observable<BaseBean> CompleteUserInfo(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> BindUserPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> BindUserPhoneTest(@FieldMap Map<String, String> params);

    @Multipart
    @POST(".")
    Observable<AnonymousResponseBean> wechatLogin(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> BindWechat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<BaseBean> TestTokenValidate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<UserInfoBean> RequestUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Observable<AnonymousResponseBean> CreatePhoneUserAccount(@FieldMap Map<String, String> params);

}
