package com.misanix.weipaipro.Module.Web;

/**
 * Singleton that passes only non-null values other than "Copy". A non-String input throws
 * ClassCastException.
 */
final class ShareNotCopyFilter implements e.c.d_2 {
    private static final ShareNotCopyFilter instance = new ShareNotCopyFilter();


    static e.c.d_2 getInstance() {
        return instance;
    }

    private ShareNotCopyFilter() {
    }

    @Override
    public Object call(Object o) {
        String which = (String) o;
        return which != null && !which.equals("Copy");
    }
}
