// Stand-in for an unknown shrunken string utility com.d.a.a.a.e_2: a(text) = is the text null or empty;
// a(array) = is the array null or empty.
package com.d.a.a.a;

public final class e_2 {
    private e_2() {}

    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean a(Object[] array) {
        return array == null || array.length == 0;
    }
}
