/*
 * Binds the live-video card holder's views by id from the item view, including the description
 * text and its container. Avatar taps go to onTapUser and cover taps to onTapMedia through
 * debounced listeners. unbind nulls all eight bound fields and detaches both listeners, and throws
 * if called a second time.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state marks the binding as cleared.
     */
    private LiveVideoAdapter.ViewHolder target;
    /**
     * Only views with listeners are kept, so that unbind can remove those listeners.
     */
    private View anchorAvatarView;
    private View anchorCoverView;

    public LiveVideoAdapter$ViewHolder_ViewBinding(final LiveVideoAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Fails at bind time with the quoted description if anchor_avatar is missing or is not an
        // AvatarView.
        view = Utils.findRequiredView(source, R.id.anchor_avatar, "field 'anchorAvatar' and method 'onTapUser'");
        target.anchorAvatar = Utils.castView(view, R.id.anchor_avatar, "field 'anchorAvatar'", AvatarView.class);
        anchorAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        target.anchorDes = Utils.findRequiredViewAsType(source, R.id.anchor_des, "field 'anchorDes'", TextView.class);
        target.videoLiving = Utils.findRequiredViewAsType(source, R.id.video_living, "field 'videoLiving'", ImageView.class);
        // The container id item_video_desc differs from the field name videoDesc; the holder
        // toggles this container's visibility.
        target.videoDesc = Utils.findRequiredViewAsType(source, R.id.item_video_desc, "field 'videoDesc'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveVideoAdapter.ViewHolder target = this.target;
        // target is read and then nulled first, so a repeated call throws before touching
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anchorAvatar = null;
        target.anchorName = null;
        target.anchorLocation = null;
        target.anchorWatch = null;
        target.anchorCover = null;
        target.anchorDes = null;
        target.videoLiving = null;
        target.videoDesc = null;

        // Dropping the listeners also drops their captured reference to the holder.
        anchorAvatarView.setOnClickListener(null);
        anchorAvatarView = null;
        anchorCoverView.setOnClickListener(null);
        anchorCoverView = null;
    }
}
