/*
 * Wires RecommendView to its inflated layout. The constructor fills recyclerView and makes the
 * new-recommend button call onNewRecommend, and unbind clears both. It runs inside
 * ButterKnife.bind in RecommendView's constructor, before setupRecycler needs recyclerView.
 */
package com.misanix.weipaipro.Module.Media.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class RecommendView_ViewBinding implements Unbinder {
    private RecommendView target;
    private View newRecommendButton;

    public RecommendView_ViewBinding(RecommendView recommendView, View view) {
        this.target = recommendView;
        recommendView.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.new_recommend, "method 'onNewRecommend'");
        this.newRecommendButton = findRequiredView;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks does not start
        // several refreshes.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                recommendView.onNewRecommend();
            }
        });
    }

    @Override
    public void unbind() {
        RecommendView recommendView = this.target;
        // target is set to null right after this check, so unbind works once and a second call
        // throws.
        if (recommendView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        recommendView.recyclerView = null;
        this.newRecommendButton.setOnClickListener(null);
        this.newRecommendButton = null;
    }
}
