/*
 * An RxJava map function that fixes a text and a code at creation. For each emitted String it
 * returns the result of LiveGameCaptureFragment.access$5200(text, code, value).
 */
package com.misanix.weipaipro.Module.Game;

import rx.functions.Func1;

final class CaptureMapAction implements Func1 {
    private final String text;
    private final int code;

    private CaptureMapAction(String text, int code) {
        this.text = text;
        this.code = code;
    }

    public static Func1 create(String text, int code) {
        return new CaptureMapAction(text, code);
    }

    @Override
    public Object call(Object value) {
        return LiveGameCaptureFragment.access$5200(text, code, (String) value);
    }
}
