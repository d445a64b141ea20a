/*
 * Hands each intent WeChat delivers, first or new, to the SDK, which calls back onReq or onResp,
 * and every path ends the activity. Only a granted SendAuth writes its code to the shared static;
 * a cancel or an error leaves it unchanged.
 */
package com.pelroria.dreamcircle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelroria.dreamcircle.Consts.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback: its sign-in answer arrives here. The code of a granted sign-in goes to
 * Constants.WECHAT_LOGIN_CODE, which the screen below reads when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPID, false);
        // False means the SDK did not accept the intent, so the empty screen closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that later getIntent calls see this delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Constants.WECHAT_LOGIN_CODE = ((SendAuth.Resp) resp).code;
        }
        finish();
    }
}
