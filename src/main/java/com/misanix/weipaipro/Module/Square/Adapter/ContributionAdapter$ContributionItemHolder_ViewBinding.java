/*
 * Looks up each required child view of a contribution row in the source view and stores it in the
 * matching field of the holder. Two of those views, the parent layout and the add_concern icon,
 * are wired to the holder's onClick through debounced click listeners. The constructor does all
 * lookups at once, and unbind reverses them; unbind may run once per instance and throws on a
 * second call.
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

public class ContributionAdapter$ContributionItemHolder_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the holder's fields; it is null after unbind, which is how a second
     * unbind call is detected.
     */
    private ContributionAdapter.ContributionItemHolder target;
    /**
     * Kept only so unbind can detach the click listener set on this view; views without listeners
     * need no reference here.
     */
    private View llParentView;
    private View addConcernView;

    public ContributionAdapter$ContributionItemHolder_ViewBinding(final ContributionAdapter.ContributionItemHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming this description if the id is absent from
        // the layout, so a layout missing ll_parent cannot bind silently.
        view = Utils.findRequiredView(source, R.id.ll_parent, "field 'llParent' and method 'onClick'");
        target.llParent = Utils.castView(view, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        llParentView = view;
        // Both clickable views route to the same onClick and pass the clicked view, so the holder
        // can tell ll_parent apart from add_concern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.placeLevel = Utils.findRequiredViewAsType(source, R.id.place_level, "field 'placeLevel'", TextView.class);
        target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
        target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
        target.mineCoins = Utils.findRequiredViewAsType(source, R.id.mine_coins, "field 'mineCoins'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_concern, "field 'addConcern' and method 'onClick'");
        target.addConcern = Utils.castView(view, R.id.add_concern, "field 'addConcern'", ImageView.class);
        addConcernView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.defenderEnter = Utils.findRequiredViewAsType(source, R.id.defender_enter, "field 'defenderEnter'", ImageView.class);
        target.levelCrown = Utils.findRequiredViewAsType(source, R.id.level_crown, "field 'levelCrown'", ImageView.class);
    }

    @Override
    public void unbind() {
        ContributionAdapter.ContributionItemHolder target = this.target;
        // target is read and nulled before anything else, so a repeated call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.placeLevel = null;
        target.mineAvatar = null;
        target.userMultiInfo = null;
        target.mineCoins = null;
        target.addConcern = null;
        target.defenderEnter = null;
        target.levelCrown = null;

        // Removing the listeners drops the anonymous classes that capture the holder, so these
        // views no longer keep it reachable.
        llParentView.setOnClickListener(null);
        llParentView = null;
        addConcernView.setOnClickListener(null);
        addConcernView = null;
    }
}
