/*
 * Keeps the square screen's search state. loadMedia runs a keyword search that replaces users and
 * media and stores the cursor. refreshMedia then fetches the page at that cursor and appends it.
 * Hot users and keywords pass straight through. Each result is observed on the Android main
 * thread.
 */
package com.misanix.weipaipro.Module.Square.viewmodel;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.FeedApi;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class SquarePager {
    private int cursor = 0;
    public final List<Media> media = new ArrayList<>();
    public List<User> users = new ArrayList<>();

    public Observable<List<User>> loadUsers() {
        return FeedApi.hotPeople().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<String>> loadTags() {
        return FeedApi.hotKeywords().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> loadMedia(String key) {
        // A new keyword's search starts at its first page (the cursor left by the last keyword's
        // paging belongs to that keyword).
        Observable<Tuple2<List<User>, List<Media>>> obs = FeedApi.search(key);

        // The flag comes from the response's own cursor, which is the same value applyFirstPage
        // stores; 0 means there is no further page.
        return obs
                .doOnNext(this::applyFirstPage)
                .map(x -> x.cursor > 0)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> refreshMedia(String key) {
        // Continues from the cursor set by the last loadMedia or refreshMedia call, so a new
        // keyword needs loadMedia first.
        return FeedApi.videos(key, cursor)
                .doOnNext(this::appendMedia)
                .map(this::hasMore)
                .observeOn(AndroidSchedulers.mainThread());
    }

    void appendMedia(Tuple1<List<Media>> tuple) {
        // Entries are appended whether or not media is already non-empty; the cursor advances
        // either way.
        if (media != null) {
           this.media.addAll(tuple.x);
        }
        cursor = tuple.cursor;
    }

    void applyFirstPage(Tuple2<List<User>, List<Media>> tuple) {
        cursor = tuple.cursor;

        if (users != null && users.size() > 0) users.clear();
        users.addAll(tuple.x0);

        if (media != null && media.size() > 0) media.clear();
        media.addAll(tuple.x1);
    }

    /**
     * Ignores the tuple and reads the cursor that appendMedia has just stored in doOnNext.
     */
    Boolean hasMore(Tuple1<List<Media>> tuple) {
        return cursor > 0;
    }

}
