/*
 * Holds one video entry from a server response: author details, counters, media links and two
 * nested lists. The afinal annotations also map it to a local SQLite table. createFromJSON is the
 * entry point. It reads each known key with the lenient opt* getters, so missing keys become empty
 * strings, zeros or NaN instead of errors, and it builds the reply and defender lists through
 * those beans' own factories. The parser never sets id, page or the two cache id fields, so a
 * caller must fill them before storing if they matter.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频bean
 */
@Table(name = "w1_videostarinfobean")
public class VideoStarInfoBean implements Serializable {
	
	/**
	 * Primary key of the afinal table; it stays 0 after parsing because createFromJSON never
	 * assigns it.
	 */
	@Id
	private int id;
	
	private String video_desc;
	private double video_duration;
	/**
	 * Like the other long time fields, this is filled through optLong and stays 0 when the key is
	 * absent or not numeric.
	 */
	private long created_at;
	private String nickname;
	private int like_state;//我是否喜欢这条视频0:默认，1：喜欢
	private int video_reply_num;
	/**
	 * After createFromJSON, this list and defender_list are not null: a missing or empty array
	 * still produces an empty ArrayList.
	 */
	private List<ReplyBean> top_reply_list;
	private String blog_id;
	private List<DefenderBean> defender_list;
	private String video_capture_device;
	private String video_screenshots_v;
	private String video_screenshots;
	private String video_id;
	private String user_avatar;
	private int video_play_num; 
	private int is_vip;
	private long video_release_time;
	private String user_id;
	private int video_like_num; //点赞数
	private String video_capture_location;
	private String video_play_url;
	private String s_receive;
	private long video_capture_time;
	/**
	 * Counts such as share_count and my_send_total are kept as strings, so callers must parse
	 * them; a missing key gives an empty string.
	 */
	private String share_count;
	private String follow_status;
	private String color;
	
	private String my_send_total;
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getFollow_status() {
		return follow_status;
	}

	public void setFollow_status(String follow_status) {
		this.follow_status = follow_status;
	}
	public String getShare_count() {
		return share_count;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * No JSON key feeds page, cache_id or cache_id_follower, so after parsing they stay 0 or null
	 * until a caller sets them.
	 */
	private int page;
	private String cache_id;
	private String cache_id_follower;
	public String getCache_id() {
		return cache_id;
	}

	public void setCache_id(String cache_id) {
		this.cache_id = cache_id;
	}

	public String getCache_id_follower() {
		return cache_id_follower;
	}

	public void setCache_id_follower(String cache_id_follower) {
		this.cache_id_follower = cache_id_follower;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getVideo_desc() {
		return video_desc;
	}

	public void setVideo_desc(String video_desc) {
		this.video_desc = video_desc;
	}

	public double getVideo_duration() {
		return video_duration;
	}

	public void setVideo_duration(double video_duration) {
		this.video_duration = video_duration;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getLike_state() {
		return like_state;
	}

	public void setLike_state(int like_state) {
		this.like_state = like_state;
	}

	public List<ReplyBean> getTop_reply_list() {
		return top_reply_list;
	}

	/**
	 * Stores the given reference without copying, so later changes to the caller's list show up
	 * here.
	 */
	public void setTop_reply_list(List<ReplyBean> top_reply_list) {
		this.top_reply_list = top_reply_list;
	}

	public int getVideo_reply_num() {
		return video_reply_num;
	}

	public void setVideo_reply_num(int video_reply_num) {
		this.video_reply_num = video_reply_num;
	}

	public List<DefenderBean> getDefender_list() {
		return defender_list;
	}

	public void setDefender_list(List<DefenderBean> defender_list) {
		this.defender_list = defender_list;
	}

	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public String getVideo_capture_device() {
		return video_capture_device;
	}

	public void setVideo_capture_device(String video_capture_device) {
		this.video_capture_device = video_capture_device;
	}

	public String getVideo_screenshots_v() {
		return video_screenshots_v;
	}

	public void setVideo_screenshots_v(String video_screenshots_v) {
		this.video_screenshots_v = video_screenshots_v;
	}

	public String getVideo_screenshots() {
		return video_screenshots;
	}

	public void setVideo_screenshots(String video_screenshots) {
		this.video_screenshots = video_screenshots;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}
	public int getVideo_play_num() {
		return video_play_num;
	}

	public void setVideo_play_num(int video_play_num) {
		this.video_play_num = video_play_num;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public long getVideo_release_time() {
		return video_release_time;
	}

	public void setVideo_release_time(long video_release_time) {
		this.video_release_time = video_release_time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getVideo_like_num() {
		return video_like_num;
	}

	public void setVideo_like_num(int video_like_num) {
		this.video_like_num = video_like_num;
	}

	public String getVideo_capture_location() {
		return video_capture_location;
	}

	public void setVideo_capture_location(String video_capture_location) {
		this.video_capture_location = video_capture_location;
	}

	public String getVideo_play_url() {
		return video_play_url;
	}

	public void setVideo_play_url(String video_play_url) {
		this.video_play_url = video_play_url;
	}

	public String getS_receive() {
		return s_receive;
	}

	public void setS_receive(String s_receive) {
		this.s_receive = s_receive;
	}

	public long getVideo_capture_time() {
		return video_capture_time;
	}

	public void setVideo_capture_time(long video_capture_time) {
		this.video_capture_time = video_capture_time;
	}

	private String current_rank;

	public String getCurrent_rank() {
		return current_rank;
	}

	public void setCurrent_rank(String current_rank) {
		this.current_rank = current_rank;
	}

	public String getMy_send_total() {
		return my_send_total;
	}

	public void setMy_send_total(String my_send_total) {
		this.my_send_total = my_send_total;
	}

	/**
	 * Returns null for null input. Otherwise every listed key is read even if absent, so an empty
	 * JSONObject yields a bean of empty strings, zero counters and times, an empty pair of lists,
	 * and a NaN duration. A JSONException propagates from getJSONObject when an element of either
	 * array is not an object.
	 */
	public static VideoStarInfoBean createFromJSON(JSONObject json) throws JSONException{
		if (json==null) {
			return null;
		}
		else {
			VideoStarInfoBean returnVideoStarInfoBean = new VideoStarInfoBean();
			returnVideoStarInfoBean.setVideo_desc(json.optString("video_desc"));
			// optDouble yields NaN, not 0, for a missing or non-numeric duration; every comparison
			// with NaN is false, so range checks on it do not match.
			returnVideoStarInfoBean.setVideo_duration(json.optDouble("video_duration"));
			returnVideoStarInfoBean.setCreated_at(json.optLong("created_at"));
			returnVideoStarInfoBean.setNickname(json.optString("nickname"));
			returnVideoStarInfoBean.setLike_state(json.optInt("like_state"));
			returnVideoStarInfoBean.setVideo_reply_num(json.optInt("video_reply_num"));
			
			
			JSONArray replyJsonArray = json.optJSONArray("top_reply_list");
			List<ReplyBean> tempReplyBeanList =  new ArrayList<ReplyBean>();
			// The length check only skips the loop; the empty list below is still set, which keeps
			// the field non-null.
			if (replyJsonArray!=null&&replyJsonArray.length()>0) {
				for (int i = 0, length = replyJsonArray.length(); i < length;i++) {
					// Elements are passed to ReplyBean.createFromJSON one by one and added in
					// array order, whatever that factory returns.
					tempReplyBeanList.add(ReplyBean.createFromJSON(replyJsonArray.getJSONObject(i)));
				}
			}
			returnVideoStarInfoBean.setTop_reply_list(tempReplyBeanList);
			
			returnVideoStarInfoBean.setBlog_id(json.optString("blog_id"));
			
			JSONArray defenderJsonArray = json.optJSONArray("defender_list");
			List<DefenderBean>  tempDefenderList = new ArrayList<DefenderBean>();
			if (defenderJsonArray!=null&&defenderJsonArray.length()>0) {
				for (int i = 0, length = defenderJsonArray.length(); i < length;i++) {
					// Same pattern as the reply list: array order is kept and each element goes
					// through DefenderBean.createFromJSON.
					tempDefenderList.add(DefenderBean.createFromJSON(defenderJsonArray.getJSONObject(i)));
				}
			}
			returnVideoStarInfoBean.setDefender_list(tempDefenderList);
			returnVideoStarInfoBean.setVideo_capture_device(json.optString("video_capture_device"));
			returnVideoStarInfoBean.setVideo_screenshots_v(json.optString("video_screenshots_v"));
			returnVideoStarInfoBean.setVideo_screenshots(json.optString("video_screenshots"));
			returnVideoStarInfoBean.setVideo_id(json.optString("video_id"));
			returnVideoStarInfoBean.setUser_avatar(json.optString("user_avatar"));
			returnVideoStarInfoBean.setVideo_play_num(json.optInt("video_play_num"));
			returnVideoStarInfoBean.setIs_vip(json.optInt("is_vip"));
			returnVideoStarInfoBean.setVideo_release_time(json.optLong("video_release_time"));
			returnVideoStarInfoBean.setUser_id(json.optString("user_id"));
			returnVideoStarInfoBean.setVideo_like_num(json.optInt("video_like_num"));
			returnVideoStarInfoBean.setVideo_capture_location(json.optString("video_capture_location"));
			returnVideoStarInfoBean.setVideo_play_url(json.optString("video_play_url"));
			returnVideoStarInfoBean.setS_receive(json.optString("s_receive"));
			returnVideoStarInfoBean.setVideo_capture_time(json.optLong("video_capture_time"));
			
			
			// optString turns a numeric rank in the JSON into its string form, so both "3" and 3
			// give the text 3.
			returnVideoStarInfoBean.setCurrent_rank(json.optString("current_rank"));
			returnVideoStarInfoBean.setShare_count(json.optString("share_count"));
			returnVideoStarInfoBean.setFollow_status(json.optString("follow_status"));
			returnVideoStarInfoBean.setMy_send_total(json.optString("my_send_total"));
			returnVideoStarInfoBean.setColor(json.optString("color"));
			return returnVideoStarInfoBean;
		}
	}
}
