/*
 * Each method adds a "task" key to the caller's HashMap and forwards it to the matching
 * UserService call from the ServiceFactory singleton. The verification-code requests also add
 * "type" and "countryCode". Because the caller's map is changed in place, any earlier value under
 * those keys is overwritten, and reusing one map across calls carries them forward. The multipart
 * methods pass their maps through untouched.
 */
package com.pelroria.dreamcircle.Model.Impl;

import com.pelroria.dreamcircle.Api.UserService;
import com.pelroria.dreamcircle.Model.Bean.AnonymousResponseBean;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.UserInfoBean;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Utils.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class UserModelImpl implements IUserModel {

    @Override
    public Observable<AnonymousResponseBean> CreateAnonymousUser(HashMap<String, String> params) {
        // This writes into the caller's own map rather than a copy.
        params.put("task", "deviceRegister");
        return ServiceFactory.GetInstance().createService(UserService.class).CreateAnonymousUser(params);
    }

    @Override
    public Observable<BaseBean> GetVerificationCode(HashMap<String, String> params) {
        params.put("task", "sendVerification");
        params.put("type", "register");
        params.put("countryCode", "+86");
        // The registration flavour of sendVerification differs from the login and bind variants
        // only in its "type" value.
        return ServiceFactory.GetInstance().createService(UserService.class).GetVerificationCode(params);
    }

    @Override
    public Observable<BaseBean> GetVerificationCodeLogin(HashMap<String, String> params) {
        params.put("task", "sendVerification");
        params.put("type", "mobileLogin");
        params.put("countryCode", "+86");
        // This calls the same service method as GetVerificationCode; only type = "mobileLogin"
        // tells the server which flow the code is for.
        return ServiceFactory.GetInstance().createService(UserService.class).GetVerificationCode(params);
    }


    @Override
    public Observable<AnonymousResponseBean> PhoneLogin(HashMap<String, String> params) {
        params.put("task", "mobileLogin");
        return ServiceFactory.GetInstance().createService(UserService.class).PhoneLogin(params);
    }

    @Override
    public Observable<BaseBean> CompleteUserInfo(Map<String, RequestBody> params) {
        // The multipart map is forwarded without a task key, so the caller must supply every part.
        return ServiceFactory.GetInstance().createService(UserService.class).CompleteUserInfo(params);
    }

    @Override
    public Observable<BaseBean> BindUserPhone(HashMap<String, String> params) {
        params.put("task", "bindMobile");
        return ServiceFactory.GetInstance().createService(UserService.class).BindUserPhone(params);
    }

    @Override
    public Observable<BaseBean> BindUserPhoneTest(HashMap<String, String> params) {
        params.put("task", "bindMobileTest");
        return ServiceFactory.GetInstance().createService(UserService.class).BindUserPhoneTest(params);
    }

    @Override
    public Observable<BaseBean> GetVerificationCodeBind(HashMap<String, String> params) {
        params.put("task", "sendVerification");
        params.put("type", "bind");
        params.put("countryCode", "+86");
        // This is a third use of the shared verification endpoint, marked type = "bind".
        return ServiceFactory.GetInstance().createService(UserService.class).GetVerificationCode(params);
    }

    @Override
    public Observable<AnonymousResponseBean> wechatLogin(Map<String, RequestBody> params) {
        // Like CompleteUserInfo, the map is forwarded as built by the caller.
        return ServiceFactory.GetInstance().createService(UserService.class).wechatLogin(params);
    }

    @Override
    public Observable<BaseBean> BindWechat(String unionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "bindWx");
        // The union id is the only field besides the task.
        params.put("wxUnionId", unionId);

        return ServiceFactory.GetInstance().createService(UserService.class).BindWechat(params);

    }

    /**
     * 用户token验证接口
     *
     * @return
     */
    @Override
    public Observable<BaseBean> TestTokenValidate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("task", "testToken");
        // The server checks the token without any body fields, so it must come from outside this
        // map.
        return ServiceFactory.GetInstance().createService(UserService.class).TestTokenValidate(params);
    }

    @Override
    public Observable<UserInfoBean> RequestUserInfo() {

        HashMap<String, String> params = new HashMap<>();
        params.put("task", "queryUserInfo");
        return ServiceFactory.GetInstance().createService(UserService.class).RequestUserInfo(params);
    }

    @Override
    public Observable<AnonymousResponseBean> CreatePhoneUserAccount(HashMap<String, String> params) {
        // The caller's map is tagged with mobileRegister before it is sent.
        params.put("task", "mobileRegister");
        return ServiceFactory.GetInstance().createService(UserService.class).CreatePhoneUserAccount(params);
    }


}
