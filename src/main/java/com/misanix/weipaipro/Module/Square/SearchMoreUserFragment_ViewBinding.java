/*
 * Butter Knife binding that fills the user-list fragment's recycler view and title fields. It
 * wires the back view to onClick through a DebouncingOnClickListener, which drops rapid repeat
 * taps. unbind clears both fields, removes the click listener and drops the stored view, so a
 * later tap cannot reach the fragment; a second unbind throws.
 */
package com.misanix.weipaipro.Module.Square;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

public class SearchMoreUserFragment_ViewBinding implements Unbinder {
    private SearchMoreUserFragment target;

    /**
     * Kept only so that unbind can remove the click listener it installed.
     */
    private View viewBack;

    public SearchMoreUserFragment_ViewBinding(final SearchMoreUserFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more_user_recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.search_user_name, "field 'userName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchMoreUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.userName = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
