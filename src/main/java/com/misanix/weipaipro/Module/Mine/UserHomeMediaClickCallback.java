/*
 * Connects UserVideoListAdapter long-press events to UserHomeFragment.onMediaLongClick and passes
 * the pressed Media item through unchanged.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Module.Mine.Adapter.UserVideoListAdapter;


final class UserHomeMediaClickCallback implements UserVideoListAdapter.OnMediaLongClickListener {
    private final UserHomeFragment userHomeFragment;

    private UserHomeMediaClickCallback(UserHomeFragment userHomeFragment) {
        this.userHomeFragment = userHomeFragment;
    }

    /**
     * Returns a new listener bound to the given fragment each time it is called.
     */
    public static UserVideoListAdapter.OnMediaLongClickListener create(UserHomeFragment userHomeFragment) {
        return new UserHomeMediaClickCallback(userHomeFragment);
    }

    @Override
    public void onMediaLongClick(Media media) {
        // The Media comes from the adapter, with no filtering here.
        this.userHomeFragment.onMediaLongClick(media);
    }
}
