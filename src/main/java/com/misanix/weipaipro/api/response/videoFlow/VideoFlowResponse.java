/*
 * Turns a video feed reply into a list of videoFlow VideoInfo objects, but only after the
 * list-level base parse succeeds and the state is 1.
 */
package com.misanix.weipaipro.api.response.videoFlow;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFlowResponse extends ListResponse {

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

			// The list is replaced on every accepted parse, so a missing "video_list" array still
			// leaves an empty list rather than null, and the method returns true.
			videoList = new ArrayList<VideoInfo>();
			JSONArray array = jsonObject.optJSONArray("video_list");
			if (array == null) {
				return true;
			}

			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				VideoInfo videoInfoBean = new VideoInfo();
				videoInfoBean.parse(object);
				videoList.add(videoInfoBean);
			}
		} catch (JSONException e) {
			jsonError();
			return false;
		}
		return true;
	}

}
