package com.yjlc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtils {
    /**
     * Milliseconds of a time to the minute: "yyyy-MM-dd HH:mm", any seconds after it are ignored;
     * 0 when it can't be read.
     */
    public static long getMinLong(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            Tools.log("not a time: " + time);
            return 0;
        }
    }
}
