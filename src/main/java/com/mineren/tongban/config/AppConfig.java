package com.mineren.tongban.config;

import android.content.Context;

import com.mineren.tongban.AppContext;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;

/**
 * The app's settings, loaded from the preferences by init(). "ApiServer" (e.g.
 * http://127.0.0.1:18080), when set, receives every request in place of the host written in the URL.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private String apiServer = "";

    private AppConfig() {
    }

    public static AppConfig ins() {
        return instance;
    }

    /** (Re)loads the settings from the app's preferences. */
    public void init() {
        Context app = AppContext.getInstance();
        apiServer = app == null ? "" : PreferenceUtils.getString(app, "ApiServer");
    }

    /**
     * Replaces scheme, host and port of an http(s) URL by the ApiServer setting, keeping path and
     * query: with http://127.0.0.1:18080, http://api.x.example/app/Index?a=1 becomes
     * http://127.0.0.1:18080/app/Index?a=1. Unchanged when the setting is empty or url is not http(s).
     */
    public String rewrite(String url) {
        if (StringUtils.isEmpty(apiServer) || url == null
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int end = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String server = apiServer.endsWith("/") ? apiServer.substring(0, apiServer.length() - 1) : apiServer;
        return server + url.substring(end);
    }
}
