package com.misanix.weipaipro.Module.Web;

/**
 * Stateless singleton that discards each result of a WebViewFragment share.
 */
final class EmptyStringAction implements e.c.b_2 {
    private static final EmptyStringAction instance = new EmptyStringAction();

    static e.c.b_2 getInstance() {
        return instance;
    }

    private EmptyStringAction() {
    }

    @Override
    public void call(Object event)  {
        //不处理
    }
}
