/*
 * Holds one user's profile as parsed from a JSON object, and is also mapped by afinal's
 * annotations to the local SQLite table w1_userinfobean. createFromJSON is the only place that
 * fills the bean from server data. It reads each key with the org.json opt methods, so absent or
 * mistyped values become 0, false or an empty string instead of raising errors. The counts for
 * gifts and coins are kept as strings, while the other counters and flags are ints. The local key
 * id and the isSpecial flag are never filled from JSON and stay at their defaults until a setter
 * is called.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录用户信息
 * 用户信息的JSON解析
 */
@Table(name = "w1_userinfobean")
public class UserInfoBean implements Serializable {

    /**
     * afinal primary key for the local table; createFromJSON never sets it, so a freshly parsed
     * bean holds 0 here.
     */
    @Id
    private int id;
    /**
     * 是否是VIP。vip及非vip显示方式不同
     */
    private int is_vip;//是否是VIP。vip及非vip显示方式不同
    /**
     * 拉黑此人或被拉黑提示
     */
    private int pullblack_relation;//拉黑此人或被拉黑提示
    /**
     * 视频数量
     */
    private int video_num;//视频数量
    /**
     * 关注我的数量
     */
    private int fans_num;//关注我的数量
    /**
     * 我关注的数量
     */
    private int follow_num;//我关注的数量

    /**
     * Returns the coin count declared further down as a String, filled from the "coin_num" key
     * without numeric conversion.
     */
    public String getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(String coin_num) {
        this.coin_num = coin_num;
    }

    /**
     * 用户名
     */
    private String username;//用户名
    /**
     * 偶像数量(特别关注)
     */
    private int idol_num;//偶像数量(特别关注)
    /**
     * 收到的礼物数量
     */
    private String s_receive;//收到的礼物数量
    /**
     * 我送出的礼物数量
     */
    private String s_spend;//我送出的礼物数量
    /**
     * 用户性别(male, female, unset)
     */
    private String gender;//用户性别(male, female, unset)
    /**
     * 用户id
     */
    private String user_id;//用户id
    /**
     * 用户喜欢视频的数量.UI显示的是赞
     */
    private int like_num;//用户喜欢视频的数量.UI显示的是赞
    /**
     * 用户名(昵称)
     */
    private String nickname;//用户名(昵称)
    /**
     * 我是否赞过此人
     */
    private int liked;//我是否赞过此人
    /**
     * Filled from the "played" key with optInt, so a missing or non-numeric value reads as 0.
     */
    private int played;

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    /**
     * 自定义的个人签名
     */
    private String mood;//自定义的个人签名
    /**
     * 我和对方的关系
     */
    private int relation;//我和对方的关系
    /**
     * 打招呼的关系
     */
    private int greet_relation;//打招呼的关系
    /**
     * 用户简介
     */
    private String user_intro;//用户简介
    /**
     * 用户头像
     */
    private String avatar;//用户头像
    /**
     * 是否加入了通讯录
     */
    private boolean is_incontact;//是否加入了通讯录

    /**
     * Not read from JSON; it stays false unless setSpecial is called, and its accessors are
     * isSpecial and setSpecial rather than the usual is/get forms.
     */
    private boolean isSpecial;

    private String level_des;

    private String level_pic;

    private int state;

    private String coin_num;

    /**
     * Kept as one string; if the "photos" key holds a JSON array or object, optString stores its
     * JSON text, which the caller must parse.
     */
    private String photos;

    public boolean isSpecial() {
        return isSpecial;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getLevel_des() {
        return level_des;
    }

    public void setLevel_des(String level_des) {
        this.level_des = level_des;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    public void setLevel_pic(String level_pic) {
        this.level_pic = level_pic;
    }

    /**
     * Returns null for a null argument; otherwise builds a new bean and copies each known key by
     * name. Because only opt methods are used, a key that is missing falls back to a default
     * instead of throwing. For example, {"fans_num":"12"} gives fans_num 12, because optInt
     * coerces numeric strings, while {"fans_num":"abc"} or no key gives 0.
     */
    public static UserInfoBean createFromJSON(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject == null) {
            return null;
        } else {
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setIs_vip(jsonObject.optInt("is_vip"));//是否是VIP。vip及非vip显示方式不同
            userInfoBean.setPullblack_relation(jsonObject.optInt("pullblack_relation"));//拉黑此人或被拉黑提示
            userInfoBean.setVideo_num(jsonObject.optInt("video_num"));//视频数量
            userInfoBean.setFans_num(jsonObject.optInt("fans_num"));//关注我的数量
            userInfoBean.setFollow_num(jsonObject.optInt("follow_num"));//我关注的数量
            userInfoBean.setUsername(jsonObject.optString("username"));//用户名
            userInfoBean.setIdol_num(jsonObject.optInt("idol_num"));//偶像数量(特别关注)
            // Stored as text: a JSON number 5 becomes "5", and a missing key becomes an empty
            // string rather than null.
            userInfoBean.setS_receive(jsonObject.optString("s_receive"));//收到的礼物数量
            userInfoBean.setGender(jsonObject.optString("gender"));//用户性别(male, female, unset)
            userInfoBean.setUser_id(jsonObject.optString("user_id"));//用户id
            userInfoBean.setLike_num(jsonObject.optInt("like_num"));//用户喜欢视频的数量.UI显示的是赞
            userInfoBean.setNickname(jsonObject.optString("nickname"));//用户名(昵称)
            userInfoBean.setLiked(jsonObject.optInt("liked"));//我是否赞过此人
            userInfoBean.setMood(jsonObject.optString("mood"));//自定义的个人签名
            userInfoBean.setRelation(jsonObject.optInt("relation"));//我和对方的关系
            userInfoBean.setGreet_relation(jsonObject.optInt("greet_relation"));//打招呼的关系
            userInfoBean.setUser_intro(jsonObject.optString("user_intro"));//用户简介
            userInfoBean.setAvatar(jsonObject.optString("avatar"));//用户头像
            userInfoBean.setS_spend(jsonObject.optString("s_spend"));//我送出的礼物数量

            // optBoolean accepts a JSON boolean or the strings "true"/"false"; any other value or
            // a missing key leaves it false.
            userInfoBean.setIs_incontact(jsonObject.optBoolean("is_incontact"));//是否加入了通讯录
            // The level description and picture are copied as plain strings; empty strings mean
            // the keys were absent.
            userInfoBean.setLevel_des(jsonObject.optString("level_des"));
            userInfoBean.setPlayed(jsonObject.optInt("played"));
            userInfoBean.setLevel_pic(jsonObject.optString("level_pic"));
            userInfoBean.setState(jsonObject.optInt("state"));
            userInfoBean.setPhotos(jsonObject.optString("photos"));
            // Stored as a string like s_receive and s_spend, so callers must parse it before doing
            // arithmetic.
            userInfoBean.setCoin_num(jsonObject.optString("coin_num"));
            return userInfoBean;
        }

    }

    /**
     * Exposes the local database key, which is separate from the server-side user_id string.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    /**
     * 是否是VIP。 vip及非vip显示方式不同
     *
     * @param is_vip
     */
    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getPullblack_relation() {
        return pullblack_relation;
    }

    /**
     * 0是未拉黑 1是拉黑 2是被拉黑
     *
     * @param pullblack_relation
     */
    public void setPullblack_relation(int pullblack_relation) {
        this.pullblack_relation = pullblack_relation;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getIdol_num() {
        return idol_num;
    }

    public void setIdol_num(int idol_num) {
        this.idol_num = idol_num;
    }

    public String getS_receive() {
        return s_receive;
    }

    public void setS_receive(String s_receive) {
        this.s_receive = s_receive;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLiked() {
        return liked;
    }

    /**
     * 0 为未赞 1 为赞
     *
     * @param liked
     */
    public void setLiked(int liked) {
        this.liked = liked;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public int getRelation() {
        return relation;
    }

    /**
     * 我和对方的关系
     *
     * @param relation
     */
    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getGreet_relation() {
        return greet_relation;
    }

    public void setGreet_relation(int greet_relation) {
        this.greet_relation = greet_relation;
    }

    public String getUser_intro() {
        return user_intro;
    }

    public void setUser_intro(String user_intro) {
        this.user_intro = user_intro;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getS_spend() {
        return s_spend;
    }

    public void setS_spend(String s_spend) {
        this.s_spend = s_spend;
    }

    /**
     * Getter name follows the field is_incontact, so it reads isIs_incontact.
     */
    public boolean isIs_incontact() {
        return is_incontact;
    }

    public void setIs_incontact(boolean is_incontact) {
        this.is_incontact = is_incontact;
    }

}
