/*
 * Connects a ManagerItemViewHolder to its row: the avatar, info, signature and cancel-button views
 * are stored in the holder's fields. A click on btn_cancel calls onCancel and a click on ll_parent
 * calls onTapUserPage, both through ButterKnife's debouncing listener. unbind nulls the fields and
 * detaches both listeners, and throws if run twice.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class MineManagerAdapter$ManagerItemViewHolder_ViewBinding implements Unbinder {
    private MineManagerAdapter.ManagerItemViewHolder target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View viewBtnCancel;
    private View viewLlParent;

    public MineManagerAdapter$ManagerItemViewHolder_ViewBinding(final MineManagerAdapter.ManagerItemViewHolder target, View source) {
        this.target = target;

        View view;
        target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
        target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
        target.mineUnderwrite = Utils.findRequiredViewAsType(source, R.id.mine_underwrite, "field 'mineUnderwrite'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancel'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        // ll_parent has no field in the holder; it is looked up only to carry the onTapUserPage
        // handler, and the lookup still fails if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onTapUserPage'");
        viewLlParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTapUserPage();
            }
        });
    }

    @Override
    public void unbind() {
        MineManagerAdapter.ManagerItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mineAvatar = null;
        target.userMultiInfo = null;
        target.mineUnderwrite = null;
        target.btnCancel = null;

        // Listeners are removed through the kept views, since the holder's fields are already
        // nulled and ll_parent never had one.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewLlParent.setOnClickListener(null);
        viewLlParent = null;
    }
}
