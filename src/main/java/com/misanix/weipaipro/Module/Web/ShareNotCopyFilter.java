/*
 * Filter predicate for ShareSelectListener's share pipeline; it lets through only items that are
 * non-null and not "Copy".
 */
package com.misanix.weipaipro.Module.Web;

import rx.functions.Func1;

final class ShareNotCopyFilter implements Func1 {
    private static final ShareNotCopyFilter instance = new ShareNotCopyFilter();


    static Func1 getInstance() {
        return instance;
    }

    private ShareNotCopyFilter() {
    }

    @Override
    public Object call(Object item) {
        String which = (String) item;
        // Example: "Copy" gives false, null gives false, any other string gives true; an item that
        // is not a String throws on the cast.
        return which != null && !which.equals("Copy");
    }
}
