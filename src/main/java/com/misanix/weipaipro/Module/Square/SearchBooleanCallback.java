/*
 * RxJava Action1 that casts each emitted value to Boolean and passes it to
 * SearchFragment.onRefreshResult.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class SearchBooleanCallback implements Action1 {

    private final SearchFragment fragment;

    private SearchBooleanCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchFragment fragment) {
        return new SearchBooleanCallback(fragment);
    }

    @Override
    public void call(Object result) {
        // Unlike the channel callbacks, this one carries no refresh flag, and a value that is not
        // a Boolean throws ClassCastException.
        fragment.onRefreshResult((Boolean)result);
    }
}
