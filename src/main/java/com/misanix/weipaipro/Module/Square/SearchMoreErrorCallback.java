/*
 * RxJava Action1 that casts each emitted value to Throwable and passes it to
 * SearchMoreUserFragment.onError.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchMoreErrorCallback implements Action1 {

    private final SearchMoreUserFragment fragment;

    private SearchMoreErrorCallback(SearchMoreUserFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchMoreUserFragment fragment) {
        return new SearchMoreErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable throws ClassCastException before onError runs.
        fragment.onError((Throwable)error);
    }
}
