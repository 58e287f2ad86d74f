/*
 * Pages a ranking list from AppDataRepository for a key. A refresh reloads the first page;
 * otherwise the page at the stored cursor is appended. The emitted flag says whether a further
 * cursor came back.
 */
package com.misanix.weipaipro.Module.Square.viewmodel;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.base.BaseRealmHolder;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class UserPager extends BaseRealmHolder {

    private int cursor = 0;
    public List<User> users = new ArrayList<>();
    /**
     * Filled only on a fresh load, from the first entry of that page; it keeps its previous value
     * when the fresh page is empty.
     */
    public User user;

    public Observable<Boolean> loadUsers(String key, boolean refresh) {
        Observable<Tuple1<List<User>>> response;
        if (refresh) response = AppDataRepository.loadRanking(key);
        else response = AppDataRepository.loadRanking(key, cursor);

        return response
                .doOnNext((Tuple1<List<User>> x) -> applyUsers(refresh, x))
                .map(this::updateCursor)
                .observeOn(AndroidSchedulers.mainThread());
    }

    Boolean updateCursor(Tuple1<List<User>> tuple) {
        cursor = tuple.cursor;
        return cursor > 0;
    }

    void applyUsers(boolean fresh, Tuple1<List<User>> tuple) {
        if (fresh) {
            // the first user of a fresh page is kept apart from the list
            if (tuple.x != null && tuple.x.size() > 0) user = tuple.x.remove(0);
            users.clear();
        }

        if (tuple.x != null && tuple.x.size() >= 1) {
            users.addAll(tuple.x);
        }
    }
}
