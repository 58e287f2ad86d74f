package com.misanix.weipaipro.Module.Web;

/**
 * Stateless singleton that discards each result; only errors give feedback.
 */
final class EmptyJsonAction implements e.c.b_2 {
    private static final EmptyJsonAction instance = new EmptyJsonAction();

    static e.c.b_2 getInstance() {
        return instance;
    }

    private EmptyJsonAction() {
    }

    @Override
    public void call(Object jsonReal) {
        //不处理
    }
}
