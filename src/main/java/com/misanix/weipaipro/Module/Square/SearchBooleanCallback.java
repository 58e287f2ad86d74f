package com.misanix.weipaipro.Module.Square;

/**
 * Hands each emitted value to onRefreshResult; anything other than a Boolean fails the cast with
 * ClassCastException.
 */
final class SearchBooleanCallback implements e.c.b_2 {

    private final SearchFragment fragment;

    private SearchBooleanCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(SearchFragment fragment) {
        return new SearchBooleanCallback(fragment);
    }

    @Override
    public void call(Object result) {
        fragment.onRefreshResult((Boolean)result);
    }
}
