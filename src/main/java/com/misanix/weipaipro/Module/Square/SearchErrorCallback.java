package com.misanix.weipaipro.Module.Square;

/**
 * Routes errors to onSearchError; the value must be a Throwable or the cast throws.
 */
final class SearchErrorCallback implements e.c.b_2 {

    private final SearchFragment fragment;

    private SearchErrorCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(SearchFragment fragment) {
        return new SearchErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        fragment.onSearchError((Throwable)error);
    }
}
