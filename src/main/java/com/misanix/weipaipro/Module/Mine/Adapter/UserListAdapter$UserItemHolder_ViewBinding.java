/*
 * Looks up a UserItemHolder's avatar, intro, name and follow views by id. It attaches debounced
 * click listeners: the follow view calls onFollow with the clicked view, and the row background
 * calls onClick. unbind clears the holder fields, removes both listeners and drops the target, so
 * a second unbind throws.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class UserListAdapter$UserItemHolder_ViewBinding<T extends UserListAdapter.UserItemHolder> implements Unbinder {
    protected T target;

    /**
     * This is kept for unbind, so the listener can be removed after target.followView is cleared.
     */
    private View followButton;
    /**
     * The background has no field in the holder. This reference is the only way unbind can reach
     * it.
     */
    private View backgroundView;

    public UserListAdapter$UserItemHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'avatarView'", AvatarView.class);
        target.introView = Utils.findRequiredViewAsType(source, R.id.item_user_intro, "field 'introView'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'nameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_user_follow, "field 'followView' and method 'onFollow'");
        target.followView = view;
        followButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so that onFollow can hide and restore that exact
                // view.
                target.onFollow(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_user_bg, "method 'onClick'");
        backgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so repeat calls fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarView = null;
        target.introView = null;
        target.nameView = null;
        target.followView = null;

        followButton.setOnClickListener(null);
        followButton = null;
        backgroundView.setOnClickListener(null);
        backgroundView = null;

        this.target = null;
    }
}
