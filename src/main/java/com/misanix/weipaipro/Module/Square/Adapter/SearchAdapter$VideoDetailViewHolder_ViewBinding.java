/*
 * Binds a video row in the search list. It stores the cover image and the user_multi_info,
 * mine_underwrite and anchor_location text views in the holder, and makes a tap on ll_parent call
 * onTapMedia through a debounced listener. unbind nulls the four holder fields, then detaches the
 * row listener; calling it twice throws.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class SearchAdapter$VideoDetailViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.VideoDetailViewHolder target;

  /**
   * The row view is not a holder field, so this reference is the only way unbind can reach it to
   * remove the listener.
   */
  private View llParentView;

  public SearchAdapter$VideoDetailViewHolder_ViewBinding(
      final SearchAdapter.VideoDetailViewHolder target, View source) {
    this.target = target;

    View view;
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
    target.mineUnderwrite = Utils.findRequiredViewAsType(source, R.id.mine_underwrite, "field 'mineUnderwrite'", TextView.class);
    target.anchorLocation = Utils.findRequiredViewAsType(source, R.id.anchor_location, "field 'anchorLocation'", TextView.class);
    // The description names only the method, so an error about a missing ll_parent points at
    // onTapMedia.
    view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onTapMedia'");
    llParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapMedia();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAdapter.VideoDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
    target.userMultiInfo = null;
    target.mineUnderwrite = null;
    target.anchorLocation = null;

    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
