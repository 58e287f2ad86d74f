/*
 * Looks up the child views of a ReviewAdapter.ViewHolder's item layout by id and stores them in
 * the holder's fields. It also sends clicks on the play control to the holder's onPlay. The
 * constructor fills every field at once. unbind reverses that work: it clears the fields, removes
 * the click listener and drops the target. Because the target is dropped, unbind works only once.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Video.View.PlayerView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class ReviewAdapter$ViewHolder_ViewBinding<T extends ReviewAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * This is a second reference to the play control. unbind uses it to remove the listener after
     * it has already cleared target.reviewPlay.
     */
    private View playView;

    public ReviewAdapter$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'avatarView'", AvatarView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.review_username, "field 'username'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.review_city, "field 'city'", TextView.class);
        target.ageGender = Utils.findRequiredViewAsType(source, R.id.review_age_gender, "field 'ageGender'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.review_cover, "field 'imageView'", ImageView.class);
        target.reviewNO = Utils.findRequiredView(source, R.id.item_review_no, "field 'reviewNO'");
        target.reviewYES = Utils.findRequiredView(source, R.id.item_review_yes, "field 'reviewYES'");
        view = Utils.findRequiredView(source, R.id.item_review_play, "field 'reviewPlay' and method 'onPlay'");
        target.reviewPlay = view;
        playView = view;
        // The debouncing listener drops repeated clicks that arrive before it re-enables itself,
        // so one tap starts playback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPlay();
            }
        });
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call fails here instead of
        // clearing views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarView = null;
        target.username = null;
        target.city = null;
        target.ageGender = null;
        target.imageView = null;
        target.reviewNO = null;
        target.reviewYES = null;
        target.reviewPlay = null;
        target.playerView = null;

        // The listener must be removed before the reference is nulled. This field is the only
        // place the binding still holds the view.
        playView.setOnClickListener(null);
        playView = null;

        this.target = null;
    }
}
