/*
 * RxJava Action1 that casts each emitted value to Throwable and passes it to
 * SearchFragment.onSearchError.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchErrorCallback implements Action1 {

    private final SearchFragment fragment;

    private SearchErrorCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchFragment fragment) {
        return new SearchErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable throws ClassCastException before the fragment is called.
        fragment.onSearchError((Throwable)error);
    }
}
