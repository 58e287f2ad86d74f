/*
 * Connects a LiveFollowPopupView to its inflated layout through ButterKnife. The constructor looks
 * up the dimmed backdrop, avatar, info text and container views by id and stores them in the
 * target's fields. It also sends taps on the backdrop to dismiss and taps on the follow button to
 * onFollow. unbind undoes both and may run only once.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public final class LiveFollowPopupView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, so a second unbind throws IllegalStateException.
     */
    private LiveFollowPopupView target;

    private View viewPopupDimmed;

    /**
     * Kept only so unbind can detach the click listener; the follow button has no field on the
     * target.
     */
    private View viewAnchorFollow;

    public LiveFollowPopupView_ViewBinding(final LiveFollowPopupView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'popupDimmed' and method 'dismiss'");
        target.popupDimmed = view;
        viewPopupDimmed = view;
        // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not call
        // dismiss twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.anchor_avatar, "field 'anchorAvatar'", AvatarView.class);
        target.anchorMultiInfo = Utils.findRequiredViewAsType(source, R.id.anchor_multi_info, "field 'anchorMultiInfo'", TextView.class);
        target.popupContainer = Utils.findRequiredViewAsType(source, R.id.popup_container, "field 'popupContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.anchor_follow, "method 'onFollow'");
        viewAnchorFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollow();
            }
        });
    }

    @Override
    public void unbind() {
        LiveFollowPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popupDimmed = null;
        target.anchorAvatar = null;
        target.anchorMultiInfo = null;
        target.popupContainer = null;

        viewPopupDimmed.setOnClickListener(null);
        viewPopupDimmed = null;
        viewAnchorFollow.setOnClickListener(null);
        viewAnchorFollow = null;
    }
}
