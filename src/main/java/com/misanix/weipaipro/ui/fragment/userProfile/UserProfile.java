/*
 * Builds a fixed, grouped set of profile rows for one user and fills their values from a JSON
 * object. The constructor runs initItems once, which creates four groups and indexes every item by
 * key in _itemMap through add(). The video and distance rows are created only when the profile is
 * not the current user's. Each setValues call walks _itemMap: plain items get the same-named
 * top-level string, and third-link items are matched by socialName against the socialList array.
 * Each call also rebuilds socialShareItems and the count of bound accounts.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfileBaseItem.ProfileType;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfileItem.ItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile {
    /**
     * _list and _itemMap hold the same item objects, so a change made through either one is seen
     * through the other.
     */
    private List<UserProfileGroup> _list = new ArrayList<>();
    private Map<String, UserProfileBaseItem> _itemMap = new HashMap<>();
    /**
     * Holds the third-link items found in the last setValues data, in HashMap iteration order,
     * which is unspecified.
     */
    private List<ProfileThirdLinkItem> socialShareItems=new ArrayList<>();
    /**
     * Counts the accounts whose socialStatus was exactly 1 in the last setValues call.
     */
    private int CountThirdLinkItem;

    private String _userId;
    private String _nickname;

    public UserProfile(String userId, String nickname) {
        _userId = userId;
        _nickname = nickname;
        // Must run after both fields are set, because initItems calls isCurrentUser, which reads
        // _userId.
        initItems();
    }

    public List<UserProfileGroup> getGroups() {
        return _list;
    }

    private void initItems() {
        // group 0
        List<UserProfileBaseItem> items = new ArrayList<UserProfileBaseItem>();
        if (!isCurrentUser()) {
            add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                    "videoList", "视频", ItemType.TypeVideo, true, false));
        }
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "hotImg", "人气", ItemType.TypeImage, false,
                true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal, "mood", "心情",
                ItemType.TypeSingleLineText, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal, "city", "城市",
                ItemType.TypeSingleLineText, false, false));
        if (!isCurrentUser()) {
            add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                    "distance", "距离", ItemType.TypeSingleLineText, false, false));
        }
        // Groups 0 to 2 pass null for the last two UserProfileGroup arguments, while group 3
        // passes a title string and a single space.
        _list.add(new UserProfileGroup(items, null, null));

        // group 1
        items = new ArrayList<UserProfileBaseItem>();
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "nickname", "昵称", ItemType.TypeSingleLineText, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "gender", "性别", ItemType.TypeGender, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "age", "年龄", ItemType.TypeAge, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "constellation", "星座", ItemType.TypeSingleLineText, false, false));
        _list.add(new UserProfileGroup(items, null, null));

        // group 2
        items = new ArrayList<UserProfileBaseItem>();
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "self_intro", "个人介绍", ItemType.TypeMultiLinesText, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "company", "公司", ItemType.TypeMultiLinesText, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "school", "学校", ItemType.TypeMultiLinesText, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "interest", "想参加的活动", ItemType.TypeMultiLinesText, false, true));
        add(items, new UserProfileItem(ProfileType.ProfileTypeNormal,
                "offenGo", "想去的地方", ItemType.TypeMultiLinesText, false, true));
        _list.add(new UserProfileGroup(items, null, null));

        // group 3
        items = new ArrayList<UserProfileBaseItem>();
        // Each key here must equal the socialName the server sends, because setValues finds an
        // account's data by this key.
        add(items, new ProfileThirdLinkItem(ProfileType.ProfileTypeThirdLink,
                "qq", "腾讯微博", R.drawable.misanix_my_icon_tweibo_normal,
                R.drawable.misanix_my_icon_tweibo_unavailable));
        add(items, new ProfileThirdLinkItem(ProfileType.ProfileTypeThirdLink,
                "wechat", "微信", R.drawable.misanix_my_icon_wechat_normal,
                R.drawable.misanix_my_icon_wechat_unavailable));
        add(items, new ProfileThirdLinkItem(ProfileType.ProfileTypeThirdLink,
                "ren", "人人", R.drawable.misanix_my_icon_renren_normal,
                R.drawable.misanix_my_icon_renren_unavailable));
        add(items,
                new ProfileThirdLinkItem(ProfileType.ProfileTypeThirdLink,
                        "sina", "新浪微博", R.drawable.misanix_my_icon_sina_normal,
                        R.drawable.misanix_my_icon_sina_unavailable));
        _list.add(new UserProfileGroup(items, "社交网络", " "));
    }

    /**
     * If a key were repeated, the list would keep both items but the map would keep only the later
     * one.
     */
    private void add(List<UserProfileBaseItem> list, UserProfileBaseItem item) {
        list.add(item);
        _itemMap.put(item.getKey(), item);
    }

    public UserProfileBaseItem getItem(String key) {
        return _itemMap.get(key);
    }

    /**
     * data must not be null, because the first step calls a method on it.
     */
    public void setValues(JSONObject data) {
        // 保存索引(社交分享)
		Map<String, JSONObject> socialMap = new HashMap<String, JSONObject>();
		// A missing or non-array socialList leaves socialMap empty, so every third-link item is
		// reset to unbound.
		JSONArray socialList = data.optJSONArray("socialList");
		if ( socialList != null ){
			for ( int i = 0; i < socialList.length(); i++){
				JSONObject socialObj = socialList.optJSONObject(i);
				if ( socialObj != null ){
					String socialName = socialObj.optString("socialName");
					if ( socialName != null ){
						// When a socialName repeats, the later array entry replaces the earlier
						// one.
						socialMap.put(socialName, socialObj);
					}
				}
			}
		}


        Iterator<Map.Entry<String, UserProfileBaseItem>> iter = _itemMap.entrySet().iterator();
        // These are reset before the loop so that repeated calls do not pile up counts or list
        // entries.
        setCountThirdLinkItem(0);
        socialShareItems.clear();
        while ( iter.hasNext() ){
            Map.Entry<String, UserProfileBaseItem> entry = iter.next();
            String key = entry.getKey();
            UserProfileBaseItem val = entry.getValue();

			if (val instanceof UserProfileItem) {
				UserProfileItem userProfileItem = (UserProfileItem) val;
				// optString returns an empty string for an absent key, so a field missing from
				// data clears earlier content instead of keeping it.
				String content =data.optString(key);
				userProfileItem.setContent(content);
				continue;
			}

            if (val instanceof ProfileThirdLinkItem) {
                ProfileThirdLinkItem thirdLinkItem = (ProfileThirdLinkItem) val;
                // 处理社交账号
                JSONObject socialObj = socialMap.get(key);
                // Accounts absent from socialList are reset to unbound and are left out of
                // socialShareItems.
                if(socialObj!=null) {
                    String socialUrl = socialObj.optString("socialUrl");
                    String socialNickname = socialObj.optString("socialNickName");
                    int socialIsShow = socialObj.optInt("socialIsShow");
                    int socialStatus = socialObj.optInt("socialStatus");
                    thirdLinkItem.setSocialData(socialUrl, socialNickname, socialIsShow, socialStatus);
                    // An item is listed whatever its status is, so socialShareItems can include
                    // unbound accounts.
                    socialShareItems.add(thirdLinkItem);
                    // Only a status of exactly 1 is counted, while isBinded treats any positive
                    // status as bound. For example, two entries with statuses 1 and 2 give two
                    // list items, both shown as bound, but a count of 1.
                    if (socialStatus == 1) {
                        setCountThirdLinkItem(getCountThirdLinkItem() + 1);
                    }
                } else {
                    thirdLinkItem.setSocialData("", "", 0, 0);
                }
            }
        }
    }



    public boolean isCurrentUser() {
        // Only a non-null userId can match the current user, and the nickname branch returns false
        // just like the fall-through.
        if (_userId != null) {
            return App.getInstance().isCurrentUser(_userId);
        } else if (_nickname != null) {
            return false;
        }
        return false;
    }
    /**
     * Returns the internal map itself, so changes made by a caller alter this profile's items.
     */
    public  Map<String, UserProfileBaseItem> getProfileItemsMap() {
        return _itemMap;
    }

    /**
     * This is the live list that the next setValues call clears and refills.
     */
    public List<ProfileThirdLinkItem> getSocialShareItems() {
        return socialShareItems;
    }

    public int getCountThirdLinkItem() {
        return CountThirdLinkItem;
    }

    public void setCountThirdLinkItem(int countThirdLinkItem) {
        CountThirdLinkItem = countThirdLinkItem;
    }
}
