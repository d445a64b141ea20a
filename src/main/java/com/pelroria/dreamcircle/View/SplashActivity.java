/*
 * Startup screen that opens the next screen after a 3-second wait. If a stored user token and user
 * id both exist, the token is first checked with the server: code 0 leads to MainActivity, while a
 * failure clears both stored values, shows the failure description and leads to
 * DeviceRegisterActivity. Without both stored values it goes straight to device registration. The
 * check and the timer share one subscription field, which onDestroy cancels.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.text.TextUtils;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {

    private IUserModel userModel;

    // The pending token check or timer; it ends with the screen.
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setupView() {
        userModel = new UserModelImpl();
    }

    @Override
    public void setupData() {
        // Either value missing counts as logged out; for example, a stored token with an empty id
        // goes to registration without a server check.
        if (TextUtils.isEmpty(PreferenceUtils.GetUserToken()) || TextUtils.isEmpty(PreferenceUtils.GetUserId())) {
            delayTimer(false);
        } else {
            TestTokenValid();
        }
    }

    private void TestTokenValid() {
        // The check's subscription is kept here and later replaced by the timer's, so onDestroy
        // cancels whichever was stored last.
        subscription = userModel.TestTokenValidate()
                .compose(TransformUtils.<BaseBean>defaultSchedulers())
                .subscribe(new CommonSubscriber<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // Only code 0 starts the timer toward the main screen.
                        if (response.getCode() == 0) { // token有效
                            delayTimer(true);
                        }
                    }

                    @Override
                    public void onFailure(BaseBean response) {
                        // Clearing both values means the next launch skips the check and goes to
                        // registration.
                        PreferenceUtils.SaveUserToken("");
                        PreferenceUtils.SaveUserId("");
                        delayTimer(false);
                        ToastUtils.showShortToast(SplashActivity.this, response.getDesc());
                    }
                });
    }

    private void delayTimer(final boolean toMainActivity) {
        // The wait is 3 seconds on the main thread. The splash then starts the next screen and
        // finishes itself, so back does not return to it. A splash closed before then starts nothing.
        subscription = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (toMainActivity) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                    App.GetInstance().finishActivity(SplashActivity.this);
                } else {
                    Intent intent = new Intent(SplashActivity.this, DeviceRegisterActivity.class);
                    SplashActivity.this.startActivity(intent);
                    App.GetInstance().finishActivity(SplashActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null only when setupData never stored a subscription; otherwise the pending check or
        // timer is cancelled, so nothing starts after the screen is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
