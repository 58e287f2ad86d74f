package com.misanix.weipaipro.Module.Web;

/**
 * Singleton that passes only non-null values other than "Copy". A non-String input throws
 * ClassCastException.
 */
final class UrlNotCopyFilter implements e.c.d_2 {
    private static final UrlNotCopyFilter instance = new UrlNotCopyFilter();

    static e.c.d_2 getInstance() {
        return instance;
    }

    private UrlNotCopyFilter() {
    }

    @Override
    public Object call(Object o) {
        String s = (String) o;
        return s != null && !s.equals("Copy");
    }
}
