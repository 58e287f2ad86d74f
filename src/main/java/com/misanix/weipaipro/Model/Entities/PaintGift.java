/*
 * Builds a drawn gift from a server message: the gift's identity and images, a path of points
 * scaled from the sender's screen width to this device's, a list of durations, and the sender as a
 * User. All parsing runs in one try block, so the first failure stops it and the gift keeps only
 * what was set before that point.
 */
package com.misanix.weipaipro.Model.Entities;

import android.graphics.PointF;

import com.misanix.weipaipro.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaintGift {
    public String id = "";
    public String name = "";
    public String image = "";
    public String drawImage = "";
    public User sender;
    /**
     * price, experience, minCount and maxCount are never read by parse and keep these defaults.
     */
    public int price = 0;
    public int experience = 0;//经验值
    public int minCount = 0;
    public int maxCount = 100;
    public int amount = 0;
    public List<PointF> pionts = new ArrayList<>();
    public List<Long> duration = new ArrayList<>();

    public static PaintGift parse(JSONObject json) {
        PaintGift gift = new PaintGift();
        try {
            // A missing drawGift object makes the next line throw NullPointerException, which the
            // catch turns into a gift with only default values.
            JSONObject drawGift = json.optJSONObject("drawGift");
            gift.id = drawGift.optString("id", "");
            gift.name = drawGift.optString("name", "");
            gift.image = drawGift.optString("image", "");
            gift.drawImage = drawGift.optString("drawImage", "");
            gift.amount = drawGift.optInt("amount", 0);
            // Scale factor from the sender's screen width to this screen's; a missing screenWidth
            // counts as 1.
            float multiple = ScreenUtils.getScreenWidth() / drawGift.optInt("screenWidth", 1);
            // path and duration arrive as JSON text inside string fields; when one is absent,
            // optString gives an empty string and the JSONArray constructor throws, so nothing
            // after that point, including the sender, is set.
            JSONArray path = new JSONArray(drawGift.optString("path"));
            List<PointF> pionts = new ArrayList<>();
            for (int i = 0; i < path.length(); i++) {
                JSONObject point = path.optJSONObject(i);
                PointF p = new PointF();
                p.x = point.optLong("x", 0) * multiple;
                p.y = point.optLong("y", 0) * multiple;
                pionts.add(p);
            }
            gift.pionts = pionts;
            JSONArray duration = new JSONArray(drawGift.optString("duration"));
            List<Long> arDuration = new ArrayList<>();
            for (int i = 0; i < duration.length(); i++) {
                arDuration.add(duration.optLong(i));
            }
            gift.duration = arDuration;
            // The sender is read last, so any earlier failure leaves it null; a missing sender
            // object also throws and leaves it null.
            JSONObject sender = json.optJSONObject("sender");
            User user = new User();
            user.realmSet$id(sender.optString("user_id", ""));
            user.realmSet$name(sender.optString("nickname", ""));
            user.realmSet$level(sender.optInt("level", 0));
            user.realmSet$diamondCount(sender.optInt("account", 0));
            gift.sender = (user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gift;
    }
}
