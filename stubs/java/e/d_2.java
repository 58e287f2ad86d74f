// Stand-in for RxJava 1's rx.Observable under its shrunken name e.d_2: a real rx.Observable. The
// Retrofit interfaces of the back-end client return it, so that ApiClient's ReplyAdapterFactory
// gives exactly those calls the reply state check.
package e;

import rx.Observable;

public class d_2<T> extends Observable<T> {

    protected d_2(Observable.OnSubscribe<T> f) {
        super(f);
    }

    /** Wraps a published Observable as an e.d_2. */
    public static <T> d_2<T> wrap(final Observable<T> o) {
        if (o instanceof d_2) return (d_2<T>) o;
        return new d_2<T>(o::unsafeSubscribe);
    }
}
