/*
 * Rx mapping function that casts each emitted value to String. It returns whatever the static
 * LiveGroupView.onStringResult yields for the text fixed at creation and that value.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Func1;

final class LiveGroupStringFunc implements Func1 {
    private final String text;

    private LiveGroupStringFunc(String text) {
        this.text = text;
    }

    public static Func1 create(String text) {
        return new LiveGroupStringFunc(text);
    }

    @Override
    public Object call(Object object) {
        String userId = (String) object;
        return LiveGroupView.onStringResult(text, userId);
    }
}
