package com.example.common_lib.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * Today's date and time in the given pattern, e.g. "2019-03-08" for "yyyy-MM-dd".
     */
    public static String getCurDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Milliseconds of a date string in the given pattern; 0 when it does not parse.
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }
}
