/*
 * Shows Product images in item_video_monthly rows and reports a tapped row's product to
 * OnProductSelectListener. bindNormal reaches PrivilegePropsViewHolder.bindProduct through
 * onBindProduct, which loads product.image with Glide using the Context passed to the constructor.
 * withBindHolder reaches only the empty bindProduct hook. Only newViewHolder is overridden here,
 * and it always returns a holder bound with ButterKnife.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseListAdapter;

public class VideoMonthlyAdapter extends BaseListAdapter {

    /**
     * May stay null; onClick then ignores taps.
     */
    private OnProductSelectListener listener;

    /**
     * Used for every Glide load, and held as long as the adapter.
     */
    private Context context;

    public VideoMonthlyAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        onBindProduct((PrivilegePropsViewHolder) holder, (Product) object, position);
    }

    protected void onBindProduct(PrivilegePropsViewHolder holder, Product product, int position) {
        holder.bindProduct(product);
    }

    public void setListener(OnProductSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        bindProduct((PrivilegePropsViewHolder) holder, (Product) object, position);
    }

    /**
     * Empty hook, same name as the holder's method but a different signature, reached from
     * withBindHolder.
     */
    protected void bindProduct(PrivilegePropsViewHolder holder, Product product, int position) {

    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return createPropsHolder(view);
    }

    protected PrivilegePropsViewHolder createPropsHolder(View view) {
        return new PrivilegePropsViewHolder(view);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_video_monthly;
    }

    public interface OnProductSelectListener {
        void onProductSelected(Product product);
    }

    class PrivilegePropsViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        private Product product;

        public PrivilegePropsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindProduct(Product product) {
            // A null product leaves the previous product and image in place.
            if (product != null) {
                this.product = product;
                Glide.with(context)
                        .load(product.image)
                        .into(imageView);
            }
        }

        @OnClick(R.id.image_view)
        void onClick() {
            // A tap does nothing until both a listener is set and a product has been bound.
            if (listener != null && product != null) {
                listener.onProductSelected(product);
            }
        }
    }
}
