/*
 * Builds feed observables for the following, personal, channel and favorites lists. Each one maps
 * its response through a mapper that writes rows to Realm and emits the next cursor. The cursor
 * passed in also becomes the mapper's page, so cursor 0 replaces the cached rows and any other
 * value appends. The advertisements list is shared state that ChannelMediaMapper refills.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Advertisement;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class FeedRepository extends ApiClient {

    /**
     * Changed in place by ChannelMediaMapper when a channel response has uiType 2.
     */
    public static List<Advertisement> advertisements = new ArrayList<>();

    public static Observable<Integer> loadFollowing(){
        return loadFollowingPage(0);
    }

    public static Observable<Integer> loadFollowingPage(int cursor){
        return api.followFeeds(cursor).map(FollowingMapper.create(cursor));
    }

    public static Observable<Integer> loadPersonalFeeds(String userId) {
        return loadPersonalFeedsPage(userId, 0);
    }

    public static Observable<Integer> loadPersonalFeedsPage(String userId, int cursor) {
        return api.userFeeds(userId, cursor).map(PersonalFeedMapper.create(userId, cursor));
    }

    public static Observable<Integer> loadChannelMedia(String channelId, int cursor, int mode) {
        // Only this loader switches to the main thread; the others emit on whatever thread the api
        // observable uses.
        return api.channelMedia(channelId, cursor, mode).map(ChannelMediaMapper.create(cursor, channelId)).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Integer> loadFavorites() {
        return loadFavoritesPage(0);
    }

    /**
     * Always passes 0 as the page; mode goes through as the third argument.
     */
    public static Observable<Integer> loadChannelMediaFirstPage(String channelId, int mode) {
        return loadChannelMedia(channelId, 0, mode);
    }

    public static Observable<Integer> loadFavoritesPage(int cursor) {
        return api.favoriteVideos(cursor).map(FavoritesMapper.create(cursor));

    }

}
