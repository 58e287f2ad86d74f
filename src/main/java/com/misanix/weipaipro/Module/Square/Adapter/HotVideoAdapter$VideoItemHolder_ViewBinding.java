/*
 * Binds the hot-video row holder's views from the item view by id. It wires the avatar to
 * onTapUser and the cover to onTapMedia, both through debounced click listeners. unbind nulls
 * every bound field and removes both listeners; it can run once, and throws if called again.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class HotVideoAdapter$VideoItemHolder_ViewBinding implements Unbinder {
    private HotVideoAdapter.VideoItemHolder target;
    /**
     * These saved views exist only so unbind can detach their listeners; the other bound views
     * have no listener and need no reference here.
     */
    private View anchorAvatarView;
    private View anchorCoverView;

    public HotVideoAdapter$VideoItemHolder_ViewBinding(final HotVideoAdapter.VideoItemHolder target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are split so the raw view can be kept for the listener; a missing id or
        // a wrong view type fails here with the quoted description.
        view = Utils.findRequiredView(source, R.id.anchor_avatar, "field 'anchorAvatar' and method 'onTapUser'");
        target.anchorAvatar = Utils.castView(view, R.id.anchor_avatar, "field 'anchorAvatar'", AvatarView.class);
        anchorAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view argument is ignored, since onTapUser takes no parameters and
                // reads the holder's stored media.
                target.onTapUser();
            }
        });
        target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
        target.anchorLocation = Utils.findRequiredViewAsType(source, R.id.anchor_location, "field 'anchorLocation'", TextView.class);
        target.anchorWatch = Utils.findRequiredViewAsType(source, R.id.anchor_watch, "field 'anchorWatch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.anchor_cover, "field 'anchorCover' and method 'onTapMedia'");
        target.anchorCover = Utils.castView(view, R.id.anchor_cover, "field 'anchorCover'", ImageView.class);
        anchorCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTapMedia();
            }
        });
        target.videoLiving = Utils.findRequiredViewAsType(source, R.id.video_living, "field 'videoLiving'", ImageView.class);
        target.anchorType = Utils.findRequiredViewAsType(source, R.id.anchor_type, "field 'anchorType'", TextView.class);
    }

    @Override
    public void unbind() {
        HotVideoAdapter.VideoItemHolder target = this.target;
        // Nulling target first makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anchorAvatar = null;
        target.anchorName = null;
        target.anchorLocation = null;
        target.anchorWatch = null;
        target.anchorCover = null;
        target.videoLiving = null;
        target.anchorType = null;

        // Listeners are cleared last; these references are still set because only target was
        // nulled above.
        anchorAvatarView.setOnClickListener(null);
        anchorAvatarView = null;
        anchorCoverView.setOnClickListener(null);
        anchorCoverView = null;
    }
}
