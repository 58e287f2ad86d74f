/*
 * Holds a platform key and is used as a map step after a share. It passes null through and
 * replaces any non-null result with that key; for example, a success text becomes wechat.
 */
package com.misanix.weipaipro.Model.api;

import rx.functions.Func1;

final class ShareSourceMapper implements Func1 {
    private final String value;

    private ShareSourceMapper(String value) {
        this.value = value;
    }

    public static Func1 of(String value) {
        return new ShareSourceMapper(value);
    }

    // Replaces a successful share result with the platform key
    @Override
    public Object call(final Object response) {
        if (response == null) {
            return null;
        } else {
            return value;
        }
    }
}
