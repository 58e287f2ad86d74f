/*
 * Parses a gift list response into Gift objects, caches them per type in
 * AppDataRepository.giftCache, and refreshes the shared paintGifts list from the same response. A
 * response is parsed only when the cache for this type is empty, or when 30 minutes have passed
 * since the last parse of any type. Otherwise the cached list is returned and the fresh response
 * is ignored.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.PaintGift;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

final class GiftListMapper implements Func1 {

    /**
     * Cache key: the type string passed to loadGifts.
     */
    private final String title;

    private GiftListMapper(String title) {
        this.title = title;
    }

    public static Func1 create(String title) {
        return new GiftListMapper(title);
    }

    @Override
    public Object call(Object jsonObject) {
        JSONObject o = (JSONObject) jsonObject;

        // 30 * 60 * 1000 is 1,800,000 ms. The timer is shared, so parsing one type restarts the
        // window for every type, while a type with no cached list is still parsed.
        if ((System.currentTimeMillis() - AppDataRepository.lastFetchTime) > 30 * 60 * 1000 ||
                AppDataRepository.giftCache.get(title) == null || AppDataRepository.giftCache.get(title).size() == 0) {
            try {
                List<Gift> temp = new ArrayList<>();
                JSONArray giftArr = o.optJSONArray("gifts");
                for (int i = 0; i < giftArr.length(); i++) {
                    JSONObject gift = giftArr.optJSONObject(i);
                    Gift g = new Gift();
                    g.id = gift.optString("id", "");
                    g.image = gift.optString("image", "");
                    g.price = gift.optInt("price", 0);
                    g.desc = gift.optString("desc", "");
                    g.experience = gift.optInt("experience",0);
                    g.type = gift.optInt("_type",0);
                    g.effectId = gift.optString("effectId","");
                    temp.add(g);
                }
                // The cache entry is replaced only after the whole gifts array parses; on failure
                // the old entry, or null, is returned.
                AppDataRepository.giftCache.put(title, temp);

                // Cleared in place rather than replaced, so anyone holding the list from
                // getPaintGifts sees the new contents.
                if (AppDataRepository.paintGifts != null && AppDataRepository.paintGifts.size() > 0) {
                    AppDataRepository.paintGifts.clear();
                }

                AppDataRepository.paintGifts = AppDataRepository.paintGifts == null ? new ArrayList<PaintGift>() : AppDataRepository.paintGifts;

                JSONArray drawGifts = o.optJSONArray("drawGifts");

                for (int i = 0; i < drawGifts.length(); i++) {
                    JSONObject drawItem = drawGifts.optJSONObject(i);
                    PaintGift g = new PaintGift();

                    g.id = drawItem.optString("id", "");
                    g.image = drawItem.optString("image", "");
                    g.drawImage = drawItem.optString("drawImage", "");
                    g.price = drawItem.optInt("price", 0);
                    g.experience = drawItem.optInt("experience", 0);
                    g.minCount = drawItem.optInt("minCount", 0);
                    g.maxCount = drawItem.optInt("maxCount", 0);

                    AppDataRepository.paintGifts.add(g);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Set even when parsing failed, so a failed refresh still delays the next one unless
            // the cache for the type is empty.
            AppDataRepository.lastFetchTime = System.currentTimeMillis();
        }

        return AppDataRepository.giftCache.get(title);
    }
}
