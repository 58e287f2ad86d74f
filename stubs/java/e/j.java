// Stand-in for RxJava 1's rx.Subscriber under its shrunken name e.j: hands every event on to the
// real subscriber it wraps (the one RxJava passes to an OnSubscribe).
package e;

public class j<T> extends rx.Subscriber<T> {
    private final rx.Subscriber<? super T> actual;

    public j(rx.Subscriber<? super T> actual) {
        super(actual);
        this.actual = actual;
    }

    @Override public void onNext(T t) { actual.onNext(t); }
    @Override public void onError(Throwable e) { actual.onError(e); }
    @Override public void onCompleted() { actual.onCompleted(); }
}
