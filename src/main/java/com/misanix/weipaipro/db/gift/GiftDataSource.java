/*
 * Keeps gifts in the "gift" cache, one list per gift type, stored without lookup keys, so a type's
 * gifts can only be read back as a whole list.
 */
package com.misanix.weipaipro.db.gift;

import android.content.Context;

import com.misanix.weipaipro.api.response.giftList.GiftInfo;
import com.misanix.weipaipro.db.JsonCacheDataSource;

import java.util.List;

/**
 * The cached gift list, by gift type (cache id).
 */
public class GiftDataSource extends JsonCacheDataSource {

	public GiftDataSource(Context context) {
		super(context, "gift");
	}

	public void addGift(String type, GiftInfo gift) {
		put(type, 0, null, null, gift);
	}

	public List<GiftInfo> getGifts(String type) {
		return list(type, -1, GiftInfo.class);
	}

	public void clear() {
		// Empties the cache for every type at once, not just one type.
		removeAll();
	}
}
