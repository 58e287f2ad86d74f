/*
 * Uses one "diary" cache for two kinds of entry: diary pages kept under the user id and page, and
 * user profiles saved under "user:" plus the user id, with the nickname as the second key. Because
 * of the prefix, a profile key never equals a bare user id, and a profile can be found by either
 * key.
 */
package com.misanix.weipaipro.db.userDiary;

import android.content.Context;

import com.misanix.weipaipro.api.response.userDiary.Diary;
import com.misanix.weipaipro.api.response.userDiary.User;
import com.misanix.weipaipro.db.JsonCacheDataSource;

import java.util.List;

/**
 * The cached diary (day-by-day videos) pages of each user and the users' profiles.
 */
public class UserDiaryDataSource extends JsonCacheDataSource {

	public UserDiaryDataSource(Context context) {
		super(context, "diary");
	}

	public void addDiary(String userId, int page, Diary diary) {
		put(userId, page, null, null, diary);
	}

	public List<Diary> getDiarys(String userId, int page) {
		return list(userId, page, Diary.class);
	}

	public void addUser(User user) {
		save("user:" + user.getUserId(), user.getNickname(), user);
	}

	public User getUserById(String userId) {
		// The lookup must add the same "user:" prefix that addUser wrote, or no profile is found.
		return find("key1", "user:" + userId, User.class);
	}

	public User getUserByNickname(String nickname) {
		return find("key2", nickname, User.class);
	}

	/** Removes the user's cached diary pages. */
	public void clear(String userId) {
		removeList(userId);
	}
}
