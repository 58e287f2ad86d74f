/*
 * Holds a user's profile both as a table row, through the afinal annotations, and as read from a
 * JSON reply by createFromJSON. Each field has a plain getter and setter. createFromJSON fills
 * them from the reply's keys, several of which differ from the field names, and with withSocial it
 * also builds the list of bound social accounts. id and isLogin are never read from JSON, so a
 * bean built from a reply has both at 0 until a caller sets them.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user (isLogin = 1) and the profiles shown, as the profile reply gives them.
 */
@Table(name = "w1_weipaiuserbean")
public class MisaNixUserBean implements Serializable {
	/**
	 * Primary key of the w1_weipaiuserbean table.
	 */
	@Id
	private int id;
	private String misanix_userid;
	private String nickname;
	private String avatar;
	private String gender;
	private String age;
	private String constellation;
	private String city;
	private String interest;
	private String mood;
	private String self_intro;
	private String photos;
	/**
	 * Kept as text as the reply gives it, unlike relation and the counts further down, which are
	 * read as ints.
	 */
	private String is_vip;
	private String vipExpire;
	private String coins;
	private String level;
	private String star_score;
	private String tuhao_score;
	private String is_blacklist;
	private int is_gender_modified;
	private int relation;
	private int fans_num;
	private int follow_num;
	private int video_num;
	private String last_active_time;
	private String last_active_location;
	private String appearance;
	private String attribute;
	private String character;
	private String pid;
	private int isLogin;
	@Transient
	private List<SocialUserBean> socialList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMisanix_userid() {
		return misanix_userid;
	}

	public void setMisanix_userid(String misanix_userid) {
		this.misanix_userid = misanix_userid;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getSelf_intro() {
		return self_intro;
	}

	public void setSelf_intro(String self_intro) {
		this.self_intro = self_intro;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public String getVipExpire() {
		return vipExpire;
	}

	public void setVipExpire(String vipExpire) {
		this.vipExpire = vipExpire;
	}

	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStar_score() {
		return star_score;
	}

	public void setStar_score(String star_score) {
		this.star_score = star_score;
	}

	public String getTuhao_score() {
		return tuhao_score;
	}

	public void setTuhao_score(String tuhao_score) {
		this.tuhao_score = tuhao_score;
	}

	public String getIs_blacklist() {
		return is_blacklist;
	}

	public void setIs_blacklist(String is_blacklist) {
		this.is_blacklist = is_blacklist;
	}

	public int getIs_gender_modified() {
		return is_gender_modified;
	}

	public void setIs_gender_modified(int is_gender_modified) {
		this.is_gender_modified = is_gender_modified;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public int getFans_num() {
		return fans_num;
	}

	public void setFans_num(int fans_num) {
		this.fans_num = fans_num;
	}

	public int getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(int follow_num) {
		this.follow_num = follow_num;
	}

	public int getVideo_num() {
		return video_num;
	}

	public void setVideo_num(int video_num) {
		this.video_num = video_num;
	}

	public String getLast_active_time() {
		return last_active_time;
	}

	public void setLast_active_time(String last_active_time) {
		this.last_active_time = last_active_time;
	}

	public String getLast_active_location() {
		return last_active_location;
	}

	public void setLast_active_location(String last_active_location) {
		this.last_active_location = last_active_location;
	}

	public String getAppearance() {
		return appearance;
	}

	public void setAppearance(String appearance) {
		this.appearance = appearance;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}


	public List<SocialUserBean> getSocialList() {
		return socialList;
	}

	public void setSocialList(List<SocialUserBean> socialList) {
		this.socialList = socialList;
	}

	/**
	 * Reads the profile without the social accounts, so socialList stays null.
	 */
	public static MisaNixUserBean createFromJSON(JSONObject json) {
		return createFromJSON(json, false);
	}

	/**
	 * Reads a profile reply; with withSocial also the bound social accounts ("socialList").
	 */
	public static MisaNixUserBean createFromJSON(JSONObject json, boolean withSocial) {
		if (json == null) {
			return null;
		}
		MisaNixUserBean bean = new MisaNixUserBean();
		// A missing or empty misanix_userid falls back to user_id. A reply with only user_id "u7"
		// gives "u7", while one with misanix_userid "m1" and user_id "u7" gives "m1".
		String userId = json.optString("misanix_userid");
		bean.setMisanix_userid(userId.length() > 0 ? userId : json.optString("user_id"));
		bean.setNickname(json.optString("nickname"));
		bean.setAvatar(json.optString("avatar"));
		bean.setGender(json.optString("gender"));
		bean.setAge(json.optString("age"));
		bean.setConstellation(json.optString("constellation"));
		bean.setCity(json.optString("city"));
		bean.setInterest(json.optString("interest"));
		bean.setMood(json.optString("mood"));
		// Several keys differ from the field names: user_intro fills self_intro, coin_num fills
		// coins, level_des fills level, s_receive fills star_score, s_spend fills tuhao_score and
		// pullblack_relation fills is_blacklist.
		bean.setSelf_intro(json.optString("user_intro"));
		bean.setPhotos(json.optString("photos"));
		bean.setIs_vip(json.optString("is_vip"));
		bean.setVipExpire(json.optString("vip_expire"));
		bean.setCoins(json.optString("coin_num"));
		bean.setLevel(json.optString("level_des"));
		bean.setStar_score(json.optString("s_receive"));
		bean.setTuhao_score(json.optString("s_spend"));
		bean.setIs_blacklist(json.optString("pullblack_relation"));
		// optInt gives 0 for a missing or non-numeric value, so these ints read 0 when the reply
		// lacks them.
		bean.setIs_gender_modified(json.optInt("is_gender_modified"));
		bean.setRelation(json.optInt("relation"));
		bean.setFans_num(json.optInt("fans_num"));
		bean.setFollow_num(json.optInt("follow_num"));
		bean.setVideo_num(json.optInt("video_num"));
		bean.setLast_active_time(json.optString("last_active_time"));
		bean.setLast_active_location(json.optString("last_active_location"));
		bean.setAppearance(json.optString("appearance"));
		bean.setAttribute(json.optString("attribute"));
		bean.setCharacter(json.optString("character"));
		bean.setPid(json.optString("pid"));
		if (withSocial) {
			// With withSocial the list is always set, and it is empty when socialList is missing
			// or not an array, so callers that ask for it never get null.
			List<SocialUserBean> list = new ArrayList<SocialUserBean>();
			JSONArray array = json.optJSONArray("socialList");
			for (int i = 0; array != null && i < array.length(); i++) {
				// SocialUserBean.createFromJSON declares JSONException. A bad entry is printed and
				// skipped, and the loop goes on with the rest.
				try {
					SocialUserBean social = SocialUserBean.createFromJSON(array.optJSONObject(i));
					// A null result is left out of the list.
					if (social != null) {
						list.add(social);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			bean.setSocialList(list);
		}
		return bean;
	}
}
