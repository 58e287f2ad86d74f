/*
 * Holds one page of the video list: the previous and next cursors and the parsed VideoBean
 * entries. createFromJSON reads the cursors as strings and converts each element of the
 * "video_list" array through VideoBean.createFromJSON. getVideo_list never returns null, so
 * callers can iterate without a null check.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微拍列表信息
 */
public class VideoListBean implements Serializable{

    	/**
	 * 上一页游标
	 * **/
	private String prev_cursor;
	/**
	 * 下一页游标
	 * **/
	private String next_cursor;
	/**
	 * 视频列表
	 * **/
	private List<VideoBean> video_list;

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
     * When the field is null, this returns a new empty list that is not stored, so items added to
     * it are lost; a list from createFromJSON is stored and is returned itself.
     */
    public List<VideoBean> getVideo_list() {
		return video_list == null ? new ArrayList<VideoBean>() : video_list;
	}

    public void setVideo_list(List<VideoBean> video_list) {
        this.video_list = video_list;
    }

    /**
     * Null input gives null. The cursors become empty strings when absent, and the list is always
     * set, even if it is empty.
     */
    public static VideoListBean createFromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        } else {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setNext_cursor(jsonObject.optString("next_cursor"));
            videoListBean.setPrev_cursor(jsonObject.optString("prev_cursor"));

            // optJSONArray returns null when the key is missing or not an array; the guard below
            // then leaves the list empty rather than failing.
            JSONArray videoArray = jsonObject.optJSONArray("video_list");
            List<VideoBean> mVideoBeanList = new ArrayList<>();
            if (videoArray != null && videoArray.length() > 0) {
                int len = videoArray.length();
                for (int i=0; i<len; i++) {
                    // getJSONObject throws JSONException if an element is not an object, and that
                    // aborts the whole page, which is why the method declares the exception. For a
                    // valid element the parser never returns null.
                    VideoBean videoBean = VideoBean.createFromJSON(videoArray.getJSONObject(i));
                    mVideoBeanList.add(videoBean);
                }
            }
            videoListBean.setVideo_list(mVideoBeanList);
            return videoListBean;
        }
    }
}
