/*
 * Binds LiveGiftPopupView's fields to its layout and routes four taps: the backdrop to dismiss,
 * the combo and send buttons to onCombo and onSend with the tapped Button as argument, and the
 * recharge button to onRecharge. unbind nulls the seven fields, detaches all four listeners, and
 * refuses to run twice.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveGiftPopupView_ViewBinding implements Unbinder {
    private LiveGiftPopupView target;

    private View viewPopupDimmed;

    private View viewGiftCombo;

    private View viewGiftSend;

    /**
     * One field per clicked view lets unbind detach each listener; the recharge view has no field
     * on the target and is reachable only here.
     */
    private View viewGiftRecharge;

    public LiveGiftPopupView_ViewBinding(final LiveGiftPopupView target, View source) {
        this.target = target;

        View view;
        // The backdrop is both a field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView' and method 'dismiss'");
        target.dimmedView = view;
        viewPopupDimmed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        target.popupContainer = Utils.findRequiredView(source, R.id.popup_container, "field 'popupContainer'");
        target.diamond = Utils.findRequiredViewAsType(source, R.id.gift_diamond, "field 'diamond'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.gift_view_pager, "field 'viewPager'", ViewPager.class);
        target.dotsTabLayout = Utils.findRequiredViewAsType(source, R.id.gift_dots, "field 'dotsTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.gift_combo, "field 'comboButton' and method 'onCombo'");
        // castView checks that the found view is a Button and throws with the description if not.
        target.comboButton = Utils.castView(view, R.id.gift_combo, "field 'comboButton'", Button.class);
        viewGiftCombo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked View to the Button parameter that onCombo expects,
                // failing with the named method if the type is wrong.
                target.onCombo(Utils.castParam(v, "doClick", 0, "onCombo", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_send, "field 'sendButton' and method 'onSend'");
        target.sendButton = Utils.castView(view, R.id.gift_send, "field 'sendButton'", Button.class);
        viewGiftSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSend(Utils.castParam(v, "doClick", 0, "onSend", 0, Button.class));
            }
        });
        // Only a method uses this id, so no cast is needed and the view goes straight to the
        // listener.
        view = Utils.findRequiredView(source, R.id.gift_recharge, "method 'onRecharge'");
        viewGiftRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecharge();
            }
        });
    }

    @Override
    public void unbind() {
        LiveGiftPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so any later unbind throws rather than clearing fields that are already
        // null.
        this.target = null;

        target.dimmedView = null;
        target.popupContainer = null;
        target.diamond = null;
        target.viewPager = null;
        target.dotsTabLayout = null;
        target.comboButton = null;
        target.sendButton = null;

        viewPopupDimmed.setOnClickListener(null);
        viewPopupDimmed = null;
        viewGiftCombo.setOnClickListener(null);
        viewGiftCombo = null;
        viewGiftSend.setOnClickListener(null);
        viewGiftSend = null;
        viewGiftRecharge.setOnClickListener(null);
        viewGiftRecharge = null;
    }
}
