/*
 * Static helpers that format and parse dates with SimpleDateFormat, building a new formatter on
 * every call, and read the year or month from epoch milliseconds through Calendar. The getters
 * that take a string first run it through convert2long, which expects "yyyy-MM-dd HH:mm:ss", then
 * delegate to the versions that take a long. getFormatTime picks a shorter label the closer the
 * timestamp is to today. Parse failures are printed and replaced by a fallback value instead of
 * being thrown.
 */
package com.be.utils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getFormat(String pattern) {

        Date date = new Date();
        // Only this method fixes Locale.ENGLISH; the others use the device's default locale, which
        // matters for month or weekday names.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

        return format.format(date);
    }

    public static String date2String(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String date2String(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static Date string2Date(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // If parsing fails, this current time is what gets returned.
        Date d = new Date();
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }

    public static String getCurFormatDate() {
        return getCurFormatDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurFormatDate(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    public static int getMonthIndex(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeMillis));
        return calendar.get(Calendar.MONTH);
    }

    public static int getYearIndex(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeMillis));
        return calendar.get(Calendar.YEAR);
    }

    public static String getFormatTime(String time) {
        return getFormatTime(convert2long(time));
    }

    public static String getMonth(String time) {
        // Calendar.MONTH 从0开始
        return (getMonthIndex(convert2long(time)) + 1) + "月";
    }

    public static String getYear(String time) {
        return getYearIndex(convert2long(time)) + "年";
    }

    public static String getFormatTime(long timestamp) {
        String result;
        Calendar today = Calendar.getInstance();
        Calendar otherDay = Calendar.getInstance();
        otherDay.setTimeInMillis(timestamp);

        SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日 HH:mm");
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        boolean sameYear = today.get(Calendar.YEAR) == otherDay.get(Calendar.YEAR);
        if (sameYear) {
            // The day difference is only computed within the same month; any other month yields
            // 99, which lands in default. E.g. today the 15th and a timestamp on the 14th gives 1,
            // the previous-day label, while the 31st of last month gives 99 and a month-day
            // string.
            int daysAgo = today.get(Calendar.MONTH) == otherDay.get(Calendar.MONTH) ?
                    today.get(Calendar.DAY_OF_MONTH) - otherDay.get(Calendar.DAY_OF_MONTH)
                    :
                    99;
            switch (daysAgo) {
                case 0:
                    result = timeFormat.format(new Date(timestamp));
                    break;
                case 1:
                    result = "昨天 " + timeFormat.format(new Date(timestamp));
                    break;
                default:
                    result = monthDayFormat.format(new Date(timestamp));
                    break;
            }
        } else {
            // A different year always gets the full year-month-day form.
            result = fullFormat.format(new Date(timestamp));
        }
        return result;
    }

    public static long convert2long(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 on a parse failure, so callers then get the epoch start.
        long l = 0;
        try {
            l = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }
}
