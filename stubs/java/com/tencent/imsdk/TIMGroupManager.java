// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a small in-process IM hub, no network.
package com.tencent.imsdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Group membership of the logged-in user, kept in memory; group messages reach only joined groups. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    final Set<String> joined = Collections.synchronizedSet(new HashSet<String>());

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        joined.add(groupId);
        TIMManager.post(cb::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        if (!joined.remove(groupId)) {
            TIMManager.post(() -> cb.onError(10007, "not a member of " + groupId));
            return;
        }
        TIMManager.post(cb::onSuccess);
    }

    public boolean isMember(String groupId) {
        return joined.contains(groupId);
    }
}
