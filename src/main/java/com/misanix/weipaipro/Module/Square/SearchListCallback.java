package com.misanix.weipaipro.Module.Square;

import java.util.ArrayList;

/**
 * Passes the value to showTags as a raw ArrayList; any other List type fails the cast.
 */
final class SearchListCallback implements e.c.b_2 {

    private final SearchFragment fragment;

    private SearchListCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(SearchFragment fragment) {
        return new SearchListCallback(fragment);
    }

    @Override
    public void call(Object data) {
        fragment.showTags((ArrayList)data);
    }
}
