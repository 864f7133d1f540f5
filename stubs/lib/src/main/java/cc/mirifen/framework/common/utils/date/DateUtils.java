package cc.mirifen.framework.common.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Stand-in for the maker's framework class: static date helpers, no checked exceptions. */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static Date StrToDate(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date of pattern " + pattern + ": " + text, e);
        }
    }

    public static Date getDateFromString(String text, String pattern) {
        return StrToDate(text, pattern);
    }

    public static Date getAddDateByDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date getAddDateBySecond(Date date, int seconds) {
        return add(date, Calendar.SECOND, seconds);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    /** Whole calendar days from a to b (b - a). */
    public static long getDateDiff(Date a, Date b) {
        return Math.round((dayStart(b).getTime() - dayStart(a).getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Seconds from b to a (a - b). */
    public static long getDateDiffSecond(Date a, Date b) {
        return (a.getTime() - b.getTime()) / 1000;
    }

    /** Compares two yyyy-MM-dd HH:mm:ss times: above zero when b is later than a. */
    public static int dateTimeCompare(String a, String b) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        return StrToDate(b, pattern).compareTo(StrToDate(a, pattern));
    }

    /** 1 = Monday ... 7 = Sunday. */
    public static int getWeekIndexOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    public static Date currentDate() {
        return new Date();
    }
}
