/*
 * Holds an in-memory list of fans or followed users and pages it from the network. fetchUsers
 * picks fans when followType is 1 and follows for any other value. On refresh it clears the list,
 * then it appends each page, stores the cursor and emits whether that cursor is positive.
 */
package com.misanix.weipaipro.Module.Mine.model;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.UserApi2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class FansModel {
    public final List<User> users = new ArrayList<>();
    public String userId;

    // Mutable state
    private int cursor = 0;

    public FansModel(String userId) {
        this.userId = userId;
    }

    /**
     * Uses its own userId argument, not the field set by the constructor.
     */
    public Observable<Boolean> fetchUsers(Boolean isRefresh, String userId, int followType) {
        Observable<? extends Tuple1> ob;
        if (followType == 1) {
            ob = isRefresh ? UserApi2.getFans(userId) : UserApi2.getFans(userId, cursor);
        } else {
            ob = isRefresh ? UserApi2.getFollows(userId) : UserApi2.getFollows(userId, cursor);
        }
        // The list and cursor change on the emitting thread before observeOn, so only the boolean
        // is delivered on the main thread.
        return ob
                .doOnNext(tuple -> appendUsers(isRefresh, tuple))
                .map(tuple -> updateCursor(tuple))
                .observeOn(AndroidSchedulers.mainThread());
    }

    Boolean updateCursor(Tuple1 tuple) {
        cursor = tuple.cursor;
        return (cursor > 0);
    }

    void appendUsers(Boolean isRefresh, Tuple1 tuple) {
        if (isRefresh) {
            users.clear();
        }

        users.addAll((Collection) tuple.x);
    }
}
