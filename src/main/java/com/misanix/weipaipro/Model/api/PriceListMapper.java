/*
 * Maps a VIP price response into a Tuple2 whose x0 is the endDate integer and whose x1 is the
 * product list. Each priceList entry becomes a Product with its id, its price as a string, its
 * description and its image.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

final class PriceListMapper implements Func1 {

    private static final PriceListMapper INSTANCE = new PriceListMapper();

    private PriceListMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object jsonObject) {
        JSONObject o = (JSONObject) jsonObject;

        Tuple2<Integer, List<Product>> result = new Tuple2<>();
        try {
            // A missing endDate gives 0.
            result.x0 = o.optInt("endDate", 0);
            List<Product> products = new ArrayList<>();
            JSONArray priceList = o.optJSONArray("priceList");
            for (int i = 0; i < priceList.length(); i++) {
                JSONObject pl = priceList.optJSONObject(i);
                Product product = new Product();
                product.pid = pl.optString("id", "");
                // The integer price is turned into a string, so 30 becomes "30".
                product.price = "" + pl.optInt("price", 0);
                product.name = pl.optString("descript", "");
                product.image = pl.optString("image", "");
                products.add(product);
            }
            // Assigned only after the loop. If priceList is missing or an entry fails, x1 is left
            // unassigned while x0 is already filled.
            result.x1 = products;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
