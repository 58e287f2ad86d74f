// Stand-in for EventBus 3 (org.greenrobot:eventbus) under its shrunken class name
// org.greenrobot.eventbus.c_2: a() = EventBus.getDefault(), a(o) = register, b(o) = unregister,
// c(o) = post. Every call hands on to the one default EventBus, so both names share one bus.
package org.greenrobot.eventbus;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return DEFAULT;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
