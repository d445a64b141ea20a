/*
 * Registers an account from a phone number and a verification code in two steps: it asks the
 * server to send a code to the number, then submits the number and code to create the account.
 * Clicks reach doClick through the ButterKnife binding set up in setupView, and doClick checks
 * that the fields are not empty before calling getVerificationCode or CreatePhoneUserAccount. Both
 * requests go through userModel, so setupData must have run before any click. Each request is held
 * in the shared requests set, and the send-button countdown is held in subscription. onDestroy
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

import rx.Observer;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

//手机号获取验证码
public class PhoneRegisterActivity extends BaseActivity {

    @BindView(R.id.imv_back)
    ImageView imv_back;//返回
    @BindView(R.id.edt_phone_num)
    EditText edt_phone_num;//电话
    @BindView(R.id.tv_get_register_code)
    TextView tv_get_register_code;//获取验证码
    @BindView(R.id.edt_validate_code)
    EditText edt_validate_code;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Created in setupData. Both request methods call through it without a null check.
     */
    private IUserModel userModel;
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_register;
    }

    @Override
    public void setupView() {
        // Fills the @BindView fields and attaches doClick to the three @OnClick ids; until this
        // runs, every view field is null.
        ButterKnife.bind(this);
    }

    @Override
    public void setupData() {
        userModel=new UserModelImpl();
    }
    /**
     * Only checks that fields are empty, not what format they are in, so a number such as "12ab"
     * passes and is sent as typed.
     */
    @OnClick({R.id.imv_back,R.id.tv_get_register_code,R.id.tv_confirm})
    void doClick(View view){
        switch (view.getId()){
            case R.id.imv_back:
                App.GetInstance().finishActivity(PhoneRegisterActivity.this);
                break;
            case R.id.tv_confirm:

                // The phone field is checked first, so when both fields are empty only the
                // phone-number toast appears.
                if(TextUtils.isEmpty(edt_phone_num.getText().toString())){
                    ToastUtils.showShortToast(PhoneRegisterActivity.this,"请输入手机号码");
                }else if(TextUtils.isEmpty(edt_validate_code.getText().toString())){
                    ToastUtils.showShortToast(PhoneRegisterActivity.this,"请输入验证码");
                }else{
                    CreatePhoneUserAccount();
                }
                break;
            case R.id.tv_get_register_code:
                if(TextUtils.isEmpty(edt_phone_num.getText().toString())){
                    ToastUtils.showShortToast(PhoneRegisterActivity.this,"请输入手机号码");
                }else{
                    getVerificationCode();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Reassigned by every successful code request; onDestroy stops only the countdown referenced
     * here.
     */
    private Subscription subscription;
    // The pending code and account requests; they end with the screen.
    private CompositeSubscription requests = new CompositeSubscription();
    /**
     * Sends two params: "mobile" is the typed number, and "verify" is the MD5 of a fixed prefix
     * joined directly to that same number.
     */
    private void getVerificationCode(){
        //创建HashMap对象
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile",edt_phone_num.getText().toString());
        //签名：盐值 + 手机号 的 MD5
        params.put("verify", MD5Utils.GetMD5Value("VERIFY_SALT_PLACEHOLDER"+edt_phone_num.getText().toString()));
        requests.add(userModel.GetVerificationCode(params)
                .compose(TransformUtils.defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                        tv_get_register_code.setEnabled(false);
                    }
                })
                .subscribe(new CommonSubscriber<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        hideProgress();
                        tv_get_register_code.setEnabled(false);
                        // Starts a 60-step countdown that keeps the button disabled. Each emitted
                        // value is shown with an "S" suffix (for example, 42 becomes "42S"). When
                        // the countdown completes, the button is re-enabled and its label reset;
                        // on an error it is re-enabled but keeps the last number as its text.
                        subscription=RxCountDown.countdown(60).subscribe(new Observer<Integer>() {
                            @Override
                            public void onCompleted() {
                                tv_get_register_code.setEnabled(true);
                                tv_get_register_code.setText("发送");
                            }

                            @Override
                            public void onError(Throwable e) {
                                tv_get_register_code.setEnabled(true);
                            }

                            @Override
                            public void onNext(Integer integer) {
                                tv_get_register_code.setEnabled(false);
                                tv_get_register_code.setText(integer + "S");
                            }
                        });
                    }
                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        ToastUtils.showShortToast(PhoneRegisterActivity.this,response.getDesc());
                        // Re-enabled so the user can ask again after the server's description is
                        // shown.
                        tv_get_register_code.setEnabled(true);
                    }
                }));
    }

    /**
     * The typed code is sent under the key "verification", next to "mobile"; no signature is added
     * here.
     */
    private void CreatePhoneUserAccount(){
        //创建HashMap对象
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile",edt_phone_num.getText().toString());
        params.put("verification",edt_validate_code.getText().toString());
        requests.add(userModel.CreatePhoneUserAccount(params)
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
                        // Token and user id are stored before any screen change. Then the earlier
                        // DeviceRegisterActivity is closed, CompleteUserInfoActivity is started,
                        // and this screen is finished last, so Back does not lead to either
                        // registration screen.
                        PreferenceUtils.SaveUserToken(response.getToken());
                        PreferenceUtils.SaveUserId(response.getUserId());
                        App.GetInstance().finishClassActivity(DeviceRegisterActivity.class);
                        Intent intent=new Intent(PhoneRegisterActivity.this, CompleteUserInfoActivity.class);
                        startActivity(intent);
                        App.GetInstance().finishActivity(PhoneRegisterActivity.this);
                    }
                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                        ToastUtils.showShortToast(PhoneRegisterActivity.this,response.getDesc());
                        // On failure, the progress is hidden, the server's description is shown
                        // and the send-code button is enabled again.
                        tv_get_register_code.setEnabled(true);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Null until a code request has succeeded. Cancelling stops further countdown ticks from
        // writing to this screen's views.
        if(subscription!=null){
            subscription.unsubscribe();
        }
        // Drops any pending code or account response so its callbacks do not run after the screen
        // is gone.
        requests.unsubscribe();
        super.onDestroy();
    }
}
