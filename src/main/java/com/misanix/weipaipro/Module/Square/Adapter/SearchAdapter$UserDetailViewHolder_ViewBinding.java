/*
 * Binds a user row in the search list. It fills the holder's avatar, user_multi_info,
 * mine_underwrite, add_concern and defender_enter fields from the item view, then attaches
 * debounced click listeners: add_concern calls onAddConcern and a tap anywhere on ll_parent calls
 * onTapUserPage. The two clicked views are held in private fields so that unbind can detach their
 * listeners after it nulls the holder's fields. unbind works only once.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class SearchAdapter$UserDetailViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.UserDetailViewHolder target;

  private View addConcernView;

  private View llParentView;

  public SearchAdapter$UserDetailViewHolder_ViewBinding(
      final SearchAdapter.UserDetailViewHolder target, View source) {
    this.target = target;

    View view;
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
    target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
    target.mineUnderwrite = Utils.findRequiredViewAsType(source, R.id.mine_underwrite, "field 'mineUnderwrite'", TextView.class);
    // add_concern is both a field and a click target, so it is found once as a plain View. It is
    // then cast to ImageView for the field, while the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_concern, "field 'addConcern' and method 'onAddConcern'");
    target.addConcern = Utils.castView(view, R.id.add_concern, "field 'addConcern'", ImageView.class);
    addConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddConcern();
      }
    });
    target.defenderEnter = Utils.findRequiredViewAsType(source, R.id.defender_enter, "field 'defenderEnter'", ImageView.class);
    // ll_parent has no holder field and only gets a listener, so llParentView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onTapUserPage'");
    llParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapUserPage();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAdapter.UserDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineAvatar = null;
    target.userMultiInfo = null;
    target.mineUnderwrite = null;
    target.addConcern = null;
    target.defenderEnter = null;

    addConcernView.setOnClickListener(null);
    addConcernView = null;
    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
