package com.mineren.tongban.utils;

import android.content.Context;
import android.content.res.Resources;

public class PhoneUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to pixels with the screen density (usable from field initializers: no Context). */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
