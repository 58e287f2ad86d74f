/*
 * Keeps unread badge counts in a map that CacheStore persists under one key. The singleton
 * publishes itself on dataChanged after every load and save, so observers re-read the counts. The
 * map is loaded when the singleton is built and grows through syncIfNeeded. countWithType reads it
 * per screen, and clearWithType or clearAll remove entries. The Mine and Message counts also add
 * RongIM's total unread count.
 */
package com.misanix.weipaipro.Model.Entities;

import android.util.Log;

import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Model.CacheStore;

import rx.subjects.BehaviorSubject;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class BadgeEntity {

    private static final String TAG = "BadgeEntity";

    public static final BadgeEntity sharedInstance = new BadgeEntity();
    /**
     * The subject starts with this entity as its value, so a new subscriber gets it at once. It is
     * set before the constructor body runs, so commonInit can already emit on it.
     */
    public final BehaviorSubject<BadgeEntity> dataChanged = BehaviorSubject.create(this);

    // badge id -> count; the key Integer.MAX_VALUE holds the time of the last sync in seconds
    private HashMap<Integer, Integer> map;

    /**
     * Stops syncIfNeeded from starting a second fetch while one is pending. Both callbacks reset
     * it.
     */
    private boolean isRequesting;

    private BadgeEntity() {
        commonInit();
    }

    private void commonInit() {
        map = (HashMap<Integer, Integer>)CacheStore.getInstance(Application.instance).get("BadgeEntity_list");
        // With no cached map, a fresh one gets the current time as its last-sync value, so the
        // first fetch waits more than an hour.
        if (map == null) {
            map = new HashMap<>();
            map.put(Integer.MAX_VALUE, (int)(System.currentTimeMillis() / 1000));
            save();
        }
        dataChanged.onNext(this );
    }

    private void save() {
        CacheStore.getInstance(Application.instance).put("BadgeEntity_list", map);
        dataChanged.onNext(this );
    }

    public void clearAll() {
        CacheStore.getInstance(Application.instance).remove("BadgeEntity_list");
        // The cache entry was just removed, so commonInit rebuilds the map with the current time
        // and notifies observers.
        commonInit();
    }

    public enum BadgeType {
        Mine, VipCenter, Wallet, Message
    }

    public void clearWithType(BadgeType type) {
        // Message has no case here, so clearing it leaves the map unchanged. Each case saves only
        // when its key was present.
        switch (type) {
            case Wallet: {
                if (map.get(5) != null) {
                    map.remove(5);
                    save();
                }
            }
            break;
            case Mine: {
                if (map.get(3) != null) {
                    map.remove(3);
                    save();
                }
            }
            break;
            case VipCenter: {
                if (map.get(8) != null) {
                    map.remove(8);
                    save();
                }
            }
            break;
        }
    }

    public int countWithType(BadgeType type) {
        Integer ret = null;
        switch (type) {
            case Wallet: {
                ret = map.get(5);
            }
            break;
            case Mine: {
                // Example: map {5: 2, 3: 1}, no key 8 and 4 unread IM messages give 4 + 2 + 1 = 7.
                ret = 0;
                Integer wallter = map.get(5);
                Integer community = map.get(3);
                Integer forecast = map.get(8);
                if (RongIM.getInstance() != null) ret += RongIM.getInstance().getTotalUnreadCount();
                if (wallter != null) ret += wallter;
                if (community != null) ret += community;
                if (forecast != null) ret += forecast;
            }
            break;
            case VipCenter: {
                ret = map.get(8);
            }
            break;
            case Message: {
                if (RongIM.getInstance() != null) ret = RongIM.getInstance().getTotalUnreadCount();
            }
            break;
        }
        // A missing key, or no RongIM instance for Message, gives 0.
        return ret == null ? 0 : ret;
    }

    public boolean needRefreshFollowVideos() {
        // Key 3 is the same count that clearWithType(Mine) removes.
        Integer ret = map.get(3);
        return ret == null ? false : ret > 0;
    }

    // syncs at most once an hour while logged in
    public void syncIfNeeded() {
        long now = System.currentTimeMillis() / 1000;
        long since = map.get(Integer.MAX_VALUE);

        // Example: since 1000 and now 4700 give 3700 > 3600, so a fetch starts if logged in. At
        // now 4500 the gap is 3500 and nothing happens.
        if (!isRequesting && Account.isLogin() && now - since > 3600) {
            isRequesting = true;
            ApiClient.instance.service().fetchBadges(since).subscribe(
                    ret -> {
                        isRequesting = false;
                        // The server's timestamp, not the local clock, becomes the next since
                        // value.
                        map.put(Integer.MAX_VALUE, ret.timestamp);
                        for (Map<String, Integer> it : ret.items) {
                            Integer id = it.get("badge_id");
                            Integer value = it.get("count");
                            Integer exist = map.get(id);
                            // Incoming counts add to the stored ones. For example, 2 stored plus 3
                            // received becomes 5.
                            if (exist != null) {
                                map.put(id, exist + value);
                            }
                            else {
                                map.put(id, value);
                            }
                        }
                        save();
                    },
                    e -> {
                        isRequesting = false;
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }
            );
        }
    }

}
