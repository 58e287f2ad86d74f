/*
 * Connects a UserVideoListAdapter.ViewHolder to its row: eight views are found by id and stored in
 * the holder's fields, and anchor_cover also gets a debounced click listener calling onTapMedia.
 * unbind nulls every field and detaches that listener, throwing if the binding was already
 * cleared.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class UserVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserVideoListAdapter.ViewHolder target;

    /**
     * Kept so unbind can remove the cover's click listener after anchorCover is nulled.
     */
    private View viewAnchorCover;

    public UserVideoListAdapter$ViewHolder_ViewBinding(final UserVideoListAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.anchor_avatar, "field 'anchorAvatar'", AvatarView.class);
        target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
        target.anchorLocation = Utils.findRequiredViewAsType(source, R.id.anchor_location, "field 'anchorLocation'", TextView.class);
        target.anchorWatch = Utils.findRequiredViewAsType(source, R.id.anchor_watch, "field 'anchorWatch'", TextView.class);
        // anchor_cover is both a field and the tap target, so it is looked up once, cast to
        // ImageView, and given the listener.
        view = Utils.findRequiredView(source, R.id.anchor_cover, "field 'anchorCover' and method 'onTapMedia'");
        target.anchorCover = Utils.castView(view, R.id.anchor_cover, "field 'anchorCover'", ImageView.class);
        viewAnchorCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTapMedia();
            }
        });
        target.anchorDes = Utils.findRequiredViewAsType(source, R.id.anchor_des, "field 'anchorDes'", TextView.class);
        // The play and living icons use the concern_video_ ids of the item layout under the field
        // names videoPlay and videoLiving.
        target.videoPlay = Utils.findRequiredViewAsType(source, R.id.concern_video_play, "field 'videoPlay'", ImageView.class);
        target.videoLiving = Utils.findRequiredViewAsType(source, R.id.concern_video_living, "field 'videoLiving'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserVideoListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anchorAvatar = null;
        target.anchorName = null;
        target.anchorLocation = null;
        target.anchorWatch = null;
        target.anchorCover = null;
        target.anchorDes = null;
        target.videoPlay = null;
        target.videoLiving = null;

        // Only the click listener is removed here; the long-click listener that bindMedia sets on
        // the cover is not touched.
        viewAnchorCover.setOnClickListener(null);
        viewAnchorCover = null;
    }
}
