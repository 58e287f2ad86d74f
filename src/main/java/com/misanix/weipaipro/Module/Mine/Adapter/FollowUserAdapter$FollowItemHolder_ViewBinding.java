/*
 * Connects a FollowItemHolder to its row: the constructor finds the parent layout, the avatar and
 * two text views by id and stores them in the holder's fields. It also routes clicks on the parent
 * layout to onTapUserPage through ButterKnife's debouncing listener. unbind undoes both steps and
 * may run only once per binding.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class FollowUserAdapter$FollowItemHolder_ViewBinding implements Unbinder {
    private FollowUserAdapter.FollowItemHolder target;

    /**
     * Held apart from target.llParent so unbind can still detach the click listener after the
     * holder's field is nulled.
     */
    private View viewLlParent;

    public FollowUserAdapter$FollowItemHolder_ViewBinding(final FollowUserAdapter.FollowItemHolder target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception ButterKnife throws when ll_parent is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.ll_parent, "field 'llParent' and method 'onTapUserPage'");
        target.llParent = Utils.castView(view, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        viewLlParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTapUserPage();
            }
        });
        target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
        target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
        target.mineUnderwrite = Utils.findRequiredViewAsType(source, R.id.mine_underwrite, "field 'mineUnderwrite'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowUserAdapter.FollowItemHolder target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.mineAvatar = null;
        target.userMultiInfo = null;
        target.mineUnderwrite = null;

        viewLlParent.setOnClickListener(null);
        viewLlParent = null;
    }
}
