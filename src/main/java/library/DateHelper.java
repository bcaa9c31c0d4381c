/*
 * Converts between strings, Dates and epoch millis, and builds chat-style time labels. Every parse
 * and format uses a fresh SimpleDateFormat in the default locale and time zone, so no formatter is
 * shared between threads. The chat labels compare calendar days through daysBefore, which moves
 * both instants to local midnight; getTimeInterval uses elapsed minutes instead.
 */
package library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 服务器与本地消息的时间格式为 "yyyy-MM-dd HH:mm", 日期为 "yyyy-MM-dd"
 */
public final class DateHelper {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";

    private DateHelper() {
    }

    /**
     * 按格式解析, 解析失败返回null
     */
    public static Date stringToDate(String pattern, String text) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next month or hour instead of failing to parse.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 两个 "yyyy-MM-dd" 日期比较: first 早于 second 时为 true (例: 会员到期日早于今天即已过期)
     */
    public static boolean compare_date(String first, String second) {
        Date d1 = stringToDate(DATE, first);
        Date d2 = stringToDate(DATE, second);
        // An unparseable string on either side gives false, the same result as two equal dates.
        return d1 != null && d2 != null && d1.before(d2);
    }

    /**
     * 毫秒 → "yyyy-MM-dd HH:mm"
     */
    public static String longToDate(long millis) {
        return dateToString(DATE_TIME, new Date(millis));
    }

    public static long Date2Long(Date date) {
        return date.getTime();
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getDateNow() {
        return dateToString(DATE, new Date());
    }

    /**
     * 聊天时间: 今天 "HH:mm", 昨天 "昨天 HH:mm", 今年 "MM-dd HH:mm", 其他 "yyyy-MM-dd HH:mm"
     */
    public static String formatSendMessageDate(long millis) {
        // Days are checked before the year, so yesterday is shown as "昨天" even when it falls in
        // the previous year.
        int days = daysBefore(millis);
        if (days == 0) {
            return dateToString("HH:mm", new Date(millis));
        } else if (days == 1) {
            return "昨天 " + dateToString("HH:mm", new Date(millis));
        } else if (isThisYear(millis)) {
            return dateToString("MM-dd HH:mm", new Date(millis));
        }
        return dateToString(DATE_TIME, new Date(millis));
    }

    /**
     * 会话列表时间: 今天 "HH:mm", 昨天 "昨天", 今年 "MM-dd", 其他 "yyyy-MM-dd"
     */
    public static String formatSendMessageListDate(long millis) {
        int days = daysBefore(millis);
        if (days == 0) {
            return dateToString("HH:mm", new Date(millis));
        } else if (days == 1) {
            return "昨天";
        } else if (isThisYear(millis)) {
            return dateToString("MM-dd", new Date(millis));
        }
        return dateToString(DATE, new Date(millis));
    }

    /**
     * 距今: "刚刚", "n分钟前", "n小时前", "n天前"(30天内), 更早显示日期; 无法解析时抛出异常
     */
    public static String getTimeInterval(String dateCreated) {
        long created = stringToDate(DATE_TIME, dateCreated).getTime();
        // A future timestamp gives negative minutes, which land in the first branch and show "刚刚".
        long minutes = (System.currentTimeMillis() - created) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Integer division floors the value: 150 minutes gives "2小时前", and 47 hours gives
            // "1天前" in the next branch.
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return dateToString(DATE, new Date(created));
    }

    /**
     * 与今天相差的自然天数(今天为0, 昨天为1)
     */
    private static int daysBefore(long millis) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(millis);
        // Rounding instead of truncating absorbs a daylight-saving change: a 23- or 25-hour day
        // still counts as 1. A future date gives a negative count and falls through to the year or
        // full-date format.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 3600 * 1000.0));
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean isThisYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR);
    }
}
