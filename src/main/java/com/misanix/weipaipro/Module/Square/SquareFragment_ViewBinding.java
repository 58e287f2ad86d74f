/*
 * Connects SquareFragment's @BindView fields and @OnClick methods to views in the inflated layout;
 * ButterKnife.bind creates it in onCreateView, and unbind undoes it in onDestroyView. The
 * constructor looks up each required view and assigns it to the fragment, then attaches a click
 * listener to each annotated button that forwards to the fragment method. Each clicked view is
 * also kept in a field here so unbind can remove its listener.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class SquareFragment_ViewBinding<T extends SquareFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Holds the upload_close view so unbind can detach its listener; the other view fields do the
   * same for their buttons.
   */
  private View view2131493075;

  private View view2131493074;

  private View view2131493072;

  private View view2131493073;

  private View view2131493071;

  private View view2131493066;

  @UiThread
  public SquareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup passes the name of the field it fills, so a missing id or wrong view type is
    // reported against that field.
    target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'avatarView'", AvatarView.class);
    target.uploadProgressView = Utils.findRequiredView(source, R.id.upload_progress_view, "field 'uploadProgressView'");
    target.uploadSuccessView = Utils.findRequiredView(source, R.id.upload_success_view, "field 'uploadSuccessView'");
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upload_close, "method 'onUploadClose'");
    view2131493075 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onUploadClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "method 'onShare'");
    view2131493074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four share buttons pass the clicked view, which lets onShare switch on its id.
        target.onShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'onShare'");
    view2131493072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_timeline, "method 'onShare'");
    view2131493073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onShare'");
    view2131493071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.square_search, "method 'onSearch'");
    view2131493066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these is what the fragment's async callbacks check for.
    target.ultimateRecyclerView = null;
    target.avatarView = null;
    target.uploadProgressView = null;
    target.uploadSuccessView = null;
    target.uploadProgressBar = null;

    // With its listener removed, a late click on a button can no longer reach the fragment.
    view2131493075.setOnClickListener(null);
    view2131493075 = null;
    view2131493074.setOnClickListener(null);
    view2131493074 = null;
    view2131493072.setOnClickListener(null);
    view2131493072 = null;
    view2131493073.setOnClickListener(null);
    view2131493073 = null;
    view2131493071.setOnClickListener(null);
    view2131493071 = null;
    view2131493066.setOnClickListener(null);
    view2131493066 = null;

    this.target = null;
  }
}
