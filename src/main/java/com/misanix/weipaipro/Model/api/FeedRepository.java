package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Advertisement;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class FeedRepository extends ApiClient {

    /**
     * Shared list that ChannelMediaMapper replaces when a uiType 2 response carries at least one
     * ad. Otherwise it keeps the previous ads.
     */
    public static List<Advertisement> advertisements = new ArrayList<>();

    public static Observable<Integer> loadFollowing(){
        return loadFollowingPage(0);
    }

    /**
     * The same page value goes to the request and to the mapper, which uses it in row ids and for
     * its page-0 step.
     */
    public static Observable<Integer> loadFollowingPage(int paramString){
        return api.followFeeds(paramString).map(FollowingMapper.create(paramString));
    }

    public static Observable<Integer> loadPersonalFeeds(String paramString1) {
        return loadPersonalFeedsPage(paramString1, 0);
    }

    public static Observable<Integer> loadPersonalFeedsPage(String paramString, int paramInt) {
        return api.userFeeds(paramString, paramInt).map(PersonalFeedMapper.create(paramString, paramInt));
    }

    public static Observable<Integer> loadChannelMedia(String paramString, int paramInt1, int paramInt2) {
        return api.channelMedia(paramString, paramInt1, paramInt2).map(ChannelMediaMapper.create(paramInt1, paramString)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the first favorites page, the same as loadFavoritesPage(0).
     */
    public static Observable<Integer> loadFavorites() {
        return loadFavoritesPage(0);
    }

    /**
     * Always passes 0 as the page; paramInt goes through as the third argument.
     */
    public static Observable<Integer> loadChannelMediaFirstPage(String paramString, int paramInt) {
        return loadChannelMedia(paramString, 0, paramInt);
    }

    public static Observable<Integer> loadFavoritesPage(int paramInt) {
        return api.favoriteVideos(paramInt).map(FavoritesMapper.create(paramInt));

    }

}
