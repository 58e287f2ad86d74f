package com.misanix.weipaipro.Module.Mine.Model;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Module.Mine.UserListFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The pages of the signed-in account's follows or fans (UserApi2's user lists), appended to
 * {@link #users}.
 */
public class UserListRequest {
    public final List<UserEntity> users = new ArrayList<>();
    private final UserListFragment.UserListType type;
    private int cursor;

    public UserListRequest(UserListFragment.UserListType type) {
        this.type = type;
    }

    /**
     * clear starts again from the first page and empties the list when it arrives; emits true
     * when no page follows.
     */
    public Observable<Boolean> load(boolean clear) {
        int from = clear ? 0 : cursor;
        Observable<Tuple1<List<User>>> page = type == UserListFragment.UserListType.Fans
                ? UserApi2.getFans(Account.id(), from)
                : UserApi2.getFollows(Account.id(), from);
        return page.observeOn(AndroidSchedulers.mainThread()).map(tuple -> {
            if (clear) {
                users.clear();
            }
            for (User user : tuple.x) {
                users.add(UserEntity.fromUser(user));
            }
            cursor = tuple.cursor;
            return tuple.cursor == 0 || tuple.x.isEmpty();
        });
    }
}
