// Stand-in for Vitamio (io.vov.vitamio): a player without decoding; state and timing kept, no frames drawn.
package io.vov.vitamio.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
