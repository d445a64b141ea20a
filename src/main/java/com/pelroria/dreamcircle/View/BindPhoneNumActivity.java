/*
 * Lets the user bind a phone number to their account. Tapping the code button first checks the
 * number with BindUserPhoneTest. If the number is free, or the user accepts the "already bound"
 * dialog, getBindCode requests a code and starts a countdown on the button. Tapping confirm checks
 * both fields and sends the number and code with BindUserPhone, and the screen closes on success.
 * userModel is created in setupData and must exist before any of these requests run.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.MD5Utils;
import com.pelroria.dreamcircle.Utils.RxCountDown;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class BindPhoneNumActivity extends BaseActivity {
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
     * Holds only the most recent countdown, which onDestroy unsubscribes.
     */
    private Subscription subscription;
    /**
     * Built once in setupView and shown each time testBindPhoneNum reports the number as already
     * bound.
     */
    private MaterialDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_register;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        tv_title.setText("绑定手机");
        /**
         * 提示框
         */
        dialog = new MaterialDialog.Builder(this).title("提示").positiveText("确定").negativeText("取消").content("该手机号码已绑定,是否解绑?")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getBindCode();
                    }
                }).build();

    }

    @Override
    public void setupData() {
        userModel = new UserModelImpl();
    }

    @OnClick({R.id.imv_back, R.id.tv_get_register_code, R.id.tv_confirm})
    void doClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (validate()) {
                    bindPhone();
                }
                break;
            case R.id.imv_back:
                App.GetInstance().finishActivity(this);
                break;
            case R.id.tv_get_register_code:
                // Only an empty number is caught here; any other text is sent as typed.
                if (TextUtils.isEmpty(edt_phone_num.getText().toString())) {
                    ToastUtils.showShortToast(BindPhoneNumActivity.this, "请输入手机号码");
                } else {
                    testBindPhoneNum();
                }
                break;
        }
    }

    /**
     * Sends the typed number and code as "mobile" and "verification". Progress is shown on
     * subscribe and hidden on both outcomes, and only success closes the activity.
     */
    private void bindPhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", edt_phone_num.getText().toString());
        params.put("verification", edt_validate_code.getText().toString());
        userModel.BindUserPhone(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                })
                .subscribe(new CommonSubscriber<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        hideProgress();
                        // finishActivity on the App instance closes this screen, the same call the
                        // back button uses.
                        App.GetInstance().finishActivity(BindPhoneNumActivity.this);
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        hideProgress();
                    }
                });
    }

    /**
     * Returns true only when both fields are non-empty; otherwise it shows a toast about the first
     * empty field. TextUtils.isEmpty checks length only, so text made only of spaces passes.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edt_phone_num.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入手机号码");
        } else if (TextUtils.isEmpty(edt_validate_code.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入验证码");
        } else
            return true;
        return false;
    }

    /**
     * 获取验证码
     */
    private void getBindCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", edt_phone_num.getText().toString());
        // The "verify" value is the MD5 of a fixed prefix joined to the phone number, so it
        // differs for every number.
        params.put("verify", MD5Utils.GetMD5Value("YOUR_VERIFY_SALT" + edt_phone_num.getText().toString()));
        userModel.GetVerificationCodeBind(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers())
                .subscribe(
                        new CommonSubscriber<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean response) {
                                // While the countdown runs, the button is disabled and shows each
                                // emitted number with an "S" suffix. When the countdown completes
                                // or fails, the button is enabled again with the text "发送". The
                                // subscription is kept so onDestroy can stop it.
                                subscription = RxCountDown.countdown(60).subscribe(
                                        new Subscriber<Integer>() {
                                            @Override
                                            public void onCompleted() {
                                                tv_get_register_code.setText("发送");
                                                tv_get_register_code.setEnabled(true);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                tv_get_register_code.setText("发送");
                                                tv_get_register_code.setEnabled(true);
                                            }

                                            @Override
                                            public void onNext(Integer integer) {
                                                tv_get_register_code.setText(integer + "S");
                                                tv_get_register_code.setEnabled(false);
                                            }
                                        }
                                );
                            }

                            @Override
                            public void onFailure(BaseBean response) {
                                // On failure the server's description is shown as a toast and the
                                // button stays enabled.
                                ToastUtils.showShortToast(BindPhoneNumActivity.this, response.getDesc());
                            }

                        }
                );
    }

    /**
     * 测试手机号码是否可绑定
     */
    private void testBindPhoneNum() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", edt_phone_num.getText().toString());
        userModel.BindUserPhoneTest(params)
                .compose(TransformUtils.<BaseBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new CommonSubscriber<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // The number is free to bind, so a code is requested straight away.
                        getBindCode();
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        // Only code 1 opens the dialog; any other failure leaves the screen
                        // unchanged with no message.
                        if (response.getCode() == 1) {
                            //已绑定,需给出提示
                            dialog.show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its subscriber no longer touches the button after the activity is
        // gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
