/*
 * Wires VipCenterFragment's view fields to views in its inflated layout and routes clicks on the
 * two tab backgrounds and the back button to the fragment's onClick. The constructor looks up each
 * id through the required-view helpers, which fail if a view is missing or has another type. The
 * three clickable views are also kept in this object, so unbind can detach their listeners as well
 * as null the fragment's fields. Binding is single-use: a second unbind throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class VipCenterFragment_ViewBinding<T extends VipCenterFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the two below hold the click-wired views, so their listeners can be removed
   * even after the fragment's own fields are cleared.
   */
  private View view2131493103;

  private View view2131493105;

  private View view2131493034;

  @UiThread
  public VipCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rechargeDiamon = Utils.findRequiredViewAsType(source, R.id.recharge_diamon, "field 'rechargeDiamon'", TextView.class);
    target.rechargeVip = Utils.findRequiredViewAsType(source, R.id.recharge_vip, "field 'rechargeVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_diamon_bg, "field 'rechargeDiamonBg' and method 'onClick'");
    target.rechargeDiamonBg = view;
    view2131493103 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks and forwards the rest to the
    // fragment's onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_vip_bg, "field 'rechargeVipBg' and method 'onClick'");
    target.rechargeVipBg = view;
    view2131493105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.diamonPriceList = Utils.findRequiredViewAsType(source, R.id.lsv_star_price, "field 'diamonPriceList'", ListView.class);
    target.vipPriceList = Utils.findRequiredViewAsType(source, R.id.vip_rcv, "field 'vipPriceList'", GridView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.vipcenter_nickname, "field 'userNickname'", TextView.class);
    target.misanixId = Utils.findRequiredViewAsType(source, R.id.user_misanix_id, "field 'misanixId'", TextView.class);
    target.vipExprieTime = Utils.findRequiredViewAsType(source, R.id.vip_exprie_time, "field 'vipExprieTime'", TextView.class);
    target.diamonds = Utils.findRequiredViewAsType(source, R.id.useable_stars, "field 'diamonds'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", AvatarView.class);
    // The back button only gets a listener. The fragment has no field for it, so it is kept only
    // in this binding.
    view = Utils.findRequiredView(source, R.id.common_press_back, "method 'onClick'");
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise fail on the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rechargeDiamon = null;
    target.rechargeVip = null;
    target.rechargeDiamonBg = null;
    target.rechargeVipBg = null;
    target.diamonPriceList = null;
    target.vipPriceList = null;
    target.userNickname = null;
    target.misanixId = null;
    target.vipExprieTime = null;
    target.diamonds = null;
    target.userIcon = null;

    // Detaching the listeners drops the views' references to the fragment, so a released layout
    // does not keep it reachable.
    view2131493103.setOnClickListener(null);
    view2131493103 = null;
    view2131493105.setOnClickListener(null);
    view2131493105 = null;
    view2131493034.setOnClickListener(null);
    view2131493034 = null;

    this.target = null;
  }
}
