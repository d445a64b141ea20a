/*
 * Offers the entry choices for a user with no saved session: phone registration, phone login, an
 * anonymous account, or WeChat login. WeChat login starts with an auth request sent through the
 * SDK. When the activity later resumes with a code in Constants.WECHAT_LOGIN_CODE, one Rx chain
 * trades the code for an access token, fetches the profile, saves the head image to a file and
 * posts the profile to the app's own wechatLogin call. Profile values are kept in fields so that
 * later chain steps and the success callback can read them. On success the user id and token are
 * saved and the user goes to the main screen, or to profile completion for a new WeChat user.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.AnonymousResponseBean;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.WechatAccessEntity;
import com.pelroria.dreamcircle.Model.Bean.WechatUserInfoEntity;
import com.pelroria.dreamcircle.Model.IExternalModel;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.ExternalModelImpl;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.DeviceUtils;
import com.pelroria.dreamcircle.Utils.DownloadUtils;
import com.pelroria.dreamcircle.Utils.MD5Utils;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.RetrofitUploadFileParameterBuilder;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class DeviceRegisterActivity extends BaseActivity {

    /**
     * Profile values are filled by the user-info step of the WeChat chain and read by later steps
     * and the success callback. Until that step runs they keep these defaults.
     */
    private String wechatHeadImg = "";

    private String wechatNickName = "";

    /**
     * Gender code from the profile: 1 maps to boy, 2 maps to girl, and anything else, including
     * this -2 default, maps to secret.
     */
    private int wechatSex = -2;

    private String unionId = "";

    private IUserModel userModel;

    private IExternalModel externalModel;

    /**
     * SDK handle created in setupData; wechatLoginin needs it set before it can send the auth
     * request.
     */
    private IWXAPI api;

    /**
     * File holding the saved head image, or null when writing it failed; its path is passed to the
     * profile completion screen.
     */
    private File avasterFile;

    private DownloadUtils downloadUtils;

    @BindView(R.id.tv_register)
    TextView tv_register;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.layout_anonymous)
    LinearLayout layout_anonymous;

    @BindView(R.id.layout_wechat_login)
    LinearLayout layout_wechat_login;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_register;
    }

    @Override
    public void setupView() {
        // Binding comes first so the annotated view fields and the doClick handler are wired
        // before anything uses them.
        ButterKnife.bind(this);
        userModel = new UserModelImpl();
        externalModel = new ExternalModelImpl();
        downloadUtils = new DownloadUtils();
    }

    @Override
    public void setupData() {
        // The auth request sent later in wechatLoginin goes through this instance, registered
        // under the app id.
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPID, false);
        api.registerApp(Constants.WEIXIN_APPID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved token and user id mean a session exists, so this screen is skipped for the main
        // one. Otherwise a non-empty login code starts the profile exchange; this class only ever
        // clears that code.
        if (!TextUtils.isEmpty(PreferenceUtils.GetUserToken()) && !TextUtils.isEmpty(PreferenceUtils.GetUserId())) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            App.GetInstance().finishActivity(this);
        } else if (!TextUtils.isEmpty(Constants.WECHAT_LOGIN_CODE)) {
            showProgress();
            doRequestWechatInfo();
        }
    }

    /**
     * Writes the bytes to a PNG named by the current time in milliseconds, e.g. 1500000000000.png,
     * under a dreamcircle folder on external storage, and keeps the file in avasterFile. Any
     * exception, including one from null bytes, is caught and leaves avasterFile null.
     */
    private void bytes2File(final byte[] bytes) {
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/dreamcircle");
            // The mkdirs result is ignored; it returns false when the folder already exists, and
            // the code goes on either way.
            myDir.mkdirs();
            String fname = new Date().getTime() + ".png";
            avasterFile = new File(myDir, fname);
            // A file left with the same millisecond name is deleted and recreated rather than
            // appended to.
            if (avasterFile.exists()) {
                avasterFile.delete();
            }
            avasterFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(avasterFile)) {
                fos.write(bytes, 0, bytes.length);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A head image that could not be written is not handed on.
            avasterFile = null;
        }
    }

    /**
     * Each flatMap feeds the next: the code becomes a token, the token and openid fetch the
     * profile, the profile URL fetches the image bytes, and the bytes lead to the server login. An
     * error in any step skips the remaining steps and reaches the subscriber.
     */
    private void doRequestWechatInfo() {
        // The URL is built from the stored code before the next statement clears it, so this order
        // must stay.
        String request_url = Constants.WECHAT_API_URL + "sns/oauth2/access_token?appid=" + Constants.WEIXIN_APPID
                + "&secret=" + Constants.WEIXIN_APPSECRET
                + "&code=" + Constants.WECHAT_LOGIN_CODE
                + "&grant_type=authorization_code";
        // The code is spent on this request, so a resume while it runs does not send it again.
        Constants.WECHAT_LOGIN_CODE = "";
        externalModel.getExternalRequest(request_url).flatMap(new Func1<JsonObject, Observable<WechatAccessEntity>>() {
            @Override
            public Observable<WechatAccessEntity> call(JsonObject jsonObject) {
                String json_string = jsonObject.toString();
                // The token response is parsed through its string form; the access token and
                // openid it holds drive the profile request.
                WechatAccessEntity access = new Gson().fromJson(json_string, WechatAccessEntity.class);
                return Observable.just(access);
            }
        }).flatMap(new Func1<WechatAccessEntity, Observable<JsonObject>>() {
                       @Override
                       public Observable<JsonObject> call(WechatAccessEntity wechatAccessEntity) {
                           String request_info_url = Constants.WECHAT_API_URL + "sns/userinfo?access_token="
                                   + wechatAccessEntity.getAccess_token()
                                   + "&openid=" + wechatAccessEntity.getOpenid();
                           return externalModel.getExternalRequest(request_info_url);
                       }
                   }
        ).flatMap(new Func1<JsonObject, Observable<WechatUserInfoEntity>>() {
            @Override
            public Observable<WechatUserInfoEntity> call(JsonObject jsonObject) {
                String json_string = jsonObject.toString();
                WechatUserInfoEntity info = new Gson().fromJson(json_string, WechatUserInfoEntity.class);
                // These are stored in fields rather than passed along, because the download step,
                // the login parameters and the success callback read them later.
                wechatHeadImg = info.getHeadimgurl();
                wechatNickName = info.getNickname();
                wechatSex = info.getSex();
                unionId = info.getUnionid();
                return Observable.just(info);
            }
        }).flatMap(new Func1<WechatUserInfoEntity, Observable<byte[]>>() {
            @Override
            public Observable<byte[]> call(WechatUserInfoEntity wechatUserInfoEntity) {

                // Reads the field set in the previous step rather than the passed entity; both
                // hold the same URL at this point.
                return downloadUtils.downloadIamge(wechatHeadImg);
            }
        }).flatMap(new Func1<byte[], Observable<AnonymousResponseBean>>() {
            @Override
            public Observable<AnonymousResponseBean> call(byte[] bytes) {
                // The file is written before the request is built so the success callback can pass
                // its path on; a failed write only leaves that path null.
                bytes2File(bytes);
                //boy, girl, secret
                String sex;
                if (wechatSex == 1) {
                    sex = "boy";
                } else if (wechatSex == 2) {
                    sex = "girl";
                } else {
                    sex = "secret";
                }
                RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
                // verify is the MD5 of a fixed prefix followed by the union id; the anonymous path
                // signs its device id the same way.
                Map<String, RequestBody> params = RetrofitUploadFileParameterBuilder.newBuilder()
                        .addParameter("wxUnionId", unionId)
                        .addParameter("wxUserName", wechatNickName)
                        .addParameter("wxHeadImg", wechatHeadImg)
                        .addParameter("task", "wxLogin")
                        .addParameter("verify", MD5Utils.GetMD5Value("sendVerificationDreamSecurityData" + unionId))
                        .addParameter("f", "android")
                        .addParameter("sex", sex)
                        .addParameter("language", "zh_cn")
                        .addParameter("countryCode", "+86")
                        .addParameter("version", DeviceUtils.getVersionName())
                        .bulider();
                return userModel.wechatLogin(params);
            }
        }).compose(TransformUtils.<AnonymousResponseBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<AnonymousResponseBean>() {
                    // Saves the returned id and token, which onResume checks to skip this screen.
                    // An isNew of "y" sends the user to complete the profile, prefilled with the
                    // head image path, nickname and sex code; any other value goes to the main
                    // screen.
                    @Override
                    public void onSuccess(AnonymousResponseBean response) {
                        Constants.WECHAT_LOGIN_CODE = "";
                        hideProgress();
                        PreferenceUtils.SaveUserId(response.getUserId() + "");
                        PreferenceUtils.SaveUserToken(response.getToken());
                        if ("y".equals(response.getIsNew())) {
                            Intent intent = new Intent(DeviceRegisterActivity.this, CompleteUserInfoActivity.class);
                            intent.putExtra("key_wechat", true);
                            // Null is passed when the head image could not be saved.
                            intent.putExtra("key_wechat_header", avasterFile == null ? null : avasterFile.getPath());
                            intent.putExtra("key_wechat_nick", wechatNickName);
                            intent.putExtra("key_wechat_sex", wechatSex);
                            startActivity(intent);
                            App.GetInstance().finishActivity(DeviceRegisterActivity.this);
                        } else {
                            Intent intent = new Intent(DeviceRegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            App.GetInstance().finishActivity(DeviceRegisterActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        // After the server description is shown, the user can start WeChat login
                        // again from its button, because the code is empty.
                        Constants.WECHAT_LOGIN_CODE = "";
                        hideProgress();
                        ToastUtils.showShortToast(DeviceRegisterActivity.this, response.getDesc());
                    }
                });
    }

    /**
     * The binding class calls this for each of the four entry views, and the view id picks the
     * path.
     */
    @OnClick({R.id.tv_register, R.id.tv_login, R.id.layout_anonymous, R.id.layout_wechat_login})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                Intent intent = new Intent(DeviceRegisterActivity.this, PhoneRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login:
                Intent intent_login = new Intent(DeviceRegisterActivity.this, PhoneLoginActivity.class);
                startActivity(intent_login);
                break;
            case R.id.layout_wechat_login:
                wechatLoginin();
                break;
            case R.id.layout_anonymous:
                doCreateAnonymousUser();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the user-info scope. The result does not come back to this method; the activity
     * picks up the code from Constants.WECHAT_LOGIN_CODE in onResume.
     */
    private void wechatLoginin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login_state";
        api.sendReq(req);
    }

    /**
     * Each tap creates a new account keyed by a fresh random UUID as its device id, signed by the
     * MD5 of the fixed prefix plus that id.
     */
    private void doCreateAnonymousUser() {
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("deviceId", uuid);
        params.put("verify", MD5Utils.GetMD5Value("sendVerificationDreamSecurityData" + uuid));
        userModel.CreateAnonymousUser(params)
                .compose(TransformUtils.<AnonymousResponseBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<AnonymousResponseBean>() {
                    @Override
                    public void onSuccess(AnonymousResponseBean response) {
                        hideProgress();
                        // Saving the id and token lets onResume skip this screen the next time it
                        // runs.
                        PreferenceUtils.SaveUserId(response.getUserId());
                        PreferenceUtils.SaveUserToken(response.getToken());
                        Intent intent = new Intent(DeviceRegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        App.GetInstance().finishActivity(DeviceRegisterActivity.this);
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        ToastUtils.showShortToast(DeviceRegisterActivity.this, response.getDesc());
                    }
                });
    }
}
