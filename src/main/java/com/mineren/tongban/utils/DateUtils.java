package com.mineren.tongban.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"};

    /**
     * Reformats a server time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd'T'HH:mm:ss") with the pattern;
     * returns the input when it can't be read.
     */
    public static String formatDate(String time, String pattern) {
        if (StringUtils.isEmpty(time)) {
            return time;
        }
        for (String input : INPUT_PATTERNS) {
            try {
                Date date = new SimpleDateFormat(input, Locale.US).parse(time);
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
            } catch (ParseException e) {
                // try the next input pattern
            }
        }
        return time;
    }
}
