/*
 * Hosts the app's three bottom tabs and a prompt for linking a device-type account. setupView adds
 * the home fragment, builds the bind dialog and registers the WeChat API. setupData then attaches
 * the tab listeners, and onClick swaps fragments by hiding the current one and showing or lazily
 * adding the target. On start counts divisible by five the user info is checked, and device
 * accounts see the bind dialog. Choosing WeChat there sends an auth request, and onResume runs the
 * token exchange and bind once Constants.WECHAT_LOGIN_CODE holds a code.
 */
package com.pelroria.dreamcircle.View;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Base.BaseFragment;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.UserInfoBean;
import com.pelroria.dreamcircle.Model.Bean.WechatAccessEntity;
import com.pelroria.dreamcircle.Model.IExternalModel;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.ExternalModelImpl;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.DisplayUtil;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.pelroria.dreamcircle.Utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Main Activity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.bottom_imv_main)
    ImageView bottom_imv_main;
    @BindView(R.id.bottom_imv_dream_circle)
    ImageView bottom_imv_dream_circle;
    @BindView(R.id.bottom_imv_person_info)
    ImageView bottom_imv_person_info;
    @BindView(R.id.layout_bottom_tab_main)
    RelativeLayout layout_bottom_tab_main;
    @BindView(R.id.layout_bottom_tab_dream_circle)
    RelativeLayout layout_bottom_tab_dream_circle;
    @BindView(R.id.layout_bottom_tab_person_info)
    RelativeLayout layout_bottom_tab_person_info;
    @BindView(R.id.frame_layout_content)
    FrameLayout frame_layout_content;

    /**
     * Index of the visible tab: 0 home, 1 dream circle, 2 personal info. onClick compares it with
     * the tapped tab to skip re-showing the fragment already in front.
     */
    private int page_index = 0;
    private FragmentManager mFragmentManager;
    /**
     * currentFragment tracks whichever of the other three is shown, and every hide() in onClick
     * targets it. The dream circle and settings fragments stay null until their tab is first
     * opened.
     */
    private BaseFragment mainFragment,settingFragment,dreamCircleFragment,currentFragment;
    private IWXAPI api;
    private IExternalModel externalModel;
    private IUserModel userModel;
    private Dialog notice_bind_dialog;
    private View notice_bind_view;

    private TextView tv_later_bind;
    private LinearLayout layout_bind_phone,layout_bind_wechat;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
        bottom_imv_main.setSelected(true);
        mFragmentManager = getSupportFragmentManager();
        if (mainFragment == null){
            mainFragment = ViewUtils.createFragment(FragmentMain.class,true);
            currentFragment = mainFragment;
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // has already been saved, at the cost of the change possibly being lost on restore.
            mFragmentManager.beginTransaction().add(R.id.frame_layout_content,currentFragment).commitAllowingStateLoss();
        }
        // The dialog layout is inflated once and reused: initDialoigViews wires its buttons, then
        // initBindDialog sets it as the dialog's content.
        notice_bind_view = View.inflate(this, R.layout.dialog_bind_notice,null);
        initDialoigViews();
        initBindDialog();
        externalModel = new ExternalModelImpl();
        userModel = new UserModelImpl();
        // The check runs only when the stored start count is a multiple of 5. For example, counts
        // 0, 5 and 10 request user info, while 3 or 7 skip it.
        if (PreferenceUtils.GetStartCount() % 5 == 0){
            requestUserInfo();
        }
        // layout_bind_wechat's handler calls api.sendReq, so this object must be created and
        // registered before the bind dialog can be used.
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPID,false);
        api.registerApp(Constants.WEIXIN_APPID);
    }

    //Control some function bonds based on the flags returned from the server
    private void requestUserInfo() {
        // Errors and completion are ignored. Only a code-0 reply of user type "device" shows the
        // bind dialog, so other accounts never see it from here.
        userModel.RequestUserInfo().compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(UserInfoBean resposne) {
                if (resposne.getCode() == 0){
                    if ("device".equals(resposne.getUserType())){
                        notice_bind_dialog.show();
                    }
                }
            }
        });
    }

    private void initDialoigViews() {
        tv_later_bind = notice_bind_view.findViewById(R.id.tv_later_bind);
        layout_bind_phone = notice_bind_view.findViewById(R.id.layout_bind_phone);
        layout_bind_wechat = notice_bind_view.findViewById(R.id.layout_bind_wechat);
        tv_later_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since the dialog is not cancelable, this button is the way to close it without
                // binding.
                notice_bind_dialog.dismiss();
            }
        });
        layout_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notice_bind_dialog.dismiss();
                Intent intent = new Intent(MainActivity.this,BindPhoneNumActivity.class);
                startActivity(intent);
            }
        });
        layout_bind_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat button leaves the dialog open; doBindWechat's success or failure
                // callback dismisses it later. The request asks for the snsapi_userinfo scope and
                // carries a fixed state string.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login_state";
                api.sendReq(req);
            }
        });
    }


    private void doBindWechat(){
        // Builds the OAuth access-token URL from the app id, the app secret constant and the
        // authorization code saved in Constants.WECHAT_LOGIN_CODE, with grant_type
        // authorization_code.
        String request_url = Constants.WECHAT_API_URL + "sns/oauth2/access_token?appid="
                + Constants.WEIXIN_APPID
                + "&secret="
                + Constants.WEIXIN_APPSECRET
                + "&code="
                + Constants.WECHAT_LOGIN_CODE
                + "&grant_type=authorization_code";
        // The code is spent on this request, so a resume while it runs does not send it again.
        Constants.WECHAT_LOGIN_CODE = "";
        //step 1 to getWechat Access token
        externalModel.getExternalRequest(request_url).flatMap(new Func1<JsonObject, Observable<WechatAccessEntity>>() {
            @Override
            public Observable<WechatAccessEntity> call(JsonObject jsonObject) {
                // The external call yields a JsonObject, which is turned back into text and parsed
                // by Gson into WechatAccessEntity.
                String json_string = jsonObject.toString();
                WechatAccessEntity access = new Gson().fromJson(json_string,WechatAccessEntity.class);
                return Observable.just(access);
            }
        }).flatMap(new Func1<WechatAccessEntity, Observable<BaseBean>>() {//step 2 to bind Wechat
            @Override
            public Observable<BaseBean> call(WechatAccessEntity wechatAccessEntity) {
                // Only the unionid from the token response is sent to the app's server for
                // binding.
                return userModel.BindWechat(wechatAccessEntity.getUnionid());
            }
        }).compose(TransformUtils.defaultSchedulers())
                .doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        }).subscribe(new CommonSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // Both outcomes clear the code again, close the bind dialog and hide the progress
                // indicator. Failure shows the server's description text instead of the success
                // message.
                Constants.WECHAT_LOGIN_CODE = "";
                notice_bind_dialog.dismiss();
                hideProgress();
                ToastUtils.showShortToast(MainActivity.this,"绑定微信成功");
            }

            @Override
            public void onFailure(BaseBean response) {
                Constants.WECHAT_LOGIN_CODE = "";
                notice_bind_dialog.dismiss();
                hideProgress();
                ToastUtils.showShortToast(MainActivity.this,response.getDesc());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty Constants.WECHAT_LOGIN_CODE means an authorization code is waiting, so
        // returning to this activity triggers the bind. doBindWechat empties it, so later resumes
        // skip this.
        if (!TextUtils.isEmpty(Constants.WECHAT_LOGIN_CODE)){
            showProgress();
            doBindWechat();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true and only opens a non-cancelable confirmation.
        // Its positive button calls App.GetInstance().finishActivity() with no argument, unlike
        // the single-activity call used elsewhere. Other keys fall through to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("是否确定退出?")
                    .positiveText("确定")
                    .negativeText("取消")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            App.GetInstance().finishActivity();
                        }
                    })
                    .build();
            dialog.show();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void initBindDialog(){
        notice_bind_dialog = new Dialog(this,R.style.Theme_Light_Dialog);
        Window window = notice_bind_dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the display width minus dip2px(this, 40). For example, if that returns 120 on a
        // 1080-pixel display, the dialog is 960 pixels wide, with height wrapping its content.
        lp.width = DisplayUtil.GetDisplayWidth() - DisplayUtil.dip2px(this,40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Not cancelable, so back presses and outside taps do not close it; only the buttons wired
        // in initDialoigViews or the bind callbacks dismiss it.
        notice_bind_dialog.setCancelable(false);
        notice_bind_dialog.setContentView(notice_bind_view);
    }

    @Override
    public void setupData() {
        layout_bottom_tab_main.setOnClickListener(this);
        layout_bottom_tab_dream_circle.setOnClickListener(this);
        layout_bottom_tab_person_info.setOnClickListener(this);
    }

    /**
     * Clears the highlight on all three tab icons so onClick can select exactly one.
     */
    private void clearAllStates(){
        bottom_imv_main.setSelected(false);
        bottom_imv_dream_circle.setSelected(false);
        bottom_imv_person_info.setSelected(false);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.layout_bottom_tab_main://首页
                // The highlight is reset even when the tapped tab is already shown; only the
                // fragment swap is skipped in that case.
                clearAllStates();
                bottom_imv_main.setSelected(true);
                if (page_index != 0){//如果当前tab页不为首页
                    mFragmentManager.beginTransaction().hide(currentFragment).show(mainFragment).commitAllowingStateLoss();
                    page_index = 0;
                    currentFragment = mainFragment;
                }
                break;

            case R.id.layout_bottom_tab_dream_circle://梦圈
                clearAllStates();
                bottom_imv_dream_circle.setSelected(true);
                if (page_index != 1){//如果当前tab页不为梦圈
                    // The first visit adds a new fragment to the container, and later visits show
                    // the retained instance, keeping its state between switches. For example, from
                    // home, tapping dream circle adds it and hides home; tapping home and then
                    // dream circle again only hides and shows.
                    if (dreamCircleFragment == null){
                        dreamCircleFragment = ViewUtils.createFragment(FragmentDreamCircle.class,true);
                        mFragmentManager.beginTransaction().hide(currentFragment).add(R.id.frame_layout_content,dreamCircleFragment).commitAllowingStateLoss();
                    } else {
                        mFragmentManager.beginTransaction().hide(currentFragment).show(dreamCircleFragment).commitAllowingStateLoss();
                    }
                    page_index = 1;
                    currentFragment = dreamCircleFragment;
                }
                break;

            case R.id.layout_bottom_tab_person_info://个人信息
                clearAllStates();
                bottom_imv_person_info.setSelected(true);
                if (page_index != 2){//如果当前tab页不为个人信息
                    if (settingFragment == null){
                        // Same lazy add-then-show pattern as the dream circle tab, with page index
                        // 2.
                        settingFragment = ViewUtils.createFragment(FragmentSettings.class,true);
                        mFragmentManager.beginTransaction().hide(currentFragment).add(R.id.frame_layout_content,settingFragment).commitAllowingStateLoss();
                    } else {
                        mFragmentManager.beginTransaction().hide(currentFragment).show(settingFragment).commitAllowingStateLoss();
                    }
                    page_index = 2;
                    currentFragment = settingFragment;
                }
                break;

            default:
                break;

        }
    }
}
