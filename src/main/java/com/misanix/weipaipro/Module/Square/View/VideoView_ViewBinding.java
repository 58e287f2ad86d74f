/*
 * Binds VideoView's child views by id and gives the like, gift and share controls debounced click
 * listeners that call onLike, onGift and onShare. The three clickable views are kept in fields
 * because unbind needs them to remove the listeners after the target's fields are nulled. A second
 * unbind throws.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.Module.Live.View.LiveEffectView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftPopupView;
import com.misanix.weipaipro.Module.Live.View.LiveGiftView;
import com.misanix.weipaipro.Module.Live.View.LiveSharePopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AnchorView;

public class VideoView_ViewBinding implements Unbinder {
  private VideoView target;

  private View viewLike;

  private View viewGift;

  private View viewShare;

  public VideoView_ViewBinding(final VideoView target, View source) {
    this.target = target;

    View view;
    target.anchorView = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchorView'", AnchorView.class);
    target.giftPopupView = Utils.findRequiredViewAsType(source, R.id.gift_popup_view, "field 'giftPopupView'", LiveGiftPopupView.class);
    target.sharePopupView = Utils.findRequiredViewAsType(source, R.id.share_popup_view, "field 'sharePopupView'", LiveSharePopupView.class);
    // A single lookup serves both uses: the view is cast into likeView and also gets the onLike
    // listener, and the description string names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.like, "field 'likeView' and method 'onLike'");
    target.likeView = Utils.castView(view, R.id.like, "field 'likeView'", ImageView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike();
      }
    });
    target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", LiveGiftView.class);
    target.effectView = Utils.findRequiredViewAsType(source, R.id.gift_effect_view, "field 'effectView'", LiveEffectView.class);
    view = Utils.findRequiredView(source, R.id.gift, "method 'onGift'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    VideoView target = this.target;
    // The target is cleared before the fields, so the null check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorView = null;
    target.giftPopupView = null;
    target.sharePopupView = null;
    target.likeView = null;
    target.giftView = null;
    target.effectView = null;

    // Detaching the listeners stops the views from calling into the released target.
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
