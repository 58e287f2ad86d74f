/*
 * Holds one video's blog id, screenshot and intro, which parse reads with optString from blog_id,
 * video_screenshot and video_intro. None of these lookups throws even though parse declares
 * JSONException, and a missing key yields optString's default rather than null.
 */
package com.misanix.weipaipro.api.response.userDiary;

import org.json.JSONException;
import org.json.JSONObject;

public class Video{
	private String blogId;
	private String videoScreenShot;
	private String videoIntro;
	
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
	public String getVideoIntro() {
		return videoIntro;
	}
	public void setVideoIntro(String videoIntro) {
		this.videoIntro = videoIntro;
	}
	public void parse(JSONObject object) throws JSONException {
		blogId = object.optString("blog_id");
		videoScreenShot = object.optString("video_screenshot");
		videoIntro = object.optString("video_intro");
	}
}
