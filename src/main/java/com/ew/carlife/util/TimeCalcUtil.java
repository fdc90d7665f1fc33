package com.ew.carlife.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeCalcUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Formats a date whose month is 0-based, as the date pickers give it: (2015, 0, 5) gives
     * "2015-01-05".
     */
    public static String getDate(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * End less begin in whole days, for two dates made by getDate; 0 when either cannot be read.
     */
    public static long EndSubBeginDate(String end, String begin) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long millis = format.parse(end).getTime() - format.parse(begin).getTime();
            return TimeUnit.MILLISECONDS.toDays(millis);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
