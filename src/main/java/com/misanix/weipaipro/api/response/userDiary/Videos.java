/*
 * Like Video, but with a video URL in place of the intro. parse fills the blog id, screenshot and
 * URL from blog_id, video_screenshot and video_url. UsersDiaryResponse builds one of these for
 * each element of its two video arrays.
 */
package com.misanix.weipaipro.api.response.userDiary;

import org.json.JSONException;
import org.json.JSONObject;

public class Videos {
	private String blogId;
	private String videoScreenShot;
	private String videoUrl;
	
	public String getBlogId() {
		return blogId;
	}
	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}
	public String getVideoScreenShot() {
		return videoScreenShot;
	}
	public void setVideoScreenShot(String videoScreenShot) {
		this.videoScreenShot = videoScreenShot;
	}
	public void parse(JSONObject object) throws JSONException {
		blogId = object.optString("blog_id");
		videoScreenShot = object.optString("video_screenshot");
		videoUrl = object.optString("video_url");
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
