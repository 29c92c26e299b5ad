package com.mineren.tongban.utils;

import android.util.Log;

/**
 * Log helper with the app's tag; a null message is logged as "null".
 */
public class L {

    private static final String TAG = "tongban";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
