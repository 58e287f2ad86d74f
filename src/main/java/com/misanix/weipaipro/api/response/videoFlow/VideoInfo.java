/*
 * Holds one feed video's author, media links, counters and optional defender, filled from a JSON
 * object by parse or through the setters. parse reads each field with the opt accessors, so absent
 * keys give defaults instead of exceptions. It builds a DefenderInfo only when a "defender" object
 * is present. VideoFlowResponse creates one instance per array element and calls parse on it.
 */
package com.misanix.weipaipro.api.response.videoFlow;

import com.misanix.weipaipro.api.response.videoList.DefenderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo {

	/**
	 * 视频播放信息
	 */
	private String blogId;
	private String userId;
	private String nickname;
	private String userAvatar;
	private String videoScreenShots;
	/**
	 * Filled from "video_screenshots_v", a separate value from the "video_screenshots" string kept
	 * in videoScreenShots.
	 */
	private String videoScreenShots_v;
	private String videoUrl;
	private String videoDesc;
	/**
	 * Read with optLong, so it is 0 when the key is absent.
	 */
	private long videoReleaseTime;
	/**
	 * These counters are boxed, but parse always assigns them from optInt, so after parse a
	 * missing key gives 0 rather than null; before parse they are null.
	 */
	private Integer videoPlayNum;
	private Integer videoLikeNum;
	private Integer videoReplyNum;
	/**
	 * Kept as the raw string of the "s_receive" key, with no conversion to a number.
	 */
	private String starsReceiveNum;
	/**
	 * optDouble returns NaN when "video_duration" is absent or not numeric, so check with
	 * Double.isNaN before doing arithmetic on it.
	 */
	private Double videoDuration;

	private String videoLocation;
	/**
	 * Null unless the reply carries a "defender" object; see the branch at the end of parse.
	 */
	private DefenderInfo defender;
	/**
	 * Narrowed from optDouble, so a missing size becomes Float NaN rather than null; any
	 * width-to-height ratio built from these must allow for that.
	 */
	private Float videoScreenShotsWidth;
	private Float videoScreenShotsHeight;
	/**
	 * Raw "is_vip" integer, 0 when the key is absent.
	 */
	private int isVip;
	private String imgLastModified;

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getBlogId() {
		return blogId;
	}

	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getVideoScreenShots() {
		return videoScreenShots;
	}

	public void setVideoScreenShots(String videoScreenShots) {
		this.videoScreenShots = videoScreenShots;
	}

	public String getVideoDesc() {
		return videoDesc;
	}

	public void setVideoDesc(String videoDesc) {
		this.videoDesc = videoDesc;
	}

	public Integer getVideoPlayNum() {
		return videoPlayNum;
	}

	public void setVideoPlayNum(Integer videoPlayNum) {
		this.videoPlayNum = videoPlayNum;
	}

	public Integer getVideoLikeNum() {
		return videoLikeNum;
	}

	public void setVideoLikeNum(Integer videoLikeNum) {
		this.videoLikeNum = videoLikeNum;
	}

	public Integer getVideoReplyNum() {
		return videoReplyNum;
	}

	public void setVideoReplyNum(Integer videoReplyNum) {
		this.videoReplyNum = videoReplyNum;
	}

	public Double getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(Double videoDuration) {
		this.videoDuration = videoDuration;
	}

	public Float getVideoScreenShotsWidth() {
		return videoScreenShotsWidth;
	}

	public void setVideoScreenShotsWidth(Float videoScreenShotsWidth) {
		this.videoScreenShotsWidth = videoScreenShotsWidth;
	}

	public Float getVideoScreenShotsHeight() {
		return videoScreenShotsHeight;
	}

	public void setVideoScreenShotsHeight(Float videoScreenShotsHeight) {
		this.videoScreenShotsHeight = videoScreenShotsHeight;
	}

	public void setStarsReceiveNum(String s_receive) {
		this.starsReceiveNum = s_receive;

	}

	public String getStarsReceiveNum() {
		return starsReceiveNum;
	}

	/**
	 * The accessor pair uses the name VideoDefender, while the field and JSON key are both called
	 * defender.
	 */
	public void setVideoDefender(DefenderInfo defender) {
		this.defender = defender;
	}

	public DefenderInfo getVideoDefender() {
		return defender;
	}

	public String getImgLastModified() {
		return imgLastModified;
	}

	public void setImgLastModified(String imgLastModified) {
		this.imgLastModified = imgLastModified;
	}

	/**
	 * Overwrites every field of the object. The opt accessors return defaults instead of throwing,
	 * so any JSONException here comes from DefenderInfo.parse.
	 */
	public void parse(JSONObject jsonObject) throws JSONException {
		blogId = jsonObject.optString("blog_id");
		userId = jsonObject.optString("user_id");
		nickname = jsonObject.optString("nickname");
		userAvatar = jsonObject.optString("user_avatar");
		videoScreenShots = jsonObject.optString("video_screenshots");
		videoScreenShots_v = jsonObject.optString("video_screenshots_v");
		videoUrl = jsonObject.optString("video_url");
		videoDesc = jsonObject.optString("video_desc");
		videoPlayNum = jsonObject.optInt("video_play_num");
		videoLikeNum = jsonObject.optInt("video_like_num");
		videoReplyNum = jsonObject.optInt("video_reply_num");
		videoDuration = jsonObject.optDouble("video_duration");
		videoScreenShotsWidth = (float) jsonObject
				.optDouble("video_screenshots_width");// 视频缩略图的分辨率
		videoScreenShotsHeight = (float) jsonObject
				.optDouble("video_screenshots_height");// 视频缩略图的分辨率
		// The JSON key "s_receive" does not match the field name, so keep the two paired when
		// renaming either one.
		starsReceiveNum = jsonObject.optString("s_receive");
		isVip = jsonObject.optInt("is_vip");
		imgLastModified = jsonObject.optString("img_last_modified");
		videoReleaseTime = jsonObject.optLong("video_release_time");
		// Stored in videoLocation, although the JSON key is "video_capture_location".
		videoLocation = jsonObject.optString("video_capture_location");

		// The null assignment in the else branch matters when an instance is parsed again: without
		// it, a defender from an earlier reply would remain.
		JSONObject defenderObject = jsonObject.optJSONObject("defender");
		if (defenderObject != null) {
			defender = new DefenderInfo();
			defender.parse(defenderObject);
		} else {
			defender = null;
		}
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoScreenShots_v() {
		return videoScreenShots_v;
	}

	public void setVideoScreenShots_v(String videoScreenShots_v) {
		this.videoScreenShots_v = videoScreenShots_v;
	}

	public long getVideoReleaseTime() {
		return videoReleaseTime;
	}

	public void setVideoReleaseTime(long videoReleaseTime) {
		this.videoReleaseTime = videoReleaseTime;
	}

	public String getVideoLocation() {
		return videoLocation;
	}

	public void setVideoLocation(String videoLocation) {
		this.videoLocation = videoLocation;
	}

}
