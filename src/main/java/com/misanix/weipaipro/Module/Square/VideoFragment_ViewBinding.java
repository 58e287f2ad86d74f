/*
 * Fills VideoFragment's view fields from the inflated layout and routes the close button to
 * actionClose. The constructor looks up each view by id and fails if a required one is missing.
 * unbind clears the fields and the listener, and it may run only once, since a second call throws.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View viewClose;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", TXCloudVideoView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'coverImageView'", ImageView.class);
    target.coverContainer = Utils.findRequiredView(source, R.id.video_cover_container, "field 'coverContainer'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.video_view_pager, "field 'viewPager'", ViewPager.class);
    // The close view is kept so unbind can still detach its debounced listener after the target is
    // gone.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'actionClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClose();
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playView = null;
    target.coverImageView = null;
    target.coverContainer = null;
    target.viewPager = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
