// Stand-in for RxJava 1's rx.Observable under its shrunken name e.d_2: a real rx.Observable whose
// shrunken members hand on to the published operators.
package e;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class d_2<T> extends Observable<T> {

    /**
     * Observable.OnSubscribe under its shrunken name: call(subscriber) gets an e.j (declared with
     * an Object parameter, as the implementing classes write it, so that it is no Action1).
     */
    public interface a_2<T> {
        void call(Object subscriber);
    }

    protected d_2(Observable.OnSubscribe<T> f) {
        super(f);
    }

    /** Wraps a published Observable as an e.d_2. */
    public static <T> d_2<T> wrap(final Observable<T> o) {
        if (o instanceof d_2) return (d_2<T>) o;
        return new d_2<T>(o::unsafeSubscribe);
    }

    // ---- static factories ----

    // just and create take a trailing empty Void... so that javac considers them only after the
    // one-argument operators (doOnNext/observeOn): an implicitly typed lambda passed to an
    // instance a(...) would otherwise also fit create's functional parameter and be ambiguous.

    /** just(value) */
    public static <T> d_2<T> a(T value, Void... none) { return wrap(Observable.just(value)); }

    /** create(OnSubscribe) */
    public static <T> d_2<T> a(final a_2<T> f, Void... none) {
        return new d_2<T>(s -> f.call(new j<T>(s)));
    }

    /** error(t) */
    public static <T> d_2<T> a(Throwable t) { return wrap(Observable.<T>error(t)); }

    /** timer(delay, unit) */
    public static d_2<Long> a(long delay, TimeUnit unit) { return wrap(Observable.timer(delay, unit)); }

    /** interval(period, unit, scheduler) */
    public static d_2<Long> a(long period, TimeUnit unit, Scheduler scheduler) {
        return wrap(Observable.interval(period, unit, scheduler));
    }

    /** merge(o1, o2) */
    public static <T> d_2<T> a(Observable<? extends T> o1, Observable<? extends T> o2) {
        return wrap(Observable.<T>merge(o1, o2));
    }

    /** combineLatest(o1, o2, combiner) */
    public static <T1, T2, R> d_2<R> a(Observable<? extends T1> o1, Observable<? extends T2> o2,
                                       final rx.functions.Func2<? super T1, ? super T2, ? extends R> f) {
        return wrap(Observable.<T1, T2, R>combineLatest(o1, o2, f));
    }

    // ---- operators ----

    /** subscribe(onNext, onError) */
    public final rx.Subscription a(Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribe(onNext, onError);
    }

    /** subscribe(onNext, onError, onCompleted) */
    public final rx.Subscription a(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return subscribe(onNext, onError, onCompleted);
    }

    /** observeOn(scheduler) */
    public final d_2<T> a(Scheduler scheduler) { return wrap(observeOn(scheduler)); }

    /** doOnNext(action) */
    public final d_2<T> a(Action1<? super T> action) { return wrap(doOnNext(action)); }

    /** filter(predicate); the result may be taken as a subtype of T (e.g. RealmResults for io.realm.ab). */
    @SuppressWarnings("unchecked")
    public final <R extends T> d_2<R> b(Func1<? super T, Boolean> predicate) {
        return (d_2<R>) wrap(filter(predicate));
    }

    /** subscribe(onNext); the trailing empty Void... lets filter win for implicitly typed lambdas. */
    public final rx.Subscription b(Action1<? super T> onNext, Void... none) { return subscribe(onNext); }

    /** skip(count) */
    public final d_2<T> b(int count) { return wrap(skip(count)); }

    /** take(count) */
    public final d_2<T> c(int count) { return wrap(take(count)); }

    /** flatMap(func) */
    public final <R> d_2<R> c(Func1<? super T, ? extends Observable<? extends R>> func) {
        return wrap(flatMap(func));
    }

    /** distinctUntilChanged() */
    public final d_2<T> c() { return wrap(distinctUntilChanged()); }

    /** delay(time, unit) */
    public final d_2<T> c(long time, TimeUnit unit) { return wrap(delay(time, unit)); }

    /** debounce(time, unit) */
    public final d_2<T> d(long time, TimeUnit unit) { return wrap(debounce(time, unit)); }

    /** map(func) */
    public final <R> d_2<R> d(Func1<? super T, ? extends R> func) { return wrap(map(func)); }

    /** retryWhen(handler); the handler gets the errors as an e.d_2 */
    public final d_2<T> g(final Func1<? super d_2<? extends Throwable>, ? extends Observable<?>> handler) {
        return wrap(retryWhen(errors -> handler.call(wrap(errors))));
    }
}
