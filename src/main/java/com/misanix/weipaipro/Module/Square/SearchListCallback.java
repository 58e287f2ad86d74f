/*
 * RxJava Action1 that casts each emitted value to a raw ArrayList and hands it to
 * SearchFragment.showTags.
 */
package com.misanix.weipaipro.Module.Square;

import java.util.ArrayList;
import rx.functions.Action1;

final class SearchListCallback implements Action1 {

    private final SearchFragment fragment;

    private SearchListCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchFragment fragment) {
        return new SearchListCallback(fragment);
    }

    @Override
    public void call(Object data) {
        // The cast checks only the list type and not its elements, so a wrong element type passes
        // here unnoticed.
        fragment.showTags((ArrayList)data);
    }
}
