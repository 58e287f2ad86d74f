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
}
