/*
 * Connects LiveVideoView to its layout: the constructor assigns the required LiveGroupView field
 * and attaches debounced click listeners to the comment, gift and share buttons that call
 * onComment, onGift and onShare. The three button views are kept only so unbind can remove their
 * listeners, and unbind can run only once.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveVideoView_ViewBinding implements Unbinder {
  private LiveVideoView target;

  private View viewCommentBtn;

  private View viewGiftBtn;

  private View viewShareBtn;

  public LiveVideoView_ViewBinding(final LiveVideoView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source, naming the field or method it was meant
    // for.
    target.groupView = Utils.findRequiredViewAsType(source, R.id.live_group_view, "field 'groupView'", LiveGroupView.class);
    view = Utils.findRequiredView(source, R.id.live_comment_btn, "method 'onComment'");
    viewCommentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_gift_btn, "method 'onGift'");
    viewGiftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_btn, "method 'onShare'");
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  /**
   * Nulls groupView and detaches all three listeners; a second call throws because target is
   * already null.
   */
  @Override
  public void unbind() {
    LiveVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupView = null;

    viewCommentBtn.setOnClickListener(null);
    viewCommentBtn = null;
    viewGiftBtn.setOnClickListener(null);
    viewGiftBtn = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
  }
}
