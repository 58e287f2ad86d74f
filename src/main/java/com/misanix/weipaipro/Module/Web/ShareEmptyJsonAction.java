package com.misanix.weipaipro.Module.Web;

/**
 * Stateless singleton that discards each result; only errors give feedback.
 */
final class ShareEmptyJsonAction implements e.c.b_2 {
    private static final ShareEmptyJsonAction instance = new ShareEmptyJsonAction();

    static e.c.b_2 getInstance() {
        return instance;
    }

    private ShareEmptyJsonAction() {
    }

    @Override
    public void call(Object jsonReal) {
        //不处理
    }
}
