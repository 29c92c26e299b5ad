package com.mineren.tongban.common;

import android.content.Context;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.config.AppConfig;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * HTTP client of a screen. Every request goes through AppConfig's server setting and carries the
 * stored "AccessToken" as parameter "token" (unless the call passes one). Answers come to the
 * handler on the thread that made the request (the main thread).
 */
public class NetClient {

    private Context context;
    private AsyncHttpClient client = new AsyncHttpClient();

    public NetClient(Context context) {
        this.context = context;
    }

    public void get(String url, RequestParams params, BaseJsonRes handler) {
        client.get(context, AppConfig.ins().rewrite(url), withToken(params), handler);
    }

    public void post(String url, RequestParams params, BaseJsonRes handler) {
        client.post(context, AppConfig.ins().rewrite(url), withToken(params), handler);
    }

    private RequestParams withToken(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        if (!params.has("token") && context != null) {
            String token = PreferenceUtils.getString(context, "AccessToken");
            if (!StringUtils.isEmpty(token)) {
                params.put("token", token);
            }
        }
        return params;
    }

    /**
     * Loads a picture into the view: an http(s) URL through the server setting, any other URI
     * (file://, content://) as it is, and a bare path as a local file. Empty urls are skipped.
     */
    public static void getBinnerBitmap(Context context, ImageView imageView, String url) {
        if (StringUtils.isEmpty(url) || imageView == null) {
            return;
        }
        String target = AppConfig.ins().rewrite(url);
        Picasso picasso = Picasso.with(context);
        if (target.contains("://")) {
            picasso.load(target).into(imageView);
        } else {
            picasso.load(new File(target)).into(imageView);
        }
    }

    /** Loads an avatar or icon, like getBinnerBitmap. */
    public static void getIconBitmap(ImageView imageView, String url) {
        if (imageView != null) {
            getBinnerBitmap(imageView.getContext(), imageView, url);
        }
    }
}
