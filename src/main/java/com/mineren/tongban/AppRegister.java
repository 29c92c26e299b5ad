/*
 * On each broadcast it receives, creates an IWXAPI for the receiving context through WXAPIFactory
 * and registers the app id with it.
 */
package com.mineren.tongban;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);

        wxapi.registerApp("YOUR_WX_APP_ID");
    }
}
