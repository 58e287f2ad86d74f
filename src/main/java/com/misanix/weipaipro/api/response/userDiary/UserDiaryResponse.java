/*
 * Parses a diary reply into a User built from its top-level keys plus Diary days from
 * "diary_list", after the base parse succeeds with state 1.
 */
package com.misanix.weipaipro.api.response.userDiary;

import com.misanix.weipaipro.api.response.ListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reply of home_user for the diary page: the user (top-level keys) and one page of diary days. */
public class UserDiaryResponse extends ListResponse {
	private User user;
	private List<Diary> diaryList = new ArrayList<Diary>();

	public User getUser() {
		return user;
	}

	public List<Diary> getDiaryList() {
		return diaryList;
	}

	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		try {
			user = new User();
			// The user is set before the diaries, so if a diary element then throws, getUser still
			// returns this user while parse returns false; getUser stays null when the state check
			// fails on the first call.
			user.parse(object);
			diaryList = new ArrayList<Diary>();
			JSONArray array = object.optJSONArray("diary_list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Diary diary = new Diary();
					diary.parse(array.getJSONObject(i));
					diaryList.add(diary);
				}
			}
		} catch (JSONException e) {
			jsonError();
			return false;
		}
		return true;
	}
}
