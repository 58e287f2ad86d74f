/*
 * Collects one user's profile from a reply's top-level keys: parse reads strings, counters and
 * relation values, then rebuilds the defender list from "defender_list". UserDiaryResponse passes
 * it the whole reply object, not a nested one, so these keys sit beside "diary_list". Every parse
 * overwrites all fields and replaces the defender list.
 */
package com.misanix.weipaipro.api.response.userDiary;

import org.json.JSONObject;
import org.json.JSONArray;

import com.misanix.weipaipro.api.response.videoList.DefenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user of a user diary reply (its top-level keys).
 */
public class User {
	private String userId;
	private String nickname;
	private String avatar;
	private String mood;
	private String starLevel;
	private String starLevelDescription;
	private int vip;
	private int relation;
	private int pullBlackRelation;
	private int greetRelation;
	private int videoNum;
	private int likeVideoNum;
	private int idolNum;
	private int fansNum;
	private int likeNum;
	private int playNum;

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public String getStarLevelDescription() {
		return starLevelDescription;
	}

	public void setStarLevelDescription(String starLevelDescription) {
		this.starLevelDescription = starLevelDescription;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public int getPullBlackRelation() {
		return pullBlackRelation;
	}

	public void setPullBlackRelation(int pullBlackRelation) {
		this.pullBlackRelation = pullBlackRelation;
	}

	public int getGreetRelation() {
		return greetRelation;
	}

	public void setGreetRelation(int greetRelation) {
		this.greetRelation = greetRelation;
	}

	public int getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}

	public int getLikeVideoNum() {
		return likeVideoNum;
	}

	public void setLikeVideoNum(int likeVideoNum) {
		this.likeVideoNum = likeVideoNum;
	}

	public int getIdolNum() {
		return idolNum;
	}

	public void setIdolNum(int idolNum) {
		this.idolNum = idolNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getPlayNum() {
		return playNum;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		userId = object.optString("user_id");
		nickname = object.optString("nickname");
		avatar = object.optString("avatar");
		mood = object.optString("mood");
		starLevel = object.optString("star_level");
		starLevelDescription = object.optString("star_level_description");
		// vip comes from "is_vip", the same key the defender rows read.
		vip = object.optInt("is_vip");
		relation = object.optInt("relation");
		pullBlackRelation = object.optInt("pull_black_relation");
		greetRelation = object.optInt("greet_relation");
		videoNum = object.optInt("video_num");
		likeVideoNum = object.optInt("like_video_num");
		// idolNum takes the "follow_num" value; renaming the field does not change the key read.
		idolNum = object.optInt("follow_num");
		fansNum = object.optInt("fans_num");
		likeNum = object.optInt("like_num");
		playNum = object.optInt("play_num");
		// A fresh list each parse, so defenders from an earlier parse are dropped instead of
		// doubled.
		defenderList = new ArrayList<DefenderInfo>();
		JSONArray array = object.optJSONArray("defender_list");
		// The null test sits in the loop condition, so a missing or non-array "defender_list"
		// gives zero passes and an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			// optJSONObject returns null for an element that is not an object, so such entries are
			// skipped, e.g. [{...}, 3, {...}] gives two defenders; unlike the diary lists, a bad
			// element never throws here.
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				DefenderInfo defender = new DefenderInfo();
				// Each entry is a DefenderInfo from the videoList package, which reads user_id,
				// nickname, avatar, intro, stars and is_vip.
				defender.parse(item);
				defenderList.add(defender);
			}
		}
	}

	/**
	 * Declared below parse, but as a field initializer it is set at construction, so
	 * getDefenderList returns an empty list before any parse.
	 */
	private List<DefenderInfo> defenderList = new ArrayList<DefenderInfo>();

	public List<DefenderInfo> getDefenderList() {
		return defenderList;
	}

}
