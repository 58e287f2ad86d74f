/*
 * Wires AnchorView to its inflated layout. The constructor looks up each annotated view, assigns
 * it to the matching field and attaches click listeners that call onFollow and onReceive. unbind
 * reverses all of this and can run only once.
 */
package com.misanix.weipaipro.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class AnchorView_ViewBinding implements Unbinder {
  private AnchorView target;

  private View followClickView;

  private View receiveClickView;

  public AnchorView_ViewBinding(final AnchorView target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id, naming the field in the message.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.anchor_avatar, "field 'avatarView'", AvatarView.class);
    target.watchView = Utils.findRequiredViewAsType(source, R.id.anchor_watch, "field 'watchView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.anchor_follow, "field 'followView' and method 'onFollow'");
    target.followView = view;
    followClickView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // the first click, so a quick double tap triggers one follow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_receive, "field 'receiveView' and method 'onReceive'");
    target.receiveView = Utils.castView(view, R.id.anchor_receive, "field 'receiveView'", TextView.class);
    receiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReceive();
      }
    });
  }

  @Override
  public void unbind() {
    AnchorView target = this.target;
    // A second unbind throws here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.watchView = null;
    target.nameView = null;
    target.followView = null;
    target.receiveView = null;

    // The listeners capture the target, so they are removed to stop the views from holding on to
    // it.
    followClickView.setOnClickListener(null);
    followClickView = null;
    receiveClickView.setOnClickListener(null);
    receiveClickView = null;
  }
}
