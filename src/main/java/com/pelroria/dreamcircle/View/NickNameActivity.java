/*
 * Lets the user type a new nickname and hands it to other screens through EventBus rather than a
 * result intent. Confirm rejects empty input with a toast. Otherwise it posts a NickNameAction
 * carrying the text and finishes through App, while back finishes without posting.
 */
package com.pelroria.dreamcircle.View;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.dreamcircle.App.App;
import com.pelroria.dreamcircle.Base.BaseActivity;
import com.pelroria.dreamcircle.Model.Action.NickNameAction;
import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Utils.ToastUtils;

import de.greenrobot.event.EventBus;

//Modify current user's nickname
public class NickNameActivity extends BaseActivity{
    @BindView(R.id.edt_nick_name)
    EditText edt_nick_name;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void setupView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setupData() {

    }

    @OnClick({R.id.imv_back,R.id.tv_confirm})
    void doButtonClick(View view){
        int id = view.getId();
        switch (id){
            case R.id.imv_back:
                App.GetInstance().finishActivity(this);
                break;

            case R.id.tv_confirm:
                // TextUtils.isEmpty treats only a zero-length string as empty, so a nickname of
                // spaces passes this check and is posted unchanged.
                if (TextUtils.isEmpty(edt_nick_name.getText().toString())){
                    ToastUtils.showShortToast(this,"请输入昵称");
                } else {
                    NickNameAction nickNameAction = new NickNameAction();
                    nickNameAction.setNickName(edt_nick_name.getText().toString());
                    // The action is posted before finishing, so subscribers registered on the
                    // default bus receive the new name as this screen closes.
                    EventBus.getDefault().post(nickNameAction);
                    App.GetInstance().finishActivity(this);
                }
                break;

            default:
                break;
        }
    }
}
