/*
 * Represents a user that Realm can persist and that parsers build from several server JSON shapes.
 * Every persisted field is reached through realmGet$/realmSet$ pairs that implement the Realm
 * proxy interface, and the parsers fill each user through those setters after the constructor has
 * set defaults. Different parsers read different keys for the same field, such as user_id or id
 * and nickname or name, and the ranking parser reuses level and totalExperience for other
 * meanings. Contributors are kept as raw JSON text and turned into users only when
 * getContributions runs, and getMediaCount counts stored Media rows that point to this user's id.
 */
package com.misanix.weipaipro.Model.Entities;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable lets a User be passed whole between components; isForbidden and isManager have no
 * accessor pair and are set directly on the fields.
 */
public class User extends RealmObject implements UserRealmProxyInterface, Serializable {
    public String id;
    public String name;//名称
    public String pid;
    public int level;//等级
    public String avatar;//头像
    public String intro;//介绍
    public String gender;//性别
    public int age;//年龄
    public String constellation;//星座
    public String city;//城市名称
    public int fansCount;//粉丝数量
    public int followsCount;//关注数量
    public int receiveCount;//总收入
    public int sendCount;//总支出
    public int diamondCount;//钻石数量
    public int followStatus;//关注状态
    public boolean isForbidden;//禁言
    /**
     * Raw JSON array text (the "defenderList" value in parse), decoded on each call to
     * getContributions.
     */
    private String _contributions;//贡献榜
    public boolean isManager;//是否是管理员
    public int certificationState;  // 认证状态
    public int currentExperience;
    public int totalExperience;//经验值
    public int videoVipEndDate;//视频vip过期时间


    /**
     * Every field gets a non-null default, so parsers that set only a few keys still produce
     * usable users; age starts at 18, but parse(JSONObject) overwrites it with 0 when "age" is
     * absent.
     */
    public User() {
        // a Realm proxy needs its context before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$name("");
        realmSet$level(0);
        realmSet$avatar("");
        realmSet$intro("");//介绍
        realmSet$gender("");
        realmSet$age(18);
        realmSet$city("");//城市名称
        realmSet$fansCount(0);
        realmSet$followsCount(0);
        realmSet$receiveCount(0);
        realmSet$sendCount(0);
        realmSet$diamondCount(0);
        realmSet$followStatus(0);
        realmSet$constellation("");
        realmSet$pid("");
        realmSet$_contributions("");
        realmSet$currentExperience(0);
        realmSet$totalExperience(0);
        realmSet$certificationState(0);
        realmSet$videoVipEndDate(0);

    }

    /**
     * A fresh list is built on each call. Malformed text makes the JSONArray constructor throw
     * before the loop, giving an empty list; an array entry that is not an object becomes a
     * default user, because parse(null) returns one.
     */
    public List<User> getContributions() {
        List<User> contributions = new ArrayList<>();
        if (!TextUtils.isEmpty(realmGet$_contributions())) {
            try {
                JSONArray array = new JSONArray(realmGet$_contributions());
                for (int i = 0; i < array.length(); i++) {
                    contributions.add(parse(array.optJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contributions;
    }

    /**
     * A null array gives an empty list; entries that are not objects become default users rather
     * than being skipped.
     */
    public static List<User> parse(JSONArray array) {
        List<User> users = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                users.add(parse(array.optJSONObject(i)));
            }
        }
        return users;
    }

    /**
     * Builds users for a live chart with only id, name, avatar, level, counts and follow status; a
     * null or empty array gives an empty list.
     */
    public static List<User> parseOnLiveCharts(JSONArray array) {
        List<User> users = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject userJson = array.optJSONObject(i);
                User u = new User();
                u.realmSet$id(userJson.optString("id", ""));
                String name = userJson.optString("name", "");
                // Names longer than 8 characters are cut to 8 plus "...", so "ABCDEFGHIJ" becomes
                // "ABCDEFGH...".
                if (name.length() > 8) {
                    name = name.substring(0, 8) + "...";
                }
                u.realmSet$name(name);
                u.realmSet$avatar(userJson.optString("avatar", ""));
                u.realmSet$receiveCount(userJson.optInt("receiveCount", 0));
                u.realmSet$level(userJson.optInt("level", 0));
                u.realmSet$sendCount(userJson.optInt("sendCount", 0));
                u.realmSet$followStatus(userJson.optInt("followStatus", 0));
                users.add(u);
            }

        }
        return users;
    }

    /**
     * Takes the first three entries with positive profitAndLoss, storing it in totalExperience,
     * plus the signed-in account's own entry with level set to its 1-based position in the array.
     * The account can appear twice, once among the leaders and once as itself. The size check also
     * counts the account's own entry, so if it comes early it leaves room for fewer leaders.
     */
    public static List<User> parseRankingList(JSONArray array) {
        List<User> users = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject userJson = array.optJSONObject(i);
                int pAndl = userJson.optInt("profitAndLoss", 0);
                if (users.size() < 3 && pAndl > 0) {
                    User u = new User();
                    u.realmSet$id(userJson.optString("id", ""));
                    u.realmSet$name(userJson.optString("name", ""));
                    u.realmSet$avatar(userJson.optString("avatar", ""));
                    u.realmSet$totalExperience(pAndl);
                    users.add(u);
                }
                if (userJson.optString("id").equals(Account.id())) {
                    User u = new User();
                    u.realmSet$id(userJson.optString("id", ""));
                    u.realmSet$name(userJson.optString("name", ""));
                    u.realmSet$avatar(userJson.optString("avatar", ""));
                    u.realmSet$totalExperience(userJson.optInt("profitAndLoss", 0));
                    // Position counts every entry in the array, including skipped ones: an account
                    // at index 4 gets level 5.
                    u.realmSet$level(i + 1);
                    users.add(u);
                }
            }
        }

        return users;
    }

    public static User parse(JSONObject json) {
        User u = new User();
        if (json != null) {
            String id = json.optString("user_id", "");
            // Falls back to "misanix_userid" when "user_id" is missing or empty.
            u.realmSet$id(TextUtils.isEmpty(id) ? json.optString("misanix_userid", "") : id);
            u.realmSet$pid(json.optString("pid", ""));
            u.realmSet$name(json.optString("nickname", ""));
            // Only names over 11 characters are cut, to 8 plus "...": a 12-character name becomes
            // 11 characters, and names of 9 to 11 characters stay whole.
            if (u.realmGet$name().length() > 11) {
                u.realmSet$name(u.realmGet$name().substring(0, 8) + "...");
            }
            u.realmSet$avatar(json.optString("avatar", ""));
            u.realmSet$gender(json.optString("gender", ""));
            // -1 marks a missing "relation"; then "follow_status" is used, defaulting to 0. An
            // explicit relation of -1 also falls back to "follow_status".
            int relation = json.optInt("relation", -1);
            u.realmSet$followStatus(relation == -1 ? json.optInt("follow_status", 0) : relation);
            u.realmSet$age(json.optInt("age", 0));
            u.realmSet$intro(json.optString("intro", ""));
            u.realmSet$city(json.optString("city", ""));
            u.realmSet$level(json.optInt("level", 0));
            u.realmSet$fansCount(json.optInt("fans_num", 0));
            u.realmSet$receiveCount(json.optInt("receive_num", 0));
            u.realmSet$sendCount(json.optInt("send_num", 0));
            u.isForbidden = json.optBoolean("blocked", false);
            // Stored as text so getContributions can decode it later.
            u.realmSet$_contributions(json.optString("defenderList", ""));
            u.realmSet$followsCount(json.optInt("follow_num", 0));
            u.isManager = json.optBoolean("manager", false);
        }
        return u;
    }

    /**
     * Reads "id" rather than "user_id"; a null json makes the first optString throw, and the catch
     * returns a default user.
     */
    public static User parseApplyMicUser(JSONObject json) {

        User u = new User();
        try {
            JSONObject from = json;
            u.realmSet$id(from.optString("id", ""));
            u.realmSet$name(from.optString("nickname", ""));
            u.realmSet$avatar(from.optString("avatar", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }

    /**
     * Opens the default Realm, counts Media whose linked user has this id, then closes it. The
     * size is read before close because query results can't be used once their Realm is closed.
     */
    public int getMediaCount() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Media> medias = realm.where(Media.class).equalTo("user.id", realmGet$id()).findAll();
        int count = medias.size();
        realm.close();
        return count;
    }

    public boolean isMe() {
        // A null id is never treated as the current account.
        return realmGet$id() != null && realmGet$id().equals(Account.id());
    }

    /**
     * Each realmGet$/realmSet$ pair reads or writes its public field directly; the constructor and
     * every parser in this class go through these setters.
     */
    @Override
    public String realmGet$_contributions() {
        return _contributions;
    }

    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public int realmGet$certificationState() {
        return certificationState;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$constellation() {
        return constellation;
    }

    @Override
    public int realmGet$currentExperience() {
        return currentExperience;
    }

    @Override
    public int realmGet$diamondCount() {
        return diamondCount;
    }

    @Override
    public int realmGet$fansCount() {
        return fansCount;
    }

    @Override
    public int realmGet$followStatus() {
        return followStatus;
    }

    @Override
    public int realmGet$followsCount() {
        return followsCount;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$intro() {
        return intro;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    /**
     * Holds a running total from "receive_num" in parse, but a per-packet share in RedPacket lists
     * and a chart figure in parseOnLiveCharts.
     */
    @Override
    public int realmGet$receiveCount() {
        return receiveCount;
    }

    @Override
    public int realmGet$sendCount() {
        return sendCount;
    }

    /**
     * parseRankingList stores profitAndLoss here, so in ranking results it is not experience.
     */
    @Override
    public int realmGet$totalExperience() {
        return totalExperience;
    }

    /**
     * Within this class only the constructor sets this, to 0.
     */
    @Override
    public int realmGet$videoVipEndDate() {
        return videoVipEndDate;
    }

    /**
     * Takes the raw "defenderList" text; an empty string makes getContributions return an empty
     * list.
     */
    @Override
    public void realmSet$_contributions(String __contributions) {
        _contributions = __contributions;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$certificationState(int certificationState) {
        this.certificationState = certificationState;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$constellation(String constellation) {
        this.constellation = constellation;
    }

    @Override
    public void realmSet$currentExperience(int currentExperience) {
        this.currentExperience = currentExperience;
    }

    @Override
    public void realmSet$diamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    @Override
    public void realmSet$fansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    @Override
    public void realmSet$followStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    @Override
    public void realmSet$followsCount(int followsCount) {
        this.followsCount = followsCount;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$intro(String intro) {
        this.intro = intro;
    }

    /**
     * parseRankingList writes the account's 1-based rank here, not a user level.
     */
    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$receiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    @Override
    public void realmSet$sendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    @Override
    public void realmSet$totalExperience(int totalExperience) {
        // Also written by parseRankingList with profitAndLoss, which can be zero or negative for
        // the account's own entry.
        this.totalExperience = totalExperience;
    }

    @Override
    public void realmSet$videoVipEndDate(int videoVipEndDate) {
        // Stored as a plain int; no code in this class reads it apart from the getter above.
        this.videoVipEndDate = videoVipEndDate;
    }
}
