/*
 * Connects MineFragment's layout to the fragment. The constructor resolves nine views into the
 * fragment's fields and attaches a debouncing click listener to thirteen views. Every one of those
 * listeners forwards to the single target.onClick(View), so that method has to tell the sources
 * apart by the clicked view's id. Each click source is also kept in a field of this binder so that
 * unbind() can detach its listener later. unbind() is the only teardown and may run just once.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.UserAvatarLinearLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, and that is how a second unbind() call is
   * detected and rejected.
   */
  private MineFragment target;

  /**
   * Each View field here holds one click source found in the constructor. It is kept only so
   * unbind() can clear that view's listener.
   */
  private View viewMineCertification;

  private View viewMineLevel;

  private View viewMineIncome;

  private View viewMineAccount;

  private View viewMineSetting;

  private View viewMinePrivilegeProps;

  private View viewMineDetail;

  private View viewMineCollection;

  private View viewMineDefender;

  private View viewMineManager;

  private View viewMineRecommendReward;

  private View viewUserConcernContainer;

  private View viewUserFansContainer;

  /**
   * findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the quoted
   * field or method if the id is absent from source. The typed variant also fails when the view is
   * not of the given class. A layout change that drops or retypes any of these ids therefore
   * breaks binding as soon as the fragment is bound.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each click source. It holds the view just long enough to store
    // it and attach the listener.
    View view;
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
    target.mineMultiInfo = Utils.findRequiredViewAsType(source, R.id.mine_multi_info, "field 'mineMultiInfo'", TextView.class);
    target.mineUnderwrite = Utils.findRequiredViewAsType(source, R.id.mine_underwrite, "field 'mineUnderwrite'", TextView.class);
    target.mineMisanixLevel = Utils.findRequiredViewAsType(source, R.id.mine_misanix_level, "field 'mineMisanixLevel'", TextView.class);
    target.mineDefender = Utils.findRequiredViewAsType(source, R.id.mine_defender, "field 'mineDefender'", UserAvatarLinearLayout.class);
    target.mineCertificationState = Utils.findRequiredViewAsType(source, R.id.mine_certification_state, "field 'mineCertificationState'", TextView.class);
    // mine_certification is the one id used both as a field and as a click source. It is looked up
    // once untyped, cast to LinearLayout for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.mine_certification, "field 'mineCertification' and method 'onClick'");
    target.mineCertification = Utils.castView(view, R.id.mine_certification, "field 'mineCertification'", LinearLayout.class);
    viewMineCertification = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, because
    // Butterknife re-enables it only on a later main-thread pass. A fast double tap therefore
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.concernCountView = Utils.findRequiredViewAsType(source, R.id.user_concern_count, "field 'concernCountView'", TextView.class);
    target.fansCountView = Utils.findRequiredViewAsType(source, R.id.user_fans_count, "field 'fansCountView'", TextView.class);
    // From here on the views are click sources only, and the fragment keeps no field for them.
    // They all share one handler, so adding a clickable view here also needs a branch for its id
    // in MineFragment.onClick.
    view = Utils.findRequiredView(source, R.id.mine_level, "method 'onClick'");
    viewMineLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_income, "method 'onClick'");
    viewMineIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_account, "method 'onClick'");
    viewMineAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    viewMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_privilege_props, "method 'onClick'");
    viewMinePrivilegeProps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_detail, "method 'onClick'");
    viewMineDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collection, "method 'onClick'");
    viewMineCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_mine_defender is the clickable container. It is a different id from mine_defender, the
    // avatar row bound as a field above.
    view = Utils.findRequiredView(source, R.id.ll_mine_defender, "method 'onClick'");
    viewMineDefender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_manager, "method 'onClick'");
    viewMineManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_recommend_reward, "method 'onClick'");
    viewMineRecommendReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The follow and fans containers take the clicks, while their count TextViews are bound
    // separately as fields.
    view = Utils.findRequiredView(source, R.id.user_concern_container, "method 'onClick'");
    viewUserConcernContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fans_container, "method 'onClick'");
    viewUserFansContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the fragment's fields can still be
    // cleared below.
    MineFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding references to the old view hierarchy.
    target.mineAvatar = null;
    target.mineMultiInfo = null;
    target.mineUnderwrite = null;
    target.mineMisanixLevel = null;
    target.mineDefender = null;
    target.mineCertificationState = null;
    target.mineCertification = null;
    target.concernCountView = null;
    target.fansCountView = null;

    // Each listener captures the fragment, so removing it from its view breaks that reference. The
    // binder's own field is dropped afterwards.
    viewMineCertification.setOnClickListener(null);
    viewMineCertification = null;
    viewMineLevel.setOnClickListener(null);
    viewMineLevel = null;
    viewMineIncome.setOnClickListener(null);
    viewMineIncome = null;
    viewMineAccount.setOnClickListener(null);
    viewMineAccount = null;
    viewMineSetting.setOnClickListener(null);
    viewMineSetting = null;
    viewMinePrivilegeProps.setOnClickListener(null);
    viewMinePrivilegeProps = null;
    viewMineDetail.setOnClickListener(null);
    viewMineDetail = null;
    viewMineCollection.setOnClickListener(null);
    viewMineCollection = null;
    viewMineDefender.setOnClickListener(null);
    viewMineDefender = null;
    viewMineManager.setOnClickListener(null);
    viewMineManager = null;
    viewMineRecommendReward.setOnClickListener(null);
    viewMineRecommendReward = null;
    viewUserConcernContainer.setOnClickListener(null);
    viewUserConcernContainer = null;
    viewUserFansContainer.setOnClickListener(null);
    viewUserFansContainer = null;
  }
}
