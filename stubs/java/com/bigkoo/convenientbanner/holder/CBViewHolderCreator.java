// Stand-in for ConvenientBanner's holder.CBViewHolderCreator (com.bigkoo:convenientbanner, not served):
// makes one page holder per banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
