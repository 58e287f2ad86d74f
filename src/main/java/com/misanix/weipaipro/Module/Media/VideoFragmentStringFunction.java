package com.misanix.weipaipro.Module.Media;

import rx.functions.Func1;


/**
 * Stateless mapping, so a single instance is shared; each input must be a String or the cast
 * fails.
 */
final class VideoFragmentStringFunction implements Func1 {
    private static final VideoFragmentStringFunction instance = new VideoFragmentStringFunction();

    private VideoFragmentStringFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object shareResult) {
        // A failed or cancelled share emits null; only a completed share goes on to the report.
        return (String) shareResult != null;
    }
}
