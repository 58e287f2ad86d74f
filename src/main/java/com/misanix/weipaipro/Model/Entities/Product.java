/*
 * Turns a JSON array of purchasable items into Product objects, taking the name from the
 * "descript" key; parse never sets image, so it stays null.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product {
    public String name;
    public String pid;
    public String image;
    public String price;

    /**
     * A null array gives an empty list.
     */
    public static List<Product> parse(JSONArray array) {
        List<Product> products = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Product p = new Product();
                JSONObject pi = array.optJSONObject(i);
                p.name = pi.optString("descript", "");
                p.pid = pi.optString("pid", "");
                p.price = pi.optString("price", "");
                products.add(p);
            }
        }
        return products;
    }
}
