package com.misanix.weipaipro.Module.Mine;

/**
 * The received value is cast to Throwable for showError. A null value is passed on unchanged.
 */
final class MineFansErrorConsumer implements e.c.b_2 {
    private final MineFansFragment fragment;

    private MineFansErrorConsumer(MineFansFragment mineFansFragment) {
        this.fragment = mineFansFragment;
    }

    public static e.c.b_2 create(MineFansFragment mineFansFragment) {
        return new MineFansErrorConsumer(mineFansFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showError((Throwable) obj);
    }
}
