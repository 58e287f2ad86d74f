/*
 * Maps the star price response's star_price array to a Product list through Product.parse.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

final class StarProductsMapper implements Func1 {

    private static final StarProductsMapper INSTANCE = new StarProductsMapper();

    private StarProductsMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object jsonObject) {
        JSONObject o = (JSONObject) jsonObject;
        JSONArray starPrices = o.optJSONArray("star_price");
        // A missing array gives an empty list instead of null.
        return starPrices != null ? Product.parse(starPrices) : new ArrayList<Product>();
    }
}
