/*
 * Turns the banner array of a JSON reply into plain Advertisement objects.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A banner ad of the hot channel: title, image and the link it opens.
 */
public class Advertisement {
    public String title;
    public String image;
    public String url;

    /**
     * Builds one entry per object in the array, reading image from the "img" key and "" for any
     * missing key. A null array gives an empty list, and items that are not objects are skipped,
     * so list positions can differ from array indexes.
     */
    public static List<Advertisement> parse(JSONArray array) {
        List<Advertisement> ads = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) continue;
                Advertisement ad = new Advertisement();
                ad.title = json.optString("title", "");
                ad.image = json.optString("img", "");
                ad.url = json.optString("url", "");
                ads.add(ad);
            }
        }
        return ads;
    }
}
