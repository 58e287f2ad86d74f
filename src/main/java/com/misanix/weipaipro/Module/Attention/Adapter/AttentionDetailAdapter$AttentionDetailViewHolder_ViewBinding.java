/*
 * Wires an AttentionDetailViewHolder to its row layout through ButterKnife. The constructor looks
 * up the four comment views by id and stores them in the holder's fields. It also puts a
 * long-click listener on the row's parent view that forwards to the holder's onLongClick. unbind
 * reverses this by nulling the fields and removing the listener, and it can run only once, because
 * a second call finds target already null and throws.
 */
package com.misanix.weipaipro.Module.Attention.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class AttentionDetailAdapter$AttentionDetailViewHolder_ViewBinding implements Unbinder {

    private AttentionDetailAdapter.AttentionDetailViewHolder target;

    private View parentView;

    public AttentionDetailAdapter$AttentionDetailViewHolder_ViewBinding(final AttentionDetailAdapter.AttentionDetailViewHolder target,
                                                                        View source) {
        this.target = target;

        target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'commentAvatar'", AvatarView.class);
        target.commentName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'commentName'", TextView.class);
        target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
        target.commentDesc = Utils.findRequiredViewAsType(source, R.id.comment_desc, "field 'commentDesc'", TextView.class);
        // The parent view is kept in a field so unbind can later detach this same listener. The
        // holder's return value tells Android whether the long press was consumed.
        View view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onLongClick'");
        parentView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        AttentionDetailAdapter.AttentionDetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentAvatar = null;
        target.commentName = null;
        target.commentTime = null;
        target.commentDesc = null;

        parentView.setOnLongClickListener(null);
        parentView = null;
    }
}
