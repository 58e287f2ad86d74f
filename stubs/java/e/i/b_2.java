// Stand-in for RxJava 1's rx.subscriptions.CompositeSubscription (a final class) under its shrunken
// name e.i.b_2: hands on to a real CompositeSubscription.
package e.i;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class b_2 implements Subscription {
    private final CompositeSubscription composite = new CompositeSubscription();

    /** add(Subscription) */
    public void a(Subscription s) { composite.add(s); }
    public void add(Subscription s) { composite.add(s); }
    /** clear() */
    public void a() { composite.clear(); }
    public void clear() { composite.clear(); }
    @Override public void unsubscribe() { composite.unsubscribe(); }
    @Override public boolean isUnsubscribed() { return composite.isUnsubscribed(); }
}
