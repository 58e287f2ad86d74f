/*
 * Wraps one page of videos together with the cursor strings for the next and previous page.
 * createFromJSON reads both cursors and turns each element of video_list into a VideoStarInfoBean,
 * in array order.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStarInfoListBean implements Serializable {
	private String next_cursor;
	private String prev_cursor;
	private List<VideoStarInfoBean> video_list;
	public String getNext_cursor() {
		return next_cursor;
	}
	public void setNext_cursor(String next_cursor) {
		this.next_cursor = next_cursor;
	}
	public String getPrev_cursor() {
		return prev_cursor;
	}
	public void setPrev_cursor(String prev_cursor) {
		this.prev_cursor = prev_cursor;
	}
	/**
	 * When the list was never set, this returns a new empty list on each call without storing it,
	 * so items added to that result are not kept.
	 */
	public List<VideoStarInfoBean> getVideo_list() {
		if (video_list==null) {
			return new ArrayList<VideoStarInfoBean>();
		}
		return video_list;
	}
	public void setVideo_list(List<VideoStarInfoBean> video_list) {
		this.video_list = video_list;
	}
	/**
	 * Null input gives null. Otherwise video_list is always set, and it is empty when the array is
	 * missing or empty. Missing cursors become empty strings.
	 */
	public static VideoStarInfoListBean createFromJSON(JSONObject json) throws JSONException{
		if (json==null) {
			return null;
		}
		else {
			VideoStarInfoListBean returnVideoStarInfoListBean = new VideoStarInfoListBean();
			returnVideoStarInfoListBean.setNext_cursor(json.optString("next_cursor"));
			returnVideoStarInfoListBean.setPrev_cursor(json.optString("prev_cursor"));
			
			JSONArray jsonArray = json.optJSONArray("video_list");
			List<VideoStarInfoBean>  videoBeanList = new ArrayList<VideoStarInfoBean>();
			if (jsonArray!=null&&jsonArray.length()>0) {
				for (int i = 0, length = jsonArray.length(); i < length;i++) {
					videoBeanList.add(VideoStarInfoBean.createFromJSON(jsonArray.getJSONObject(i)));
				}
			}
			returnVideoStarInfoListBean.setVideo_list(videoBeanList);
			
			return returnVideoStarInfoListBean;
		}
	}
}
