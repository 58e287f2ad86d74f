/*
 * Forwards the row's defender and the action string unchanged to
 * DefendersActivity.toggleSubscribe. This listener does no checks of its own.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.adapter.DefendersAdapter;
import com.misanix.weipaipro.bean.DefenderBean;

/**
 * Follow button of a DefendersActivity row: "add" follows, "delete" unfollows.
 */
public class DefenderActionListener implements DefendersAdapter.OnDefenderActionListener {
    private final DefendersActivity activity;

    public DefenderActionListener(DefendersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(DefenderBean defender, String type) {
        activity.toggleSubscribe(defender, type);
    }
}
