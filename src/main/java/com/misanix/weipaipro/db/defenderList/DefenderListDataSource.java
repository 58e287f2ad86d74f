package com.misanix.weipaipro.db.defenderList;

import android.content.Context;

import com.misanix.weipaipro.api.response.defenderList.DefenderInfo;
import com.misanix.weipaipro.db.JsonCacheDataSource;

import java.util.List;

/**
 * The cached defender pages of each list (cache id).
 */
public class DefenderListDataSource extends JsonCacheDataSource {

	public DefenderListDataSource(Context context) {
		super(context, "defender");
	}

	public void add(String cacheId, int page, DefenderInfo user) {
		put(cacheId, page, user.getUserId(), user.getNickname(), user);
	}

	public List<DefenderInfo> getUsers(String cacheId, int page) {
		return list(cacheId, page, DefenderInfo.class);
	}

	/** Updates the user's cached copies (e.g. after a follow). */
	public void saveUser(DefenderInfo user) {
		save(user.getUserId(), user.getNickname(), user);
	}

	public void clear(String cacheId) {
		removeList(cacheId);
	}
}
