/*
 * Pages a user search. A fresh call fetches the first page for the key and replaces users; later
 * calls fetch from the stored cursor and append. The emitted flag tells whether the response
 * carried a cursor above 0.
 */
package com.misanix.weipaipro.Module.Square.viewmodel;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.FeedApi;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class UserListPager {

    private int cursor = 0;
    public List<User> users = new ArrayList<>();

    public Observable<Boolean> loadUsers(String key, boolean fresh) {
        Observable<Tuple1<List<User>>> obs = fresh ? FeedApi.users(key) : FeedApi.users(key, cursor);
        return obs
                .doOnNext((Tuple1<List<User>> x) -> applyUsers(fresh, x))
                .map(this::updateCursor)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs after applyUsers. A returned cursor of 20 is stored for the next page and yields true;
     * 0 yields false.
     */
    Boolean updateCursor(Tuple1<List<User>> tuple) {
        cursor = tuple.cursor;
        return cursor > 0;
    }

    void applyUsers(boolean firstPage, Tuple1<List<User>> page) {
        if (firstPage) {
            if (users != null) {
                users.clear();
                users.addAll(page.x);
            }
        } else {
            if (users != null) {
                users.addAll(page.x);
            }
        }
    }
}
