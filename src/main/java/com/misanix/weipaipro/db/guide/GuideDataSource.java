package com.misanix.weipaipro.db.guide;

import android.content.Context;

import com.misanix.weipaipro.db.JsonCacheDataSource;

/**
 * The app version whose guide each user has seen (0 when none).
 */
public class GuideDataSource extends JsonCacheDataSource {

	public GuideDataSource(Context context) {
		super(context, "guide");
	}

	public void saveVersionId(String userId, int versionId) {
		removeKey(userId);
		put("", 0, userId, null, versionId);
	}

	public int getVersionId(String userId) {
		Integer version = find("key1", userId, Integer.class);
		return version != null ? version : 0;
	}
}
