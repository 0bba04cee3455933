package com.sybenex.ecommerce.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Server times are "yyyy-MM-dd HH:mm:ss" (or with a 'T' between date and time, or the date
 * alone).
 */
public class TimeUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds until startTime, or from then on until endTime; 0 once ended or unreadable. */
    public static long getCuntdownTime(String startTime, String endTime) {
        Date start = parse(startTime), end = parse(endTime);
        long now = System.currentTimeMillis();
        if (start != null && now < start.getTime()) {
            return start.getTime() - now;
        }
        return end == null ? 0 : Math.max(0, end.getTime() - now);
    }

    public static String getDate(String time) {
        return getDate(time, FULL);
    }

    /** The time in the given pattern; unreadable text comes back as it is. */
    public static String getDate(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String text = time.replace('T', ' ');
        try {
            return new SimpleDateFormat(FULL).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }
}
