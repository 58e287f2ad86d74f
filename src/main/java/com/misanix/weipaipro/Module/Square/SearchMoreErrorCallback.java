package com.misanix.weipaipro.Module.Square;

/**
 * Errors go to onError; the value must be a Throwable or the cast throws first.
 */
final class SearchMoreErrorCallback implements e.c.b_2 {

    private final SearchMoreUserFragment fragment;

    private SearchMoreErrorCallback(SearchMoreUserFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(SearchMoreUserFragment fragment) {
        return new SearchMoreErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        fragment.onError((Throwable)error);
    }
}
