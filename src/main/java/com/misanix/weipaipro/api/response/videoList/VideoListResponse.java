/*
 * Turns a video list reply into videoList VideoInfo objects, after the list-level base parse
 * succeeds and the state is 1, and drops entries that have no nickname.
 */
package com.misanix.weipaipro.api.response.videoList;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListResponse extends ListResponse {

	private ArrayList<VideoInfo> videoList;

	public ArrayList<VideoInfo> getVideoList() {
		return videoList;
	}

	public void setVideoList(ArrayList<VideoInfo> videoList) {
		this.videoList = videoList;
	}

	@Override
	public boolean parse(JSONObject jsonObject) {
		if (!super.parse(jsonObject) || getState() != 1) {
			return false;
		}

		try {

			// Replaced on each accepted parse, so a missing "video_list" leaves an empty list and
			// the method returns true.
			videoList = new ArrayList<VideoInfo>();
			JSONArray array = jsonObject.optJSONArray("video_list");
			if (array == null) {
				return true;
			}

			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				VideoInfo videoInfo = new VideoInfo();
				videoInfo.parse(object);
				// optString returns "" for a missing "nickname", so this drops entries that lack
				// the key or have an empty name. For example, three items with one nameless entry
				// give a list of two.
				if (!videoInfo.getNickname().equals("")) {
					videoList.add(videoInfo);
				}
			}
		} catch (JSONException e) {
			jsonError();
			return false;
		}

		return true;
	}

}
