// Stand-in for RxJava 1's rx.subjects.BehaviorSubject under its shrunken name e.h.a_2.
package e.h;

import rx.subjects.BehaviorSubject;

public class a_2<T> extends e.d_2<T> implements rx.Observer<T> {
    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        super(subject::unsafeSubscribe);
        this.subject = subject;
    }

    /** create(defaultValue) */
    public static <T> e.h.a_2<T> c(T defaultValue) {
        return new e.h.a_2<T>(BehaviorSubject.create(defaultValue));
    }

    @Override public void onNext(T t) { subject.onNext(t); }
    @Override public void onError(Throwable e) { subject.onError(e); }
    @Override public void onCompleted() { subject.onCompleted(); }
}
