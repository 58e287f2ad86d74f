/*
 * Static user-related requests on the shared ApiClient api. Each shapes a JSONObject reply through
 * a mapper singleton into a map, a list, a paged tuple, a Media or profile JSON. Paged lists
 * return a Tuple1 whose cursor feeds the next call, and the one-argument getFans and getFollows
 * start at cursor 0. getUserProfile also writes the profile into Realm through UserProfileMapper,
 * and getMyProfile reuses it with the signed-in Account id.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class UserApi2 extends ApiClient {
    public static Observable<Map<String, String>> loadWallet() {
        // Emits a map keyed account and money, with both values defaulting to "0".
        return api.getAccountBalance()
                .map(AccountMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<User>> getDefenders(String targetId) {
        // Emits an empty list, not null, when the target has no defenders.
        return api.getDefenderList(targetId)
                .map(DefenderListMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取指定页的用户列表
     */
    public static Observable<Tuple1<List<User>>> getFans(String userId, int cursor) {
        // Unlike most methods here, this one adds no .observeOn(AndroidSchedulers.mainThread()) step, and neither does
        // publishPicture.
        return api.fansList(userId, cursor)
                .map(UserListPageMapper.getInstance());
    }

    public static Observable<JSONObject> report(String type, String reported, String content) {
        return api.report(type, reported, content)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取作品详情
     */
    public static Observable<Media> publishPicture(List<String> files, String city, String topic) {
        // files must not be empty. Its first entry and its size go out, so ["a","b","c"]
        // sends "a" and "3".
        return api.publishPicture(files.get(0), topic, "" + files.size(), city)
                .map(MediaPictureMapper.getInstance());
    }

    public static Observable<JSONObject> getMyProfile() {
        // Needs a signed-in account, since Account.id() supplies the user id that is requested.
        return getUserProfile(Account.id());
    }

    public static Observable<Tuple1<List<User>>> getFans(String userId) {
        return getFans(userId, 0);
    }

    public static Observable<Tuple1<List<User>>> getFollows(String userId, int cursor) {
        // Reads the same user_list and next_cursor keys as getFans but through a separate mapper
        // class. Pass the emitted cursor back in to fetch the following page.
        return api.followList(userId, cursor)
                .map(UserListTupleMapper.getInstance());
    }

    public static Observable<Tuple1<List<User>>> getFollows(String userId) {
        return getFollows(userId, 0);
    }

    public static Observable<JSONObject> getUserProfile(String userId) {
        // The mapper runs before observeOn, so its Realm write happens on the request's thread and
        // only the finished JSONObject is moved to the main thread.
        return api.getUserProfile(userId)
                .map(UserProfileMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Media>> getRecommendedVideos(String userId) {
        // Emits an empty or partial list instead of an error when the videoList array is missing
        // or an entry fails to parse.
        return api.recommendedVideos(userId)
                .map(VideoListMapper2.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
