/*
 * flatMap step for ShareSelectListener's pipeline: each item that passes the Copy filter becomes
 * the listener's share-report observable.
 */
package com.misanix.weipaipro.Module.Web;

import rx.functions.Func1;

final class ShareRequestMapper implements Func1 {
    private final ShareSelectListener listener;
    /**
     * ShareSelectListener fills this with the selected channel, and it goes to
     * buildShareObservable's first parameter.
     */
    private final String title;

    static Func1 create(ShareSelectListener listener, String title) {
        return new ShareRequestMapper(listener, title);
    }

    private ShareRequestMapper(ShareSelectListener listener, String title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    public Object call(Object financeInfoTitle) {
        // The emitted item must be a String or null, otherwise the cast throws.
        return listener.buildShareObservable(title, (String) financeInfoTitle);
    }
}
