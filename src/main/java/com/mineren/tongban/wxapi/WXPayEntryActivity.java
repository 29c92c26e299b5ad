/*
 * Receives the payment SDK's answer through handleIntent, either at launch or later through
 * onNewIntent. Each answer is turned into an OrderWxPayEvent on the default EventBus before the
 * screen closes.
 */
package com.mineren.tongban.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mineren.tongban.app.module.my.order.OrderWxPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：把支付结果作为 OrderWxPayEvent（8214 成功，8215 失败）发出后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id string must match the one the payment was started with for handleIntent to
        // accept the intent.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Not a WeChat answer: nothing to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    /** singleTop: a later answer arrives here while this screen is still on top. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Unlike in onCreate, a false result here does not close the screen.
        api.handleIntent(intent, this);
    }

    /**
     * Requests are ignored; only responses lead to an event.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // An errCode of 0 gives the first code; every other errCode gives the second.
        EventBus.getDefault().post(new OrderWxPayEvent(resp.errCode == 0 ? 8214 : 8215));
        finish();
    }
}
