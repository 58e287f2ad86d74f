/*
 * RxJava Action1 that passes each emitted value, cast to Boolean, to
 * SearchMoreUserFragment.onLoadResult together with the refresh flag fixed at creation.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchMoreBooleanCallback implements Action1 {

    private final SearchMoreUserFragment fragment;
    /**
     * Fixed per instance, so a caller that needs both flag values creates two callbacks.
     */
    private final boolean isRefresh;

    private SearchMoreBooleanCallback(SearchMoreUserFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static Action1 create(SearchMoreUserFragment fragment, boolean isRefresh) {
        return new SearchMoreBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        fragment.onLoadResult(isRefresh, (Boolean)result);
    }
}
