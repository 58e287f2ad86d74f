/*
 * ButterKnife binding for PictureDetailFragment. The constructor finds the comment list, the
 * comment box and the share popup, and routes the back button to onBack. unbind nulls those fields
 * and detaches the click listener. The fragment's null checks on ultimateRecyclerView and
 * commentEdit rely on these fields being nulled after unbind.
 */
package com.misanix.weipaipro.Module.Attention;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.R;

public class PictureDetailFragment_ViewBinding implements Unbinder {
  private PictureDetailFragment target;

  private View backView;

  public PictureDetailFragment_ViewBinding(final PictureDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has a different type, so the layout
    // must contain all three views with the types shown.
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.popupView = Utils.findRequiredViewAsType(source, R.id.picture_share, "field 'popupView'", LiveSharePopupView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PictureDetailFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ultimateRecyclerView = null;
    target.commentEdit = null;
    target.popupView = null;

    // Detaching the listener means the cleared target is no longer called from this view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
