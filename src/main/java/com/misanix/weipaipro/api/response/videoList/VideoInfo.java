/*
 * Describes one video in a list reply: its author, media links, capture details, counters, and
 * like and delete flags, plus its top replies and defenders. parse copies scalar values with the
 * opt accessors, so absent keys give 0, NaN or empty strings. It then walks the "top_reply_list"
 * and "defender_list" arrays and appends a ReplyInfo or DefenderInfo for each element.
 * VideoListResponse builds one instance per array element and discards it if the nickname is
 * empty. parse never touches id, cacheId or page; they change only through their setters.
 */
package com.misanix.weipaipro.api.response.videoList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo {

	/**
	 * Not read from the JSON reply; it stays 0 until setId is called.
	 */
	private int id;
	/**
	 * Like id and page, this is filled only by its setter, never by parse.
	 */
	private String cacheId;
	private int page;
	private String blogId;
	private String userId;
	private String nickname;
	private String userAvatar;
	/**
	 * optLong gives 0 when "video_release_time" is missing.
	 */
	private long videoReleaseTime;
	private String videoId;
	private String videoScreenShots;
	/**
	 * Filled from "video_play_url", not "video_url"; the explicit empty default means parse never
	 * leaves it null.
	 */
	private String videoUrl;
	/**
	 * Raw string of the "s_receive" key, with no numeric conversion.
	 */
	private String videoStars;
	private String videoShortUrl;
	/**
	 * Narrowed from optDouble, so a missing value becomes Float NaN rather than null.
	 */
	private Float videoScreenShotsWidth;
	private Float videoScreenShotsHeight;
	private String videoDesc;
	private String videoCaptureLocation;
	private long videoCaptureTime;
	private String videoCaptureDevice;
	private int videoPlayNum;
	private int videoLikeNum;
	private int videoReplyNum;
	/**
	 * parse defaults this to -1 rather than 0, so a missing "video_share_num" can be told apart
	 * from a real count of zero.
	 */
	private int videoShareNum;
	/**
	 * NaN when "video_duration" is absent, because optDouble is called without a default.
	 */
	private double videoDuration;
	private int isVip;
	/**
	 * Raw integers from "like_state" and "is_delete", each 0 when its key is absent.
	 */
	private int likeState;
	private int isDelete;
	private String city;
	private String videoScreenShotsV;
	/**
	 * Kept as the string read from "current_rank".
	 */
	private String currentRank;
	/**
	 * Created with the object and only appended to by parse, so calling parse twice on one
	 * instance adds the replies again after the old ones.
	 */
	private List<ReplyInfo> replyList = new ArrayList<ReplyInfo>();
	/**
	 * Same lifecycle as replyList: non-null unless setDefenderList supplies null, and grown only
	 * by parse.
	 */
	private List<DefenderInfo> defenderList = new ArrayList<DefenderInfo>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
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

	public long getVideoReleaseTime() {
		return videoReleaseTime;
	}

	public void setVideoReleaseTime(long videoReleaseTime) {
		this.videoReleaseTime = videoReleaseTime;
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

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoScreenShots() {
		return videoScreenShots;
	}

	public void setVideoScreenShots(String videoScreenShots) {
		this.videoScreenShots = videoScreenShots;
	}

	public String getVideoShortUrl() {
		return videoShortUrl;
	}

	public void setVideoShortUrl(String videoShortUrl) {
		this.videoShortUrl = videoShortUrl;
	}

	public String getVideoDesc() {
		return videoDesc;
	}

	public void setVideoDesc(String videoDesc) {
		this.videoDesc = videoDesc;
	}

	public String getVideoCaptureLocation() {
		return videoCaptureLocation;
	}

	public void setVideoCaptureLocation(String videoCaptureLocation) {
		this.videoCaptureLocation = videoCaptureLocation;
	}

	public long getVideoCaptureTime() {
		return videoCaptureTime;
	}

	public void setVideoCaptureTime(long videoCaptureTime) {
		this.videoCaptureTime = videoCaptureTime;
	}

	public String getVideoCaptureDevice() {
		return videoCaptureDevice;
	}

	public void setVideoCaptureDevice(String videoCaptureDevice) {
		this.videoCaptureDevice = videoCaptureDevice;
	}

	public int getVideoPlayNum() {
		return videoPlayNum;
	}

	public void setVideoPlayNum(int videoPlayNum) {
		this.videoPlayNum = videoPlayNum;
	}

	public int getVideoLikeNum() {
		return videoLikeNum;
	}

	public void setVideoLikeNum(int videoLikeNum) {
		this.videoLikeNum = videoLikeNum;
	}

	public int getVideoReplyNum() {
		return videoReplyNum;
	}

	public void setVideoReplyNum(int videoReplyNum) {
		this.videoReplyNum = videoReplyNum;
	}

	public int getVideoShareNum() {
		return videoShareNum;
	}

	public void setVideoShareNum(int videoShareNum) {
		this.videoShareNum = videoShareNum;
	}

	public double getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(double videoDuration) {
		this.videoDuration = videoDuration;
	}

	public int getLikeState() {
		return likeState;
	}

	public void setLikeState(int likeState) {
		this.likeState = likeState;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getVideoScreenShotsV() {
		return videoScreenShotsV;
	}

	public void setVideoScreenShotsV(String videoScreenShotsV) {
		this.videoScreenShotsV = videoScreenShotsV;
	}

	public List<ReplyInfo> getReplyList() {
		return replyList;
	}

	/**
	 * A later parse appends to whatever list is set here, so it must be non-null and modifiable
	 * whenever the reply carries top replies.
	 */
	public void setReplyList(List<ReplyInfo> replyList) {
		this.replyList = replyList;
	}

	public void setVideoStars(String videoStars) {
		this.videoStars = videoStars;
	}

	public String getVideoStars() {
		return videoStars;
	}

	public List<DefenderInfo> getDefenderList() {
		return defenderList;
	}

	public void setDefenderList(List<DefenderInfo> defenderList) {
		this.defenderList = defenderList;
	}

	public String getCurrentRank() {
		return currentRank;
	}

	public void setCurrentRank(String rank) {
		this.currentRank = rank;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Overwrites every scalar field it reads, but appends to the two lists rather than replacing
	 * them. A JSONException comes from getJSONObject when an array element is not an object, or
	 * from ReplyInfo or DefenderInfo parse. Entries added before the failure stay in the lists.
	 */
	public void parse(JSONObject jsonObject) throws JSONException {
		blogId = jsonObject.optString("blog_id");
		userId = jsonObject.optString("user_id");
		nickname = jsonObject.optString("nickname");
		userAvatar = jsonObject.optString("user_avatar");
		videoReleaseTime = jsonObject.optLong("video_release_time");
		videoId = jsonObject.optString("video_id");
		videoScreenShots = jsonObject.optString("video_screenshots");
		videoShortUrl = jsonObject.optString("video_shorturl");
		videoDesc = jsonObject.optString("video_desc");
		videoCaptureLocation = jsonObject.optString("video_capture_location");
		videoCaptureTime = jsonObject.optLong("video_capture_time");
		videoCaptureDevice = jsonObject.optString("video_capture_device");
		videoPlayNum = jsonObject.optInt("video_play_num");
		videoLikeNum = jsonObject.optInt("video_like_num");
		videoReplyNum = jsonObject.optInt("video_reply_num");
		// For example, a reply without this key leaves videoShareNum at -1, while
		// "video_share_num": 0 gives 0.
		videoShareNum = jsonObject.optInt("video_share_num", -1);
		videoDuration = jsonObject.optDouble("video_duration");
		likeState = jsonObject.optInt("like_state");
		isDelete = jsonObject.optInt("is_delete");
		city = jsonObject.optString("city");
		videoScreenShotsV = jsonObject.optString("video_screenshots_v");
		// Example: {"video_play_url": "x"} gives "x", and a reply without the key gives "".
		videoUrl = jsonObject.optString("video_play_url", "");
		isVip = jsonObject.optInt("is_vip");
		videoScreenShotsWidth = (float) jsonObject
				.optDouble("video_screenshots_width");// 视频缩略图的分辨率
		videoScreenShotsHeight = (float) jsonObject
				.optDouble("video_screenshots_height");// 视频缩略图的分辨率
		videoStars = jsonObject.optString("s_receive");
		currentRank = jsonObject.optString("current_rank");

		// optJSONArray returns null when the key is missing or does not hold an array; in either
		// case replyList is left as it was.
		JSONArray replyArray = jsonObject.optJSONArray("top_reply_list");
		if (replyArray != null) {
			for (int i = 0; i < replyArray.length(); i++) {
				JSONObject object = replyArray.getJSONObject(i);
				ReplyInfo replyInfo = new ReplyInfo();
				replyInfo.parse(object);
				replyList.add(replyInfo);
			}
		}

		// Handled like the reply array: an absent or non-array "defender_list" adds nothing.
		JSONArray defenderArray = jsonObject.optJSONArray("defender_list");
		if (defenderArray != null) {
			for (int i = 0; i < defenderArray.length(); i++) {
				JSONObject object = defenderArray.getJSONObject(i);
				DefenderInfo defenderInfo = new DefenderInfo();
				defenderInfo.parse(object);
				defenderList.add(defenderInfo);
			}
		}
	}
}
