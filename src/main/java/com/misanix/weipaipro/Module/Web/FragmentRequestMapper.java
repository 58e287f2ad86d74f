package com.misanix.weipaipro.Module.Web;

/**
 * Created for each share so the chosen channel is kept. It maps each incoming value to the
 * fragment's buildShareObservable.
 */
final class FragmentRequestMapper implements e.c.d_2 {
    private final WVJSFragment fragment;
    private final String channel;

    static e.c.d_2 create(WVJSFragment fragment, String channel) {
        return new FragmentRequestMapper(fragment, channel);
    }

    private FragmentRequestMapper(WVJSFragment fragment, String channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public Object call(Object title) {
        return fragment.buildShareObservable(channel, (String) title);
    }
}
