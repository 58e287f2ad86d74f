/*
 * Pages agent users for a search key into the public users list. A refresh clears the list and
 * loads the first page, while later calls pass the stored cursor. Each result's cursor is kept and
 * mapped to true while it is positive.
 */
package com.misanix.weipaipro.Module.Mine.model;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.base.BaseRealmHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class MineManagerPresenter extends BaseRealmHolder {
    // Output
    public List<User> users = new ArrayList<>();

    // Internal state
    private int cursor;

    public Observable<Boolean> loadUsers(String key, boolean isRefresh) {
        Observable<? extends Tuple1> ob = isRefresh ? UserApi.loadAgents(key) : UserApi.loadAgents(key, cursor);
        return ob.doOnNext(tuple -> appendUsers(isRefresh, tuple))
                .map(tuple -> updateCursor(tuple))
                .observeOn(AndroidSchedulers.mainThread());
    }

    Boolean updateCursor(Tuple1 tuple) {
        cursor = tuple.cursor;
        return (cursor > 0);
    }

    void appendUsers(boolean isRefresh, Tuple1 tuple) {
        if (isRefresh) {
            users.clear();
        }
        // A null or empty page leaves the list unchanged, so a refresh with no results ends with
        // an empty list.
        if (tuple.x != null && ((List) tuple.x).size() > 0) {
            users.addAll((Collection) tuple.x);
        }
    }
}
