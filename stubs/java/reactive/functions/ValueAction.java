// Stand-in for RxJava 1's rx.functions.Action1 under an invented name (reactive.functions.ValueAction).
package reactive.functions;

public interface ValueAction<T> extends rx.functions.Action1<T> {
}
