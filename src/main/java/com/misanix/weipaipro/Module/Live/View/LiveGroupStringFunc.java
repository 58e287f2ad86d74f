package com.misanix.weipaipro.Module.Live.View;

import e.c.d_2;

final class LiveGroupStringFunc implements d_2 {
    private final String text;

    private LiveGroupStringFunc(String text) {
        this.text = text;
    }

    public static d_2 create(String text) {
        return new LiveGroupStringFunc(text);
    }

    @Override
    public Object call(Object object) {
        // Combines the text fixed at creation with each user id via onStringResult.
        String userId = (String) object;
        return LiveGroupView.onStringResult(text, userId);
    }
}
