/*
 * Turns a hot-keywords JSON response into a list of strings, one per entry of its hot_keywords
 * array, kept in order.
 */
package com.misanix.weipaipro.Model.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.functions.Func1;

final class HotKeywordsMapper implements Func1 {
    private static final HotKeywordsMapper INSTANCE = new HotKeywordsMapper();

    private HotKeywordsMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    /**
     * A missing or empty array gives an empty list rather than null, so subscribers can iterate
     * the result without checking.
     */
    @Override
    public Object call(final Object response) {
        JSONObject res = (JSONObject) response;
        JSONArray data = res.optJSONArray("hot_keywords");
        ArrayList<String> list = new ArrayList<>();

        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                list.add(data.optString(i));
            }
        }
        return list;
    }
}
