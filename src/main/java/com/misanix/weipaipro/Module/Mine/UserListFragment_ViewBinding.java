/*
 * Looks up UserListFragment's title and recycler views by id and sends debounced clicks on the
 * back view to onBack. unbind clears both fields, removes the back listener and drops the target.
 * After that, a second call throws.
 */
package com.misanix.weipaipro.Module.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class UserListFragment_ViewBinding<T extends UserListFragment> implements Unbinder {
    protected T target;

    /**
     * The fragment has no field for the back view, so it is stored here for unbind.
     */
    private View backView;

    public UserListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        // This throws at bind time if the layout has no view with that id or the view is not an
        // UltimateRecyclerView.
        target.ultimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'", UltimateRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so calling it twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.ultimateRecyclerView = null;

        // The listener is removed so the view no longer calls onBack on a fragment that has been
        // unbound.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
