/*
 * Wires an AttentionVideoAdapter.ViewHolder to its row views through ButterKnife. The constructor
 * finds each required view by id and stores it in the holder's fields. It attaches click listeners
 * to the avatar and the cover that call the holder's onTapUser and onTapMedia. Both are
 * DebouncingOnClickListener instances, which drop a click that comes too soon after another.
 * unbind clears the fields and the listeners, and it throws if called a second time.
 */
package com.misanix.weipaipro.Module.Attention.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class AttentionVideoAdapter$ViewHolder_ViewBinding implements Unbinder {

    private AttentionVideoAdapter.ViewHolder target;

    private View avatarView;
    private View coverView;

    public AttentionVideoAdapter$ViewHolder_ViewBinding(final AttentionVideoAdapter.ViewHolder target,
                                                        View source) {
        this.target = target;

        // The avatar and the cover each serve as both a field and a click target. Each is found
        // once, cast into the holder's field, and also kept here so unbind can remove its
        // listener.
        View view = Utils.findRequiredView(source, R.id.anchor_avatar, "field 'anchorAvatar' and method 'onTapUser'");
        target.anchorAvatar = Utils.castView(view, R.id.anchor_avatar, "field 'anchorAvatar'", AvatarView.class);
        avatarView = view;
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
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTapMedia();
            }
        });
        target.anchorDes = Utils.findRequiredViewAsType(source, R.id.anchor_des, "field 'anchorDes'", TextView.class);
        target.videoPlay = Utils.findRequiredViewAsType(source, R.id.concern_video_play, "field 'videoPlay'", ImageView.class);
        target.videoLiving = Utils.findRequiredViewAsType(source, R.id.concern_video_living, "field 'videoLiving'", ImageView.class);
        // This LinearLayout is the container whose visibility the holder's bind toggles to show or
        // hide the description.
        target.videoDesc = Utils.findRequiredViewAsType(source, R.id.item_video_desc, "field 'videoDesc'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AttentionVideoAdapter.ViewHolder target = this.target;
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
        target.videoDesc = null;

        // Removing the listeners drops their references to the holder. The views kept here are the
        // same objects as the avatar and cover fields cleared above.
        avatarView.setOnClickListener(null);
        avatarView = null;
        coverView.setOnClickListener(null);
        coverView = null;
    }
}
