/*
 * Parses the entrance-effect reply into two lists. The public parse reads the object's two arrays
 * and hands each one to the array parser, which builds one ApproachEffect per item.
 */
package com.misanix.weipaipro.Model.Entities;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An entrance effect shown when a user joins a live room: image, name, expiry (unix seconds) and
 * description.
 */
public class ApproachEffect {
    public String id;
    public String name;
    public String image;
    public String description;
    public int expireTime;

    /**
     * x0 = the user's own effects ("mine"), x1 = the effects on offer ("activity").
     */
    public static Tuple2<List<ApproachEffect>, List<ApproachEffect>> parse(JSONObject json) {
        Tuple2<List<ApproachEffect>, List<ApproachEffect>> tuple = new Tuple2<>();
        // optJSONArray gives null for a missing or non-array key, and the array parser turns that
        // into an empty list, so neither tuple slot is ever null.
        tuple.x0 = parse(json.optJSONArray("mine"));
        tuple.x1 = parse(json.optJSONArray("activity"));
        return tuple;
    }

    static List<ApproachEffect> parse(JSONArray array) {
        List<ApproachEffect> effects = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Items that are not objects are skipped; missing string keys read as "" and a
                // missing expireTime reads as 0.
                if (json == null) continue;
                ApproachEffect effect = new ApproachEffect();
                effect.id = json.optString("id", "");
                effect.name = json.optString("name", "");
                effect.image = json.optString("image", "");
                effect.description = json.optString("description", "");
                effect.expireTime = json.optInt("expireTime", 0);
                effects.add(effect);
            }
        }
        return effects;
    }
}
