// Stand-in for the Alipay SDK (com.alipay.sdk, not served by any registry): PayTask.
// Billing stand-in: no Alipay here, so every payment answers UNPAID, as Alipay does when the
// user backs out (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always "user cancelled": resultStatus={6001}. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
