/*
 * Connects MinePrivilegePropsFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches click listeners that call
 * onVideoMonthly, onApproachEffect and onBack. Each clickable view is also kept in a private field
 * so unbind can detach its listener. unbind nulls every field it set and can run only once.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class MinePrivilegePropsFragment_ViewBinding implements Unbinder {
    private MinePrivilegePropsFragment target;

    /**
     * These hold the three clickable views so unbind can remove their listeners. The names are
     * used as they stand.
     */
    private View view2131755410;
    private View view2131755411;
    private View view2131755231;

    /**
     * Each findRequired call throws if the id is absent from the layout or has the wrong type. The
     * quoted description names the field or method in that error.
     */
    public MinePrivilegePropsFragment_ViewBinding(final MinePrivilegePropsFragment target, View source) {
        this.target = target;

        View view;
        target.chooseContainerView = Utils.findRequiredViewAsType(source, R.id.choose_container, "field 'chooseContainerView'", LinearLayout.class);
        // The same view backs both a field and a click method, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.video_monthly, "field 'videoMonthlyView' and method 'onVideoMonthly'");
        target.videoMonthlyView = Utils.castView(view, R.id.video_monthly, "field 'videoMonthlyView'", TextView.class);
        view2131755410 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // runs its re-enable step, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoMonthly();
            }
        });

        view = Utils.findRequiredView(source, R.id.approach_effect, "field 'approachEffectView' and method 'onApproachEffect'");
        target.approachEffectView = Utils.castView(view, R.id.approach_effect, "field 'approachEffectView'", TextView.class);
        view2131755411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApproachEffect();
            }
        });

        target.videoMonthlyContainer = Utils.findRequiredViewAsType(source, R.id.video_monthly_container, "field 'videoMonthlyContainer'", LinearLayout.class);
        target.approachEffectRecyclerView = Utils.findRequiredViewAsType(source, R.id.approach_effect_recycler_view, "field 'approachEffectRecyclerView'", UltimateRecyclerView.class);
        target.videoMonthlyRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_monthly_recycler_view, "field 'videoMonthlyRecyclerView'", UltimateRecyclerView.class);
        target.videoMonthlyEndDate = Utils.findRequiredViewAsType(source, R.id.video_monthly_endDate, "field 'videoMonthlyEndDate'", TextView.class);

        // Back has only a click method and no field, so nothing is stored on the fragment for it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        view2131755231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        MinePrivilegePropsFragment target = this.target;
        // A second call finds target already null and throws instead of clearing things twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.chooseContainerView = null;
        target.videoMonthlyView = null;
        target.approachEffectView = null;
        target.videoMonthlyContainer = null;
        target.approachEffectRecyclerView = null;
        target.videoMonthlyRecyclerView = null;
        target.videoMonthlyEndDate = null;

        // The anonymous listeners capture the fragment. Removing them keeps the views from holding
        // it after unbinding.
        view2131755410.setOnClickListener(null);
        view2131755410 = null;

        view2131755411.setOnClickListener(null);
        view2131755411 = null;

        view2131755231.setOnClickListener(null);
        view2131755231 = null;
    }
}
