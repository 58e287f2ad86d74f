/*
 * Formats counts, dates and durations as display strings.
 */
package com.misanix.weipaipro.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    public static String formatCount(int count) {
        if (count >= 10000) {
            // Counts from 10000 up are shown in units of 万 with two decimals, e.g. 123456 becomes
            // 12.35万.
            return String.format("%.2f万", count / 10000.0);
        } else {
            return "" + count;
        }
    }

    public static String formatDate(long dateStamp) {
        if (dateStamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(dateStamp));
    }

    public static String formatDuration(int seconds) {
        int h, m, s;
        // For example, 3725 seconds gives 1, 2 and 5, shown as 01:02:05; under an hour only
        // minutes and seconds appear.
        h = seconds / 60 / 60;
        m = seconds % 3600 / 60;
        s = seconds % 60;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }
}
