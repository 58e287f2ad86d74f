// Stand-in for UTDID's string helper (com.ta.utdid2.android.utils.StringUtils).
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
