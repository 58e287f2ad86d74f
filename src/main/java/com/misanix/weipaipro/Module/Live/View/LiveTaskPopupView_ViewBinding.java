/*
 * Connects LiveTaskPopupView to its layout. The backdrop, panel, task list, tab row and balance
 * text are stored in the popup's fields. Three views get debounced click listeners: the backdrop
 * calls dismiss, the add-balance view calls onAddBalance, and the send view calls onSendChallenge.
 * The add and send views are held only in this binding, not on the popup, so unbind needs these
 * private copies to remove their listeners. unbind works once and throws on a repeat call.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveTaskPopupView_ViewBinding implements Unbinder {
    private LiveTaskPopupView target;

    private View viewPopupDimmed;
    private View viewAddBalance;
    private View viewSendChallenge;

    public LiveTaskPopupView_ViewBinding(final LiveTaskPopupView target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // absent under source.
        view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView' and method 'dismiss'");
        target.dimmedView = view;
        viewPopupDimmed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        target.containerView = Utils.findRequiredView(source, R.id.popup_container, "field 'containerView'");
        // Each typed lookup also checks the view's class and fails, naming the field, when it does
        // not match.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
        target.diamonds = Utils.findRequiredViewAsType(source, R.id.user_balance, "field 'diamonds'", TextView.class);
        // Bound only for its click method, so the view is kept in this binding and not in any
        // popup field.
        view = Utils.findRequiredView(source, R.id.add_balance, "method 'onAddBalance'");
        viewAddBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddBalance();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_challenge, "method 'onSendChallenge'");
        viewSendChallenge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendChallenge();
            }
        });
    }

    @Override
    public void unbind() {
        LiveTaskPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, row clicks in the popup see a null recyclerView and do
        // nothing.
        target.dimmedView = null;
        target.containerView = null;
        target.recyclerView = null;
        target.titleContainer = null;
        target.diamonds = null;

        // Detaching each listener drops its captured reference to the popup, so the views no
        // longer keep it reachable.
        viewPopupDimmed.setOnClickListener(null);
        viewPopupDimmed = null;
        viewAddBalance.setOnClickListener(null);
        viewAddBalance = null;
        viewSendChallenge.setOnClickListener(null);
        viewSendChallenge = null;
    }
}
