package com.mineren.tongban.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Answer handler for NetClient. Unwraps the server's envelope {"code":0,"msg":"","data":...}:
 * code 0 gives onMySuccess(data), where data is JSON text, or the bare text of a string or number;
 * any other code gives onMyFailure(code, msg), and an HTTP failure onMyFailure(status, message).
 * Made on the main thread, it reports there too.
 */
public abstract class BaseJsonRes extends TextHttpResponseHandler {

    /**
     * The context is the caller's screen; no field keeps it, so that inside the callers' anonymous
     * subclasses "context" still means the screen's own field.
     */
    public BaseJsonRes(Context context) {
    }

    public abstract void onMySuccess(String data);

    public abstract void onMyFailure(int code, String msg);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject envelope;
        try {
            envelope = JSON.parseObject(responseString);
        } catch (Exception e) {
            envelope = null;
        }
        if (envelope == null || !envelope.containsKey("code")) {
            onMyFailure(statusCode, "数据格式错误");
            return;
        }

        int code = envelope.getIntValue("code");
        if (code != 0) {
            onMyFailure(code, envelope.getString("msg"));
            return;
        }
        Object data = envelope.get("data");
        if (data == null) {
            onMySuccess("");
        } else if (data instanceof String || data instanceof Number || data instanceof Boolean) {
            onMySuccess(data.toString());
        } else {
            onMySuccess(JSON.toJSONString(data));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        String msg = throwable == null ? responseString : throwable.getMessage();
        onMyFailure(statusCode, msg);
    }
}
