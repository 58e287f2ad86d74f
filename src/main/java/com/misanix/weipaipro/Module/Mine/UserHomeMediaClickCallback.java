package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Module.Mine.Adapter.UserVideoListAdapter;


/**
 * Turns a long press on a media item in the adapter into a call on the fragment, passing the same
 * Media object.
 */
final class UserHomeMediaClickCallback implements UserVideoListAdapter.OnMediaLongClickListener {
    private final UserHomeFragment arg$1;

    private UserHomeMediaClickCallback(UserHomeFragment userHomeFragment) {
        this.arg$1 = userHomeFragment;
    }

    public static UserVideoListAdapter.OnMediaLongClickListener create(UserHomeFragment userHomeFragment) {
        return new UserHomeMediaClickCallback(userHomeFragment);
    }

    @Override
    public void onMediaLongClick(Media media) {
        this.arg$1.onMediaLongClick(media);
    }
}
