/*
 * Implements VideoMonthlyAdapter.OnProductSelectListener so that whenever the adapter reports a
 * selected Product, showPayDialog on the bound MinePrivilegePropsFragment is called with that
 * Product.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.Module.Mine.Adapter.VideoMonthlyAdapter;

final class MinePrivilegeProductListener implements VideoMonthlyAdapter.OnProductSelectListener {
    private final MinePrivilegePropsFragment fragment;

    private MinePrivilegeProductListener(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        this.fragment = minePrivilegePropsFragment;
    }

    public static VideoMonthlyAdapter.OnProductSelectListener create(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        return new MinePrivilegeProductListener(minePrivilegePropsFragment);
    }

    @Override
    public void onProductSelected(Product product) {
        // The Product is passed on as received, with no check here, so showPayDialog sees exactly
        // what the adapter supplied.
        this.fragment.showPayDialog(product);
    }
}
