/*
 * Small app helpers: toasts on the application context, an empty-state toggle and package lookups.
 * The lookups all go through getPackageInfo, which turns a missing package into null so each
 * caller can fall back to 0, "" or false.
 */
package com.mineren.tongban.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.mineren.tongban.AppContext;

public class CommonUtils {

    public static void showShortToast(String msg) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    /** Shows the empty view when nothing was loaded, hides it otherwise. */
    public static void checkEmptyData(int count, View emptyView) {
        // Only a count of exactly zero shows the view; any other count, negative included, hides
        // it.
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // 0 when the app's own package info can't be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // PackageInfo.versionName may itself be null, so both that and a failed lookup give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Whether the WeChat app is installed. */
    public static boolean isWeixinAvilible(Context context) {
        return getPackageInfo(context, "com.tencent.mm") != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only presence and the version fields are read.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
