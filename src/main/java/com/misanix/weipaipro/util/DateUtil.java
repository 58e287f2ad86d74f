package com.misanix.weipaipro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Date helpers (age and constellation from a birthday) and the phone and identity-card checks of
 * the register and certification forms.
 */
public class DateUtil {
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    // The day of each month on which its second constellation starts.
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static boolean isMobile(String text) {
        return ValidateUtils.isPhone(text);
    }

    public static boolean isValidPhone(String text) {
        return ValidateUtils.isPhone(text);
    }

    /**
     * An 18-character (last may be X) or 15-digit identity card number.
     */
    public static boolean isIDcard(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }

    /**
     * Whole years from the birthday to today.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getConstellation(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int month = birth.get(Calendar.MONTH);
        int day = birth.get(Calendar.DAY_OF_MONTH);
        return day < START_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    // ---- one point in time, as the "ui" version's lists show it ----
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private final Date date;

    /** time in unix seconds (values below 10^12) or milliseconds. */
    public DateUtil(long time) {
        this.date = new Date(time < 1000000000000L ? time * 1000 : time);
    }

    /** The date written in the given format; now when it cannot be read. */
    public DateUtil(String format, String text) {
        Date parsed;
        try {
            parsed = new SimpleDateFormat(format).parse(text);
        } catch (ParseException | NullPointerException e) {
            parsed = new Date();
        }
        this.date = parsed;
    }

    public String getString(String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /** Day of the month, two digits. */
    public String getDay() {
        return getString("dd");
    }

    public String getWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public String getYearMonth() {
        return getString("yyyy年MM月");
    }

    /** month is 1..12. */
    public static String getConstellation(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return getConstellation(calendar.getTime());
    }

    /** How long ago the time (unix seconds or milliseconds) was: 刚刚, N分钟前, N小时前, N天前, or the date. */
    public static String getTimeIntervalSinceNow(long time) {
        long millis = time < 1000000000000L ? time * 1000 : time;
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new DateUtil(millis).getString("yyyy-MM-dd");
    }

    private static long toMillis(long time) {
        return time < 1000000000000L ? time * 1000 : time;
    }

    /** A time (seconds or milliseconds): "HH:mm" today, "MM-dd" this year, else "yyyy-MM-dd". */
    public static String formatDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(toMillis(time));
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatDate(time, "yyyy-MM-dd");
        }
        return formatDate(time, now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd");
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(toMillis(time)));
    }

    /** A time given as text (seconds or milliseconds) in the pattern; other text is returned as is. */
    public static String formatDate(String time, String pattern) {
        try {
            return formatDate(Long.parseLong(time.trim()), pattern);
        } catch (RuntimeException e) {
            return time;
        }
    }

    /** A "yyyy-M-d" date as "yyyy-MM-dd"; other text is returned as is. */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** How long ago a time (milliseconds) was. */
    public static String formatTime(long time) {
        return getTimeIntervalSinceNow(time);
    }

    /** A duration in seconds as "mm:ss". */
    public static String convertToMinutes(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Style 7 is "yyyy-MM-dd", 13 is "yyyy.MM.dd HH:mm"; others "yyyy-MM-dd HH:mm:ss". */
    private static String pattern(int style) {
        return style == 7 ? "yyyy-MM-dd" : style == 13 ? "yyyy.MM.dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
    }

    public static String changeDateToDateString(Date date, int style) {
        return new SimpleDateFormat(pattern(style)).format(date);
    }

    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int style) {
        return changeDateToDateString(calendar.getTime(), style);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }
}
