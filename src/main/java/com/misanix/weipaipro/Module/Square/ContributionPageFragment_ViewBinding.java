/*
 * Butter Knife binding that fills the page fragment's six view fields from the inflated layout and
 * clears them again. The constructor looks up each id under the source view and fails if a view is
 * missing or has the wrong type. unbind nulls the same fields and releases the target.
 */
package com.misanix.weipaipro.Module.Square;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class ContributionPageFragment_ViewBinding implements Unbinder {
    private ContributionPageFragment target;

    public ContributionPageFragment_ViewBinding(ContributionPageFragment target, View source) {
        this.target = target;

        target.tabDay = Utils.findRequiredViewAsType(source, R.id.tab_day, "field 'tabDay'", RadioButton.class);
        target.tabWeek = Utils.findRequiredViewAsType(source, R.id.tab_week, "field 'tabWeek'", RadioButton.class);
        target.tabMonth = Utils.findRequiredViewAsType(source, R.id.tab_month, "field 'tabMonth'", RadioButton.class);
        target.tabTotal = Utils.findRequiredViewAsType(source, R.id.tab_total, "field 'tabTotal'", RadioButton.class);
        target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", RadioGroup.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ContributionPageFragment target = this.target;
        // The target is dropped before the fields are cleared, so a second unbind call is caught
        // here and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabDay = null;
        target.tabWeek = null;
        target.tabMonth = null;
        target.tabTotal = null;
        target.tabGroup = null;
        target.flContainer = null;
    }
}
