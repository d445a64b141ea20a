/*
 * Collects a user's nickname, sex, birth date and avatar and sends them in one multipart upload.
 * It serves two flows, chosen by the "modify_user_info" extra: first-time completion and later
 * editing. setupData seeds the views from WeChat login extras and, in edit mode, from a profile
 * request. The click handler opens pickers that write back into the text views, sex_index and
 * avasterFile, while nickname changes arrive through an EventBus NickNameAction event. Confirm
 * validates the three text views, maps sex_index to the server's sex word and uploads; on success
 * the screen closes, and MainActivity is opened first unless editing.
 */
package com.pelroria.dreamcircle.View;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Action.NickNameAction;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.UserInfoBean;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.DeviceUtils;
import com.pelroria.dreamcircle.Utils.DownloadUtils;
import com.pelroria.dreamcircle.Utils.GlideLoader;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.RetrofitUploadFileParameterBuilder;
import com.pelroria.dreamcircle.Utils.ToastUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.functions.Action0;

public class CompleteUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.layout_nick_name)
    RelativeLayout layout_nick_name;
    @BindView(R.id.layout_sex_name)
    RelativeLayout layout_sex_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.layout_birth_name)
    RelativeLayout layout_birth_name;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.imv_back)
    ImageView imv_back;
    @BindView(R.id.circle_imv_header)
    CircleImageView circle_imv_header;
    /**
     * Passed to the image selector and matched in onActivityResult to pick out the selector's
     * result from other activity results.
     */
    public static final int REQUEST_CODE = 123;
    /**
     * 0 = secret, 1 = boy, 2 = girl, which is the order of the ActionSheet buttons, so a button
     * index can be stored directly; completeUserInfo sends "girl" for any value other than 0 and
     * 1.
     */
    private int sex_index = 0;
    private TimePickerView timePickerView;
    private IUserModel userModel;
    private boolean is_wechat_login = false;
    private String wechatHeadImg = "";
    private String wechatNickName="";
    /**
     * -2 is the fallback when the extra is missing; only 1 and 2 map to a sex, and anything else
     * (including -2) becomes index 0.
     */
    private int wechatSex=-2;
    /**
     * In edit mode the back button shows, skip hides, the back key works, and a successful upload
     * just closes instead of opening MainActivity.
     */
    private boolean modify_user_info=false;
    /**
     * Sent as the "file" part of the upload; set from the WeChat header path or the image
     * selector, and null if neither supplies one.
     */
    private File avasterFile;
    private DownloadUtils downloadUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_user_info;
    }

    @Override
    public void setupView() {
        // Binds the @BindView fields and the @OnClick handler; every view access in this class
        // relies on it.
        ButterKnife.bind(this);
    }

    @Override
    public void setupData() {
        userModel = new UserModelImpl();
        downloadUtils=new DownloadUtils();
        // Needed for onEvent to receive nickname changes; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        final Intent intent = getIntent();
        is_wechat_login = intent.getBooleanExtra("key_wechat", false);
        modify_user_info=intent.getBooleanExtra("modify_user_info",false);
        if (is_wechat_login) {
            wechatHeadImg = intent.getStringExtra("key_wechat_header");
            wechatNickName=intent.getStringExtra("key_wechat_nick");
            wechatSex=intent.getIntExtra("key_wechat_sex",-2);
            tv_nick_name.setText(wechatNickName);
            if(wechatSex==1){
                sex_index=1;
                tv_sex.setText("男");
            }else if(wechatSex==2){
                sex_index=2;
                tv_sex.setText("女");
            }else{
                sex_index=0;
                tv_sex.setText("保密");
            }
            // The header extra is treated as a local file path: shown in the avatar view and kept
            // as the file to upload.
            if (wechatHeadImg != null) {
                avasterFile=new File(wechatHeadImg);
                GlideUtils.getInstance().loadSimpleContextVitMap(this,avasterFile.getPath(),circle_imv_header);
            }
        }
        // Runs after the WeChat seeding, and the profile response arrives asynchronously, so in
        // edit mode the server values replace whatever the extras set.
        if(modify_user_info){
            requestUserInfo();
            imv_back.setVisibility(View.VISIBLE);
            tv_skip.setVisibility(View.GONE);
        }
    }
    /**
     * Errors and responses with a non-zero code are ignored, leaving the views as they were. The
     * image URL is relative and is prefixed with BASE_URL. The sex words "boy" and "girl" are the
     * same ones completeUserInfo sends, and any other value maps to index 0.
     */
    private void requestUserInfo(){
        userModel.RequestUserInfo()
                .compose(TransformUtils.<UserInfoBean>defaultSchedulers())
                .subscribe(new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoBean resposne) {
                        if(resposne.getCode()==0){
                            GlideUtils.getInstance().LoadContextBitmap(CompleteUserInfoActivity.this,Constants.BASE_URL+resposne.getHeadImgUrl(),
                                    circle_imv_header,R.mipmap.default_header,R.mipmap.default_header, GlideUtils.LOAD_BITMAP);
                            tv_nick_name.setText(resposne.getNickName());
                            if ("boy".equals(resposne.getSex())) {
                                tv_sex.setText("男");
                                sex_index = 1;
                            } else if ("girl".equals(resposne.getSex())) {
                                tv_sex.setText("女");
                                sex_index = 2;
                            } else {
                                tv_sex.setText("保密");
                                sex_index = 0;
                            }
                            tv_birth.setText(resposne.getBirthDay());

                        }
                    }
                });
    }

    /**
     * Checks nickname, then sex, then birth date, and stops at the first empty one with a single
     * toast; returns true only when all three have text.
     */
    private boolean validateValue() {
        boolean flag = false;
        if (TextUtils.isEmpty(tv_nick_name.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入昵称");
        } else if (TextUtils.isEmpty(tv_sex.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择性别");
        } else if (TextUtils.isEmpty(tv_birth.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择出生日期");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Builds the multipart parameters from the current view texts, sex_index and avasterFile, then
     * posts them while a progress indicator is shown.
     */
    private void completeUserInfo(){
        String sex;
        // e.g. sex_index 1 gives "boy", 0 gives "secret", and 2 gives "girl".
        if (sex_index == 0) {
            sex = "secret";
        } else if (sex_index == 1) {
            sex = "boy";
        } else {
            sex = "girl";
        }
        RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
        // Besides the form values, each request carries fixed task, platform, language and
        // country-code values, the app version, and the stored user id and token.
        Map<String, RequestBody> params_requestbody = RetrofitUploadFileParameterBuilder.newBuilder()
                .addParameter("sex", sex).addParameter("birthday", tv_birth.getText().toString())
                .addParameter("nickName", tv_nick_name.getText().toString()).addParameter("task", "modifyUserInfo")
                .addParameter("f", "android").addParameter("language", "zh_cn")
                .addParameter("countryCode", "+86").addParameter("version", DeviceUtils.getVersionName())
                .addParameter("userId", PreferenceUtils.GetUserId()).addParameter("token", PreferenceUtils.GetUserToken())
                .addParameter("file", avasterFile).bulider();
        userModel.CompleteUserInfo(params_requestbody).compose(TransformUtils.<BaseBean>defaultSchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress();
                    }
                }).subscribe(new CommonSubscriber<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                hideProgress();
                // In edit mode a toast confirms the update and the screen closes. Otherwise
                // MainActivity is started before this activity is finished.
                if(modify_user_info){
                    ToastUtils.showShortToast(CompleteUserInfoActivity.this,"成功更新用户信息");
                    App.GetInstance().finishActivity(CompleteUserInfoActivity.this);
                }else{
                    Intent intent = new Intent(CompleteUserInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    App.GetInstance().finishActivity(CompleteUserInfoActivity.this);
                }

            }

            @Override
            public void onFailure(BaseBean response) {
                hideProgress();
                ToastUtils.showShortToast(CompleteUserInfoActivity.this, response.getDesc());
            }
        });
    }

    /**
     * In the completion flow the back key is consumed, so the user must confirm or skip. Other
     * keys, and every key in edit mode, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(modify_user_info){
            return super.onKeyDown(keyCode, event);
        }else{
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

    }

    @OnClick({R.id.layout_nick_name, R.id.layout_sex_name, R.id.layout_birth_name, R.id.tv_confirm, R.id
            .tv_skip,R.id.imv_back,R.id.circle_imv_header})
    void doClickButtons(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                App.GetInstance().finishActivity(CompleteUserInfoActivity.this);
                break;
            case R.id.circle_imv_header:
                // Single selection with a 1:1 crop to 300×300. The chosen path comes back in
                // onActivityResult under REQUEST_CODE.
                ImageConfig imageConfig=new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(0xff1E3550)
                        .titleBgColor(0xff1E3550)
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .singleSelect()
                        .crop(1, 1, 300, 300)
                        .showCamera()
                        .filePath("/dreamcircle/pic")
                        .requestCode(REQUEST_CODE)
                        .build();
                ImageSelector.open(this,imageConfig);
                break;
            case R.id.layout_nick_name:
                // The edited nickname is not returned as a result here; it reaches tv_nick_name
                // through onEvent.
                Intent intent = new Intent(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_sex_name:
                // The other-button titles are listed in index order 0..2, matching sex_index, so
                // onOtherButtonClick can store the index as is. Cancel leaves the previous choice.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("保密", "男", "女")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                sex_index = index;
                                if (sex_index == 0) {
                                    tv_sex.setText("保密");
                                } else if (sex_index == 1) {
                                    tv_sex.setText("男");
                                } else if (sex_index == 2) {
                                    tv_sex.setText("女");
                                }
                            }
                        }).show();
                break;
            case R.id.layout_birth_name:
                // The picker is built on first use and reused afterwards, so its range and
                // starting date are fixed at that first tap.
                if (timePickerView == null) {
                    Calendar current = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    // Calendar months are zero-based, so 0 is January and 11 is December; these
                    // bound the selectable range.
                    startDate.set(1900, 0, 1);
                    endDate.set(2020, 11, 31);
                    // Only the year, month and day columns are shown. Selection opens at today's
                    // date, and the dialog cannot be dismissed by touching outside it.
                    timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // A date later than now is rejected with a toast. An accepted date is
                            // written as four-digit year, two-digit month and two-digit day,
                            // joined by hyphens.
                            if (new Date().getTime() >= date.getTime()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String select_date = sdf.format(date);
                                tv_birth.setText(select_date);
                            } else {
                                ToastUtils.showShortToast(CompleteUserInfoActivity.this, "请选择正确的时间");
                            }
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")
                            .setSubmitText("确定").setContentSize(18).setTitleSize(18).setTitleText("选择出生日期")
                            .setOutSideCancelable(false).isCyclic(true).setTitleColor(0xffffffff).setSubmitColor
                            (0xffffffff).setCancelColor(0xffffffff).setTitleBgColor(0xff1E3550).setBgColor(0xff1E3550)
                            .setTextColorCenter(0xffffffff).setTextColorOut(0xffffffff).setDate(current).setRangDate
                            (startDate, endDate).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                            .isDialog(false).build();
                }
                timePickerView.show();
                break;
            case R.id.tv_confirm:
                // Nothing is uploaded unless validation passes; the toast from validateValue
                // explains the first missing field.
                if (validateValue()) {
                    completeUserInfo();
                }
                break;
            case R.id.tv_skip:
                // Skipping goes straight to MainActivity without sending any profile data.
                Intent intent_main = new Intent(this, MainActivity.class);
                startActivity(intent_main);
                App.GetInstance().finishActivity(CompleteUserInfoActivity.this);
                break;
        }
    }

    /**
     * event bus
     * @param nickNameAction
     */
    public void onEvent(NickNameAction nickNameAction) {
        // Called by EventBus for each posted NickNameAction while this activity is registered; it
        // overwrites whatever nickname is shown.
        tv_nick_name.setText(nickNameAction.getNickName());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity after its views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepts the selector's own successful result. A "select_result" list with exactly
        // one path replaces the avatar file and the preview; any other list size leaves both
        // unchanged.
        if(requestCode==REQUEST_CODE&&resultCode== Activity.RESULT_OK&&data!=null){
            List<String> pathList=data.getStringArrayListExtra("select_result");
            if(pathList!=null&&pathList.size()==1){
                avasterFile=new File(pathList.get(0));
                GlideUtils.getInstance().loadSimpleContextVitMap(this,pathList.get(0),circle_imv_header);
            }
        }
    }
}
