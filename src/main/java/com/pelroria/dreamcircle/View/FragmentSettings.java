/*
 * Shows the signed-in user's profile tab. setupView binds the views and wires three click
 * handlers, setupData creates the user model, and onResume fetches user info each time the
 * fragment resumes to fill in the avatar and nickname. Logging out goes through a non-cancelable
 * confirmation dialog that clears the saved token and user id before it opens device registration.
 * The exit control is hidden for accounts whose type is "device", so only other account types can
 * log out from here.
 */
package com.pelroria.dreamcircle.View;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseFragment;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.UserInfoBean;
import com.pelroria.dreamcircle.Model.IUserModel;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.GlideUtils;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.TransformUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.functions.Action0;

public class FragmentSettings extends BaseFragment {
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.circle_personal_header)
    CircleImageView circle_personal_header;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_my_topic)
    TextView tv_my_topic;
    @BindView(R.id.imv_settings)
    ImageView imv_settings;

    /**
     * Created in setupData and first used in onResume, so setupData must have run before the first
     * resume or the request has no model to call.
     */
    private IUserModel userModel;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this,mContextView);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("是否确定退出?")
                        .positiveText("确定")
                        .negativeText("取消")
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Both stored values are overwritten with empty strings before
                                // leaving, so the next screen starts without the previous
                                // session's token and id.
                                PreferenceUtils.SaveUserToken("");
                                PreferenceUtils.SaveUserId("");
                                Intent intent = new Intent(getActivity(),DeviceRegisterActivity.class);
                                // CLEAR_TOP removes activities above the registration screen if it
                                // is already in the task. The host activity is then finished
                                // through App so it does not stay behind it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                App.GetInstance().finishActivity(getActivity());
                            }
                        })
                        .build();
                dialog.show();
            }
        });
        tv_my_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),PersonalInfoActivity.class);
                intent.putExtra("userId",PreferenceUtils.GetUserId());
                startActivity(intent);
            }
        });
        imv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),CompleteUserInfoActivity.class);
                // Sets the modify_user_info extra to true on this launch of
                // CompleteUserInfoActivity from the settings icon.
                intent.putExtra("modify_user_info",true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setupData() {
        userModel = new UserModelImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the info or profile screens refreshes the header
        // and name. The progress indicator appears on subscribe, and each terminal or value
        // callback hides it.
        userModel.RequestUserInfo().compose(TransformUtils.defaultSchedulers())
                .doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgress();
            }
        })
                .subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {
                hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
            }

            @Override
            public void onNext(UserInfoBean resposne) {
                hideProgress();
                // Only a response code of 0 updates the views. Any other code leaves the previous
                // avatar, name and exit visibility in place.
                if (resposne.getCode() == 0){
                    // The avatar URL is the server base plus the relative path from the response,
                    // with default_header passed for both fallback images.
                    GlideUtils.getInstance().LoadContextBitmap(getActivity(), Constants.BASE_URL + resposne.getHeadImgUrl(),circle_personal_header, R.mipmap.default_header, R.mipmap.default_header,GlideUtils.LOAD_BITMAP);
                    tv_user_name.setText(resposne.getNickName());
                    // "device".equals is null-safe, so a missing user type counts as a non-device
                    // account and the exit control is shown.
                    if ("device".equals(resposne.getUserType())){
                        tv_exit.setVisibility(View.GONE);
                    }else {
                        tv_exit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
