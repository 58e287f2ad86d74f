/*
 * Connects a PrivilegePropsViewHolder to its row by storing the image_view ImageView in imageView
 * and routing its clicks, through ButterKnife's debouncing listener, to onClick; unbind clears
 * both and throws if called twice.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class VideoMonthlyAdapter$PrivilegePropsViewHolder_ViewBinding implements Unbinder {
    private VideoMonthlyAdapter.PrivilegePropsViewHolder target;

    /**
     * Kept so unbind can detach the click listener after imageView is nulled.
     */
    private View viewImageView;

    public VideoMonthlyAdapter$PrivilegePropsViewHolder_ViewBinding(final VideoMonthlyAdapter.PrivilegePropsViewHolder target, View source) {
        this.target = target;

        View view;
        // The one view serves as both field and click target, so it is found once and cast.
        view = Utils.findRequiredView(source, R.id.image_view, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(view, R.id.image_view, "field 'imageView'", ImageView.class);
        viewImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        VideoMonthlyAdapter.PrivilegePropsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        viewImageView.setOnClickListener(null);
        viewImageView = null;
    }
}
