package com.misanix.weipaipro.Module.Mine.model;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.FeedRepository;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.base.BaseRealmHolder;

import io.realm.RealmResults;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;

public class ChannelUserModel extends BaseRealmHolder{
    public final String ownerId;
    // Output;
    public final e.d_2<RealmResults<Channel>> channels;
    public final e.d_2<User> userInfo;

    // Mutable state
    private int cursor = 0;

    public ChannelUserModel(String ownerId) {
        this.ownerId = ownerId;

        // Channels for this owner are stored under the title "个人" followed by the owner id.
        channels = getRealm().a(Channel.class)
                .a("title", "个人" + ownerId)
                .b("id").e()
                .b(rs -> rs.c());

        // Emits only when a user with this id exists in Realm, and then emits the first match.
        userInfo = getRealm().a(User.class)
                .a("id", ownerId)
                .c().e()
                .b(rs -> rs.c())
                .b(rs -> rs.size() > 0)
                .d(rs -> rs.a());
    }

    /**
     * The profile JSON is not read. It only sequences the feed load after the profile request.
     */
    e.d_2<Integer> fetchOwnerInfo(JSONObject result) {
        return FeedRepository.loadPersonalFeeds(ownerId);
    }

    public e.d_2<Boolean> loadPage(boolean isRefresh) {
        // A refresh fetches the profile first and then the first feed page. Otherwise it loads the
        // next page from the saved cursor.
        e.d_2<Integer> ob = isRefresh ?
                UserApi2.getUserProfile(ownerId).c(js -> fetchOwnerInfo(js)) : FeedRepository.loadPersonalFeedsPage(ownerId, cursor);
        return ob
                .a(nextCursor -> setCursor(nextCursor))
                .d(cursor -> cursor > 0)
                .a(AndroidSchedulers.mainThread());
    }

    void setCursor(Integer nextCursor) {
        cursor = nextCursor;
    }
}
