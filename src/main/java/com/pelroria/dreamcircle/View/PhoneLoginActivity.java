/*
 * Logs a user in with a phone number and a verification code, using the register layout. Tapping
 * the code button sends the number with an MD5 verify value; on success it starts a 60-step
 * countdown that keeps the button disabled until it completes. Confirm validates both fields and
 * posts them. On success it stores the returned user id and token, opens MainActivity and closes
 * this screen. Network calls go into requests and the countdown into subscription, and onDestroy
 * cancels both.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Bean.AnonymousResponseBean;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.MD5Utils;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.RxCountDown;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.imv_back)
    ImageView imv_back;
    @BindView(R.id.edt_phone_num)
    EditText edt_phone_num;
    @BindView(R.id.tv_get_register_code)
    TextView tv_get_register_code;
    @BindView(R.id.edt_validate_code)
    EditText edt_validate_code;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private IUserModel userModel;
    /**
     * The countdown is held apart from requests, so onDestroy stops it separately.
     */
    private Subscription subscription;
    // The pending code and login requests; they end with the screen.
    private CompositeSubscription requests = new CompositeSubscription();
    @Override
    public int getLayoutId() {
        // The register layout is reused, and setupView retitles it for login.
        return R.layout.activity_phone_register;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        tv_title.setText("登录");
    }

    @Override
    public void setupData() {
        userModel = new UserModelImpl();
    }

    /**
     * Checks the phone field before the code field and shows a toast only for the first empty one.
     * It returns true only when both fields have text.
     */
    private boolean validate() {
        boolean result = false;
        if (TextUtils.isEmpty(edt_phone_num.getText().toString()))
            ToastUtils.showShortToast(PhoneLoginActivity.this, "请输入手机号码");
        else if (TextUtils.isEmpty(edt_validate_code.getText().toString()))
            ToastUtils.showShortToast(PhoneLoginActivity.this, "请输入验证码");
        else
            result = true;
        return result;
    }

    @OnClick({R.id.imv_back, R.id.tv_get_register_code, R.id.tv_confirm})
    void doClicks(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                App.GetInstance().finishActivity(this);
                break;
            case R.id.tv_get_register_code:
                // The code request needs only the phone number, so only that field is checked
                // here.
                if (TextUtils.isEmpty(edt_phone_num.getText().toString()))
                    ToastUtils.showShortToast(PhoneLoginActivity.this, "请输入手机号码");
                else
                    getLoginCode();
                break;
            case R.id.tv_confirm:
                if (validate())
                    login();
                break;
        }
    }

    private void login() {
        // The typed code goes under verification and the number under mobile, exactly as entered.
        HashMap<String, String> params = new HashMap<>();
        params.put("verification", edt_validate_code.getText().toString());
        params.put("mobile", edt_phone_num.getText().toString());
        requests.add(userModel.PhoneLogin(params)
                .compose(TransformUtils.defaultSchedulers())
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
                        // String concatenation turns the id into text for storage; for example, 42
                        // becomes "42".
                        PreferenceUtils.SaveUserId(response.getUserId() + "");
                        PreferenceUtils.SaveUserToken(response.getToken());
                        Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing right after startActivity leaves MainActivity in place of the
                        // login screen.
                        App.GetInstance().finishActivity(PhoneLoginActivity.this);
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        ToastUtils.showShortToast(PhoneLoginActivity.this, response.getDesc());
                    }
                }));
    }

    private void getLoginCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", edt_phone_num.getText().toString());
        // Request signature: MD5 of the shared secret followed by the phone number
        params.put("verify", MD5Utils.GetMD5Value("VERIFY_SECRET_PLACEHOLDER" + edt_phone_num.getText().toString()));
        requests.add(userModel.GetVerificationCodeLogin(params)
                .compose(TransformUtils.defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new CommonSubscriber<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // The countdown starts only after the server accepts the code request, so
                        // a failed send leaves the button usable.
                        subscription = RxCountDown.countdown(60)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // The button is disabled as soon as the countdown is
                                        // subscribed, so more taps cannot request another code
                                        // while it runs.
                                        tv_get_register_code.setEnabled(false);
                                    }
                                })
                                .subscribe(new Subscriber<Integer>() {
                                    @Override
                                    public void onCompleted() {
                                        // On completion the button is enabled again and its label
                                        // is restored.
                                        tv_get_register_code.setEnabled(true);
                                        tv_get_register_code.setText("发送");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error the button is enabled again but keeps the last
                                        // countdown text.
                                        tv_get_register_code.setEnabled(true);
                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        // Each emitted value is shown with an S suffix; for
                                        // example, 42 shows as 42S.
                                        tv_get_register_code.setText(integer + "S");
                                    }
                                });
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        ToastUtils.showShortToast(PhoneLoginActivity.this, response.getDesc());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // subscription stays null until a code request first succeeds.
        if(subscription != null){
            subscription.unsubscribe();
        }
        // After unsubscribe, any later add to this CompositeSubscription is unsubscribed at once,
        // so a late callback cannot leave a request running.
        requests.unsubscribe();
        super.onDestroy();
    }


}
