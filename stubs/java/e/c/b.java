// Stand-in for RxJava 1's rx.functions.Action1 under its second shrunken name e.c.b.
package e.c;

public interface b<T> extends rx.functions.Action1<T> {
}
