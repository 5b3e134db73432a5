package cn.midelor.hmcinema.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels for the session and release-date lists. Dates from the server are "yyyy-MM-dd",
 * optionally followed by a time ("yyyy-MM-dd HH:mm").
 */
public class DateUtils {

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Day label put in front of a session date: "今天", "明天" or "后天" for today and the next two
     * days, otherwise the weekday ("周三"). month is 1-based.
     */
    public static String judgeDate(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        Calendar target = Calendar.getInstance();
        target.clear();
        target.set(year, month - 1, day);
        // Rounded, so a daylight-saving hour does not shift the day count.
        long days = Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == 2) {
            return "后天";
        }
        return WEEKDAYS[target.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "2019-05-07 10:00" gives "5月7日". Text that is not a date is returned unchanged. */
    public static String getDate(String date) {
        Date d = parse(date);
        return d == null ? str(date) : new SimpleDateFormat("M月d日", Locale.CHINA).format(d);
    }

    /** "2019-05-07" gives "2019年5月7日". Text that is not a date is returned unchanged. */
    public static String getDateWithYear(String date) {
        Date d = parse(date);
        return d == null ? str(date) : new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(d);
    }

    /** "2019-05-07" gives "周二"; "" if the text is not a date. */
    public static String getWeekday(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // Reads the leading "yyyy-MM-dd"; any time after it is ignored.
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
