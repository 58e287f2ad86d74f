/*
 * Binds LiveGiftAnimView's ButterKnife fields to views found in its layout and sends taps on the
 * sender avatar to onTapUser. unbind nulls those fields, detaches the listener, and throws if
 * called a second time.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class LiveGiftAnimView_ViewBinding implements Unbinder {
    private LiveGiftAnimView target;

    private View viewUserAvatar;

    public LiveGiftAnimView_ViewBinding(final LiveGiftAnimView target, View source) {
        this.target = target;

        View view;
        target.anim_rl = Utils.findRequiredView(source, R.id.animation_person_rl, "field 'anim_rl'");
        target.giftImageView = Utils.findRequiredViewAsType(source, R.id.animation_gift, "field 'giftImageView'", ImageView.class);
        target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.gift_framelayout_username, "field 'usernameTextView'", TextView.class);
        target.giftDescTextView = Utils.findRequiredViewAsType(source, R.id.gift_framelayout_desc, "field 'giftDescTextView'", TextView.class);
        target.giftComboTextView = Utils.findRequiredViewAsType(source, R.id.animation_num, "field 'giftComboTextView'", LiveStrokeTextView.class);
        // The avatar is looked up once as a plain View for the click listener, then cast with
        // castView, which throws if the view is not an AvatarView.
        view = Utils.findRequiredView(source, R.id.user_avatar_view, "field 'avatarView' and method 'onTapUser'");
        target.avatarView = Utils.castView(view, R.id.user_avatar_view, "field 'avatarView'", AvatarView.class);
        // Held so unbind can remove the click listener after the target reference is gone.
        viewUserAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTapUser();
            }
        });
    }

    @Override
    public void unbind() {
        LiveGiftAnimView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind fail fast with
        // IllegalStateException instead of touching the views again.
        this.target = null;

        target.anim_rl = null;
        target.giftImageView = null;
        target.usernameTextView = null;
        target.giftDescTextView = null;
        target.giftComboTextView = null;
        target.avatarView = null;

        viewUserAvatar.setOnClickListener(null);
        viewUserAvatar = null;
    }
}
