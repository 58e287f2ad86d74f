// Stand-in for RxJava 1's rx.Subscription under its shrunken name e.k.
package e;

public interface k extends rx.Subscription {

    static k of(final rx.Subscription s) {
        if (s instanceof k) return (k) s;
        return new k() {
            @Override public void unsubscribe() { s.unsubscribe(); }
            @Override public boolean isUnsubscribed() { return s.isUnsubscribed(); }
        };
    }
}
