/*
 * Connects MineSettingFragment to its inflated layout. The constructor looks up the cache label
 * and the switch by id and stores them in the fragment's fields. It then attaches click listeners:
 * back calls onBack, and four views share onClick. Each clickable view is kept in a private field
 * so unbind can remove its listener. unbind nulls every field it set and throws if called again.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.misanix.weipaipro.R;

public class MineSettingFragment_ViewBinding implements Unbinder {
    private MineSettingFragment target;

    /**
     * These hold the five clickable views so unbind can detach their listeners. The names are used
     * as they stand.
     */
    private View view2131755231;
    private View view2131755421;
    private View view2131755420;
    private View view2131755417;
    private View view2131755419;

    public MineSettingFragment_ViewBinding(final MineSettingFragment target, View source) {
        this.target = target;

        View view;
        target.appCache = Utils.findRequiredViewAsType(source, R.id.app_cache, "field 'appCache'", TextView.class);
        // Both fields must be present in the layout with these types, or the lookup throws, naming
        // the field.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.setting_switch_button, "field 'switchButton'", SwitchButton.class);

        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        view2131755231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBack();
                }
        });

        // The four views share onClick and pass the clicked view, which is how the switch in
        // onClick tells which one was pressed.
        view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClick'");
        view2131755421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
        });

        view = Utils.findRequiredView(source, R.id.setting_quit, "method 'onClick'");
        view2131755420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
        });

        view = Utils.findRequiredView(source, R.id.setting_agreement, "method 'onClick'");
        view2131755417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
        });

        view = Utils.findRequiredView(source, R.id.clean_cache, "method 'onClick'");
        view2131755419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
        });
    }

    @Override
    public void unbind() {
        MineSettingFragment target = this.target;
        // target is nulled right after this check, so a second unbind always reaches the throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.appCache = null;
        target.switchButton = null;

        // Removing the listeners drops their captured reference to the fragment, so the views no
        // longer keep it alive.
        view2131755231.setOnClickListener(null);
        view2131755231 = null;

        view2131755421.setOnClickListener(null);
        view2131755421 = null;

        view2131755420.setOnClickListener(null);
        view2131755420 = null;

        view2131755417.setOnClickListener(null);
        view2131755417 = null;

        view2131755419.setOnClickListener(null);
        view2131755419 = null;
    }
}
