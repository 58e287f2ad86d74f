// Stand-in for Yixia's videoeditor.adapter.UtilityAdapter (native filter parser, not served). Nothing
// native runs here: no filter session ever has work in progress, so FilterParserInfo(4) (encoding
// progress) answers 100 and FilterParserInfo(5) (encoded duration) answers 0.
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {
    public interface OnNativeListener {
        void ndkNotify(int type, int result);
    }

    private static OnNativeListener nativeListener;
    private static boolean parserOpen;

    public static boolean initFilterParser() {
        parserOpen = true;
        return true;
    }

    public static void freeFilterParser() {
        parserOpen = false;
    }

    public static int FilterParserInfo(int mode) {
        return mode == 4 ? 100 : 0;
    }

    public static void registerNativeListener(OnNativeListener listener) {
        nativeListener = listener;
    }
}
