/*
 * Binds a user row in the "more users" search list, using the same layout ids as the search
 * adapter's user row. The avatar, user_multi_info, mine_underwrite, add_concern and defender_enter
 * views go into the holder's fields. Debounced listeners send add_concern taps to onAddConcern and
 * ll_parent taps to onTapUserPage. unbind must run at most once: it nulls the fields, then removes
 * both listeners through the view references it kept.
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

public class SearchMoreUserAdapter$UserDetailViewHolder_ViewBinding implements Unbinder {
  private SearchMoreUserAdapter.UserDetailViewHolder target;

  private View addConcernView;

  private View llParentView;

  public SearchMoreUserAdapter$UserDetailViewHolder_ViewBinding(
      final SearchMoreUserAdapter.UserDetailViewHolder target, View source) {
    this.target = target;

    View view;
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
    target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
    target.mineUnderwrite = Utils.findRequiredViewAsType(source, R.id.mine_underwrite, "field 'mineUnderwrite'", TextView.class);
    // One lookup serves both the addConcern field and the onAddConcern listener; castView checks
    // the type only for the field, so the listener goes on the uncast view.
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
    SearchMoreUserAdapter.UserDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the null check and throws, instead of
    // reaching the listener views, which are null by then.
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
