// Stand-in for RxJava 1's rx.functions.Action1 under its shrunken name e.c.b_2.
package e.c;

public interface b_2<T> extends rx.functions.Action1<T> {
}
