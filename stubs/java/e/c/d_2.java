// Stand-in for RxJava 1's rx.functions.Func1 under its shrunken name e.c.d_2.
package e.c;

public interface d_2<T, R> extends rx.functions.Func1<T, R> {
}
