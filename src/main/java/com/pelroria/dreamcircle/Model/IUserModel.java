/*
 * Typed form of UserService, with form fields passed as a HashMap and multipart parts as a Map of
 * RequestBody. It adds GetVerificationCodeLogin and GetVerificationCodeBind, which UserService
 * lacks. BindWechat, TestTokenValidate and RequestUserInfo take no map, so their fields must come
 * from the implementation.
 */
package com.pelroria.dreamcircle.Model;

import com.pelroria.dreamcircle.Model.Bean.AnonymousResponseBean;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.UserInfoBean;
import java.util.HashMap;
import java.util.Map;
import okhttp3.RequestBody;
import rx.Observable;

public interface IUserModel {

    Observable<AnonymousResponseBean> CreateAnonymousUser(HashMap<String, String> params);

    /**
     * The three verification code calls share one answer type, BaseBean, and one HashMap shape.
     */
    Observable<BaseBean> GetVerificationCode(HashMap<String, String> params);

    Observable<BaseBean> GetVerificationCodeLogin(HashMap<String, String> params);

    Observable<AnonymousResponseBean> PhoneLogin(HashMap<String, String> params);

    Observable<BaseBean> CompleteUserInfo(Map<String, RequestBody> params);

    Observable<BaseBean> BindUserPhone(HashMap<String, String> params);

    Observable<BaseBean> BindUserPhoneTest(HashMap<String, String> params);

    Observable<BaseBean> GetVerificationCodeBind(HashMap<String, String> params);

    Observable<AnonymousResponseBean> wechatLogin(Map<String, RequestBody> params);

    Observable<BaseBean> BindWechat(String unionId);

    Observable<BaseBean> TestTokenValidate();

    Observable<UserInfoBean> RequestUserInfo();

    Observable<AnonymousResponseBean> CreatePhoneUserAccount(HashMap<String, String> params);

}
