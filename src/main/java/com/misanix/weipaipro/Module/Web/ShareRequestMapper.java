package com.misanix.weipaipro.Module.Web;

/**
 * The title field holds the channel that ShareSelectListener passes in. It goes first into
 * buildShareObservable, and the mapped value goes second.
 */
final class ShareRequestMapper implements e.c.d_2 {
    private final ShareSelectListener listener;
    private final String title;

    static e.c.d_2 create(ShareSelectListener listener, String title) {
        return new ShareRequestMapper(listener, title);
    }

    private ShareRequestMapper(ShareSelectListener listener, String title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    public Object call(Object financeInfoTitle) {
        return listener.buildShareObservable(title, (String) financeInfoTitle);
    }
}
