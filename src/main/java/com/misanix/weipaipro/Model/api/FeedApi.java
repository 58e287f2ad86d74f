/*
 * Exposes the feed and search requests as static RxJava observables. Each method calls the api
 * object inherited from ApiClient and maps the JSON response through a stateless singleton mapper
 * into entity lists. Paged calls pass a cursor, and the mapped tuples carry the next cursor back
 * for the following request.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

public class FeedApi extends ApiClient {
    public static Observable<ArrayList<String>> hotKeywords() {
       return  api.hotKeywords().map(HotKeywordsMapper.getInstance());
    }

    /**
     * Starts a search at cursor 0, the first page.
     */
    public static Observable<Tuple2<List<User>, List<Media>>> search(String query){
        return search(query,0);
    }

    public static Observable<Tuple2<List<User>, List<Media>>> search(String query,int cursor){
        return api.search(query,cursor).map(UserVideoMapper.getInstance());
    }

    public static Observable<List<User>> hotPeople() {
        return api.hotPeople().map(HotPeopleMapper.getInstance());
    }

    public static Observable<Tuple1<List<User>>> users(String query){
        return users(query,0);
    }

    public static Observable<Tuple1<List<User>>> users(String query, int cursor){
        return api.searchPage(query,cursor).map(UserListMapper.getInstance());
    }

    /**
     * Uses the same page endpoint as users, but keeps only the video list of the response.
     */
    public static Observable<Tuple1<List<Media>>> videos(String query, int cursor){
        return api.searchPage(query,cursor).map(VideoListMapper.getInstance());
    }
}
