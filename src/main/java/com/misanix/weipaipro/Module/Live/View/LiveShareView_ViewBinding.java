/*
 * Butter Knife binding for the share panel. For each of six share button ids, it finds the
 * required view, keeps it in a field, and sets a click listener that passes the clicked view to
 * target.onShare, which picks the platform from the view's id. unbind removes every listener and
 * clears the fields so the views no longer call into the target; a second call throws
 * IllegalStateException.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveShareView_ViewBinding<T extends LiveShareView> implements Unbinder {
  protected T target;

  /**
   * Views are kept only so unbind can detach their listeners.
   */
  private View shareWechatView;
  private View shareTimelineView;
  private View shareSinaView;
  private View shareQzoneView;
  private View shareLinkView;
  private View shareQqView;

  public LiveShareView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the method, so a missing view's error says which binding failed.
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onShare'");
    shareWechatView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_timeline, "method 'onShare'");
    shareTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'onShare'");
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "method 'onShare'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "method 'onShare'");
    shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onShare'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShare(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its reference is dropped; otherwise the button would still
    // hold a listener that calls the target.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareTimelineView.setOnClickListener(null);
    shareTimelineView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareLinkView.setOnClickListener(null);
    shareLinkView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;

    this.target = null;
  }
}
