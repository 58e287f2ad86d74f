// Stand-in for an unknown shrunken string utility com.h.a.a.a.e_2: a(text) = is the text null or empty.
package com.h.a.a.a;

public final class e_2 {
    private e_2() {}

    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
