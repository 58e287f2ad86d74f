/*
 * Builds one diary day from a JSON object: day and city are read as text, and each element of
 * "video_list" becomes a Video through Video.parse, kept in reply order.
 */
package com.misanix.weipaipro.api.response.userDiary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One day of a user diary: where and when, and the videos of that day. */
public class Diary {
	private String day;
	private String city;
	private List<Video> videoList = new ArrayList<Video>();

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public List<Video> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<Video> videoList) {
		this.videoList = videoList;
	}

	/**
	 * Throws JSONException when a "video_list" element is not an object; UserDiaryResponse catches
	 * it, so one bad video fails the whole diary reply.
	 */
	public void parse(JSONObject object) throws JSONException {
		day = object.optString("day");
		city = object.optString("city");
		videoList = new ArrayList<Video>();
		JSONArray array = object.optJSONArray("video_list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Video video = new Video();
				video.parse(array.getJSONObject(i));
				videoList.add(video);
			}
		}
	}
}
