package com.misanix.weipaipro.util;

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
}
