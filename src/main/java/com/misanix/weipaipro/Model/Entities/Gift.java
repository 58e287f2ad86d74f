/*
 * Describes a gift and its sender. It is parsed either from a gift payload together with its
 * sender, or from a lighter random-gift list that carries only id and image.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gift {
    public @interface GiftType {
        String TYPE_VIDEO = "video";
        String TYPE_LIVE = "live";
        String TYPE_LIVE_GAME = "live_game";
    }

    public String id = "";

    public String image = "";
    public int price = 0;
    public String desc = "";
    public int experience = 0;
    public int type = 0;
    public String effectId = "";
    public int combo = 1;
    public boolean selected = false;

    public User sender;

    /**
     * A gift from the current user gets Integer.MAX_VALUE, above any other value; otherwise the
     * value is price times combo, for example 10 * 5 = 50. sender must be set.
     */
    public int value() {
        return sender.isMe()? Integer.MAX_VALUE: price * combo;
    }

    /**
     * Joins the sender id and the gift id with no separator, for example "42" and "7" give "427".
     * sender must be set.
     */
    public String indentifier() {
        return String.format("%s%s", sender.realmGet$id(), id);
    }

    /**
     * data must hold a "gift" object. combo defaults to 1, and the sender comes from User.parse of
     * the "sender" object.
     */
    public static Gift parse(JSONObject data) {
        JSONObject g = data.optJSONObject("gift");
        JSONObject u = data.optJSONObject("sender");

        Gift gift = new Gift();
        gift.image = g.optString("img_url", "");
        gift.desc = g.optString("desc", "");
        gift.id = g.optString("id", "");
        gift.effectId = g.optString("effectId", "");
        gift.price = g.optInt("price", 0);
        gift.combo = g.optInt("combo", 1);
        gift.sender = User.parse(u);

        return gift;
    }

    /**
     * Entries carry only id and image, so price, combo and sender stay at their defaults.
     */
    public static List<Gift> randomGifts(JSONArray array) {
        List<Gift> gifts = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i=0; i<array.length(); ++i) {
                JSONObject object = array.optJSONObject(i);
                Gift gift = new Gift();
                gift.id = object.optString("id", "");
                gift.image = object.optString("image", "");
                gifts.add(gift);
            }
        }
        return gifts;
    }
}
