/*
 * flatMap step for WVJSFragment's share pipeline: each item that passes the Copy filter becomes
 * the fragment's share-report observable, with the channel fixed when the mapper is created.
 */
package com.misanix.weipaipro.Module.Web;

import rx.functions.Func1;

final class FragmentRequestMapper implements Func1 {
    private final WVJSFragment fragment;
    private final String channel;

    static Func1 create(WVJSFragment fragment, String channel) {
        return new FragmentRequestMapper(fragment, channel);
    }

    private FragmentRequestMapper(WVJSFragment fragment, String channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public Object call(Object title) {
        // The emitted item must be a String or null or the cast throws; it is handed over as the
        // title argument.
        return fragment.buildShareObservable(channel, (String) title);
    }
}
